/*
 * Response carrying the ability, region and cluster IDs of an unbind, with the same fields as the
 * request.
 */
package com.quanovio.abilityadmin.app.model.bo;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Data
public class AppUnbindAbilityRspBO implements Serializable {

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
