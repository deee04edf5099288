/*
 * Carries the settings for forwarding an ability down to a city-level front node: the ability, an
 * on/off flag, the router address and path, and region codes. Lombok generates the accessors,
 * equals, hashCode, toString and a builder.
 */
package com.quanovio.abilityadmin.system.model.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SyncAbilityToVegaBo {
    private Long abilityToVegaId;
    /**
     * 能提供穿透至地市前置节点的能力id
     */
    private Long abilityId;
    /**
     * 能力是否开通向下的穿透，0-否，1-是
     */
    private Integer forwardStatus;
    /**
     * 向下穿透至地市前置的路由地址
     */
    private String routerAddress;
    /**
     * 向下穿透至地市前置的路由路径
     */
    private String toVegaPath;
    /**
     * 配置地域，通配(*)或指定地域代码
     */
    private String regionCodes;

}
