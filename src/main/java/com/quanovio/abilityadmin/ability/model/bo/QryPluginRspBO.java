/*
 * Describes a plugin that is bound to an ability, or that can be bound to it, with the binding and
 * deployment IDs, the plugin's identity and the cluster it sits on.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 能力已绑定或可绑定的插件
 */
@Data
public class QryPluginRspBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long abilityPluginDeployId;
    private Long abilityPluginId;
    private Long pluginId;
    private String pluginType;
    private String pluginName;
    private String pluginEname;
    private Long clusterId;
    private String clusterName;
    private String remark;
}
