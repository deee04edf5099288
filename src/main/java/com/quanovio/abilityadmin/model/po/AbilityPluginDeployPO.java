/*
 * Records one deployment of a plugin to a cluster, with who deployed it and when; Lombok generates
 * the accessors and value equality.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 集市定义：插件的发布记录，用于查询每个集群的发布情况。
 */
@Data
public class AbilityPluginDeployPO implements Serializable{

    /**
     * Fixed serialization id; every field is a nullable wrapper, so unset values stay null rather
     * than zero.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long abilityPluginDeployId;

    /**
     * 插件id
     */
    private Long abilityPluginId;

    /**
     * 集群id
     */
    private Long clusterId;

    /**
     * 发布人id
     */
    private Long deployUserId;

    /**
     * 部署时间
     */
    private Date deployTime;
}
