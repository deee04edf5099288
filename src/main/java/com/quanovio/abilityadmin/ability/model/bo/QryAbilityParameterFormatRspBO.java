/*
 * Response holder carrying result text alongside the integer parameter type; Lombok supplies
 * accessors and equality.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityParameterFormatRspBO implements Serializable{
	private static final long serialVersionUID = -1606111134221644306L;
	
	private String rspText;
	private Integer paramType;
	
}
