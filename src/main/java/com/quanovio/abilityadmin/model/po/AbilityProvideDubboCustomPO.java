/*
 * Dubbo interface, method, group and version set for one deployment scope, linked to
 * AbilityProvideDeployPO through provideDeployId.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/** 落地范围 dubbo 定制输出配置 */
@Data
public class AbilityProvideDubboCustomPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long dubboCustomId;
    private Long provideDeployId;
    private String interfaceName;
    private String methodName;
    private String groupName;
    private String version;
}
