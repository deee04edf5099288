/*
 * Request body for the agent-node list and by-id lookup endpoints. Paging fields are inherited
 * from ReqPage, and Lombok generates the accessors plus an equals/hashCode that includes those
 * inherited fields.
 */
package com.quanovio.abilityadmin.cluster.model;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
public class AgentNodeReqBO extends ReqPage implements Serializable {
    private static final long serialVersionUID = 1L;


    /** 节点id */
    private Long agentNodeId;

    /** 集群id */
    private Long clusterId;

    /** node节点ip */
    private String  agentNodeIp;

    /** 端口 */
    private Integer port;

    /**
     * 协议
     */
    private  String protocol;

    /** 是否有效1：有效，0：无效 */
    private  Integer validFlag;

    /** 备注 */
    private String remark;

}
