/*
 * Holds the RPC form fields of a deployment query: interface, method, group and version, all as
 * plain strings.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import lombok.Data;

import java.io.Serializable;

/**
 * 能力提供部署信息查询. RPC 表单配置
 */
@Data
public class AbilityDeployInfoExtendShareFormData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String interfaceName;
    private String methodName;
    private String groupName;
    private String version;
}
