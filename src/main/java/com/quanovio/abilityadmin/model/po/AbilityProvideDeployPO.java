/*
 * Persistent row for one deployment scope of a provided ability, tying an ability-app link to a
 * cluster and region code. It holds deploy and attend status, trace id and audit fields, and the
 * custom Dubbo and HSF rows point to it by provideDeployId.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 能力发布落地范围（应用 × 集群 × 分区） */
@Data
public class AbilityProvideDeployPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long provideDeployId;
    private Long abilityAppId;
    private Long clusterId;
    private String regionCode;
    private Integer deployStatus;
    private Integer attendStatus;
    /** 部署结果 JSON */
    private String statusDescription;
    private String traceId;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
}
