/*
 * Pairs one cluster's ID and full name with a single deployment record, where the grouped form
 * holds a list.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import lombok.Data;

import java.io.Serializable;

/**
 * 单条能力部署信息
 */
@Data
public class QryAbilityDeployRspBO implements Serializable {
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
     * 部署信息
     */
    private AbilityDeployInfoData data;
}
