/*
 * Holds one ability application's identity for deploy queries: ID, tenant ID, English name,
 * version and app code, with Lombok-generated accessors, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base;

import lombok.Data;

import java.io.Serializable;

/**
 * 能力应用
 */
@Data
public class AbilityAppBO implements Serializable {
    /**
     * Fixed UID, so serialized forms stay compatible until it is changed by hand.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 能力应用ID
     */
    private Long abilityAppId;

    /**
     * 租户ID
     */
    private Long hirerId;

    /**
     * 能力英文名
     */
    private String abilityEname;

    /**
     * 能力版本
     */
    private String abilityVersion;

    /**
     * 能力定义编码
     */
    private String appCode;

}
