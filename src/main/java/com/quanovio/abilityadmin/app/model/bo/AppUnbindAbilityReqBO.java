/*
 * Request naming the ability, region and cluster to unbind; @Data generates accessors, equals and
 * toString.
 */
package com.quanovio.abilityadmin.app.model.bo;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Data
public class AppUnbindAbilityReqBO implements Serializable {

    @Getter
    @Setter
    private Long abilityId;

    @Getter
    @Setter
    private Long regionId;

    @Getter
    @Setter
    private Long clusterId;

}
