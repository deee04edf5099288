/*
 * Serializable request holding one ability id; Lombok @Data generates its accessors.
 */
package com.quanovio.abilityadmin.system.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryDeployTypeReqBO implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long abilityId;
}
