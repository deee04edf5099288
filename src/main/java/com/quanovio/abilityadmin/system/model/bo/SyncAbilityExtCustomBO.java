/*
 * Serializable holder tying an ability and region to overtime and retry values; Lombok @Data
 * generates accessors.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SyncAbilityExtCustomBO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long abilityId;
    private Long regionId;
    private Integer overtime;
    private Integer retryTime;
}
