/*
 * Minimal serializable pair that links an ability id to a region id, with Lombok-generated
 * accessors and toString.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

@Data
@ToString
public class AbilityRegionRspBO implements Serializable {

    private Long abilityId;
    private Long regionId;
}
