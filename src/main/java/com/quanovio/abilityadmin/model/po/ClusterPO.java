/*
 * Persistent cluster owned by a tenant, with display and English names, a center address, remark
 * and audit fields. Nodes, agent nodes and secrets refer to it by clusterId.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 集群 */
@Data
public class ClusterPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long clusterId;
    /** 租户id */
    private Long hirerId;
    private String clusterName;
    private String clusterEname;
    /** 中心地址 */
    private String centerAddr;
    private String remark;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
}
