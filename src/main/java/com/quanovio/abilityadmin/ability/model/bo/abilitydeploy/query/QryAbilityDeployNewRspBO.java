/*
 * Groups an ability's deployment records under one cluster, so callers get one entry per cluster
 * with a list of per-region deployment data.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 按集群分组的能力部署信息
 */
@Data
public class QryAbilityDeployNewRspBO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 集群ID
     */
    private Long clusterId;
    /**
     * 集群名称
     */
    private String clusterFullName;
    /**
     * 该集群下各分区的部署信息
     */
    private List<AbilityDeployInfoData> data;
}
