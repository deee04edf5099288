/*
 * Serializable request holding a cluster id and an ability app id, with Lombok-generated
 * accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class DelAbilitySubscribeReqBO implements Serializable {
	private static final long serialVersionUID = -1606111134221644306L;
	private Long clusterId;
	private Long abilityAppId;
	
}
