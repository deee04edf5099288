/*
 * Describes one cluster that a deployment is placed on: the deployment and cluster IDs, the
 * cluster's code and name, and a numeric deploy status.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityProvideDeployClusterBO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 能力部署Id
     */
    private Long provideDeployId;
    /**
     * 集群Id
     */
    private Long clusterId;
    /**
     * 状态
     */
    private Integer deployStatus;

    /**
     * Text for deployStatus; it is set on its own, so nothing here keeps it consistent with the
     * numeric status.
     */
    private String statusDescription;
    /**
     * 集群编码
     */
    private String clusterEname;
    /**
     * 集群名称
     */
    private String clusterName;
}
