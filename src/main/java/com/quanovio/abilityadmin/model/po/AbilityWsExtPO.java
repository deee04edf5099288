/*
 * Serializable record tying an ability ID to a SOAP target, a target URL and WSDL text, with
 * Lombok-generated accessors.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class AbilityWsExtPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long wsExtId;

    private Long abilityId;

    private String targetSoap;

    private String targetUrl;

    private String abilityWsdl;


}
