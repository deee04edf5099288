/*
 * Default HSF interface, method, group and version for an ability, keyed by abilityId. The
 * per-scope values live in AbilityProvideHsfCustomPO.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/** 能力 hsf 默认输出配置 */
@Data
public class AbilityProvideHsfDefaultPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long hsfDefaultId;
    private Long abilityId;
    private String interfaceName;
    private String methodName;
    private String groupName;
    private String version;
}
