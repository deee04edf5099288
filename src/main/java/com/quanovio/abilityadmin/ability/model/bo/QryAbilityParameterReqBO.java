/*
 * Request holder for one ability's parameter definitions: request and response XSD and JSON Schema
 * texts, each with a target counterpart, plus a WSDL string.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityParameterReqBO implements Serializable {

	private static final long serialVersionUID = -1606111134221644306L;

	private Long abilityId;

	private String reqXsd;

	private String targetReqXsd;

	private String respXsd;

	private String targetRspXsd;

	private String reqJsonschema;
	
	private String targetReqJsonschema;
	
	private String rspJsonschema;
	
	private String targetRspJsonschema;
	
	private String wsdl;
	
}
