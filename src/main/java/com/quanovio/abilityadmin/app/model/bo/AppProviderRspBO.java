/*
 * Serializable response row for one ability an application provides within one deployment scope.
 * It carries the ability identity, protocols, a status code with its display name, the cluster and
 * the region code.
 */
package com.quanovio.abilityadmin.app.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 应用提供的能力（按集群、分区的发布范围） */
@Data
public class AppProviderRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long provideDeployId;
    private Long abilityId;
    private String abilityName;
    private String abilityEname;
    private String abilityVersion;
    private String inputProtocal;
    private String outputProtocal;
    private Integer attendStatus;
    private String attendStatusName;
    private Long clusterId;
    private String clusterName;
    private String regionCode;
}
