/*
 * Request holder pairing an ability id with a logic script; Lombok supplies accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityLogicReqBO implements Serializable {

	private static final long serialVersionUID = -1606111134221644306L;

	private Long abilityId;

	private String logicScript;
}
