/*
 * Serializable record of an ability deployed for an app in a region, with integer deploy and
 * attend status codes.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SyncAbilityProvideDeployBO implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long abilityId;
    private Long appId;
    private Long regionId;
    private Integer deployStatus;
    private Integer attendStatus;
}
