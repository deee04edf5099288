/*
 * Persistent core node of a cluster, referenced by clusterId and addressed by IP and integer port,
 * with a validity flag and audit fields.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 集群核心节点 */
@Data
public class NodePO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long nodeId;
    private Long clusterId;
    private String nodeIp;
    private Integer port;
    /** 1 有效，0 无效 */
    private Integer validFlag;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
}
