/*
 * A sync record tying an ability to a region, together with the dubbo interface, method, group and
 * version it is provided under.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 分区 dubbo 提供的能力 */
@Data
public class SyncAbilityProvideDubboCustomBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long abilityId;
    private Long regionId;
    private String interfaceName;
    private String methodName;
    private String groupName;
    private String version;
}
