/*
 * Serializable result holding an ability's parameter definitions: request and response XSDs with
 * their root node names, JSON Schemas, JSON templates and a WSDL, most paired with a "target"
 * variant. Lombok @Data generates the accessors, equals, hashCode and toString from every
 * non-static field.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class QryAbilityParameterRspBO implements Serializable {


    /**
     * Serialized instances stay readable across recompiles only while this value is left
     * unchanged.
     */
    private static final long serialVersionUID = -1606111134221644306L;
    private Long abilityId;
    private String reqXsdFile;
    private String reqXsd;
    private String targetReqXsd;
    private String reqRootNodeName;
    private String targetReqRootNodeName;
    private String respXsdFile;
    private String respXsd;
    private String targetRspXsd;
    private String rspRootNodeName;
    private String targetRspRootNodeName;
    private String reqJsonschema;
    private String targetReqJsonschema;
    private String rspJsonschema;
    private String targetRspJsonschema;
    private String reqJsonTemplate;
    private String rspJsonTemplate;
    private String targetReqJsonTemplate;
    private String targetRspJsonTemplate;
    private String wsdl;
    private List<String> inputProtocaList;

}
