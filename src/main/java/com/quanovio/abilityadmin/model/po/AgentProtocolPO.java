/*
 * Serializable record binding an agent node ID to a protocol, which is kept both as a numeric code
 * and as a name.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class AgentProtocolPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long agnetProtocolId;

    private Long agentNodeId;

    /**
     * 协议编码
     */
    private Long protocolId;

    /**
     * 协议名称
     */
    private String protocol;

}
