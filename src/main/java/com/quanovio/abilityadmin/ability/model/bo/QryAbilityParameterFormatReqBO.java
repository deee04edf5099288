/*
 * Request holder carrying raw request text and an integer parameter type; Lombok supplies
 * accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityParameterFormatReqBO implements Serializable{

	private static final long serialVersionUID = -1606111134221644306L;

	private String reqText;

	private Integer paramType;
}
