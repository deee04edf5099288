/*
 * Serializable holder of one ability's request and response definitions as plain strings: JSON
 * schemas, JSON, XML and WS templates, and XSDs; Lombok @Data generates accessors and equality.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SyncAbilityParamBO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long abilityId;
    /**
     * Each JSON schema and XSD has a file-name field beside its content field.
     */
    private String reqJsonschemaFilename;
    private String reqJsonschema;
    private String rspJsonschemaFilename;
    private String rspJsonschema;
    private String reqJsonTemplate;
    private String rspJsonTemplate;
    private String rspXmlTemplate;
    private String reqXmlTemplate;
    private String reqWsTemplate;
    private String rspWsTemplate;
    private String reqXsd;
    private String reqXsdFile;
    private String respXsd;
    private String respXsdFile;
}
