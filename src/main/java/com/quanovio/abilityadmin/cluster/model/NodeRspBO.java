/*
 * Serializable node summary with an address, counts, and lists of effective and invalid nodes.
 * Every scalar, including port, counts and creation time, is held as a string.
 */
package com.quanovio.abilityadmin.cluster.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/** 核心节点（缓存中按集群记录的节点信息） */
@Data
public class NodeRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nodeIp;
    private String port;
    private String efficientNodeCount;
    private List<Object> efficientNodes;
    private String invalidNodeCount;
    private List<Object> invalidNodes;
    private String createTime;
}
