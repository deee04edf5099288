/*
 * Serializable agent node row for list views. It mirrors AgentNodePO's columns and adds
 * validFlagName as the display text for validFlag.
 */
package com.quanovio.abilityadmin.cluster.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 代理节点列表 */
@Data
public class AgentNodeRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long agentNodeId;
    private Long clusterId;
    private String agentNodeIp;
    private Integer port;
    private String protocol;
    private Integer validFlag;
    private String validFlagName;
    private String remark;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
}
