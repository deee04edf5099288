/*
 * Persistent agent node of a cluster, addressed by IP and integer port, with protocol, validity
 * flag, remark and audit fields. AgentNodeRspBO carries the same columns plus a flag display name.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 集群代理节点 */
@Data
public class AgentNodePO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long agentNodeId;
    private Long clusterId;
    private String agentNodeIp;
    private Integer port;
    /** dubbo / hsf */
    private String protocol;
    /** 1 有效，0 无效 */
    private Integer validFlag;
    private String remark;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
}
