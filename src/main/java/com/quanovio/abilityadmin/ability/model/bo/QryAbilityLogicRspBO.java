/*
 * Response holder returning an ability id with its logic script; Lombok supplies accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityLogicRspBO implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long abilityId;
	private String logicScript;
	
}
