/*
 * Serializable Lombok bean for one ability-plugin deployment record on a single cluster, where the
 * paired bind bean carries a list of clusters.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure.
 */
@Data
public class PluginBindAbilityRspBO implements Serializable {

    //关联部署ID
    private Long abilityPluginDeployId;
    //服务ID
    private Long abilityId;
    /**
     * 能力名称
     */
    private String abilityName;
    /**
     * 能力英文名称
     */
    private String abilityEname;

    //集群ID
    private Long clusterId;
    //插件ID
    private Long abilityPluginId;

    //集群名称
    private String clusterName;
}
