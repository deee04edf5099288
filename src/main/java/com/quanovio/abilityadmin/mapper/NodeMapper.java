/*
 * Declares the MyBatis statements for node rows, each bound by method name. A PO argument exposes
 * its properties to the SQL, and @Param sets the name the SQL sees for other arguments.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.NodePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NodeMapper {

    Long insertSelective(NodePO record);

    int insertRecords(@Param("records") List<NodePO> records);

    NodePO queryLimitOne(NodePO param);

    List<NodePO> queryByNodeIds(@Param("keys") List<Long> keys);

    List<NodePO> queryByCond(NodePO param);

    NodePO queryByNodeId(@Param("nodeId") Long nodeId);

    /**
     * Returns a single NodePO, so MyBatis gives null when no row matches and throws
     * TooManyResultsException when the cluster matches several.
     */
    NodePO queryByClusterId(@Param("clusterId") Long clusterId);

    int updateNodeByNodeId(NodePO param);

    int deleteNodeByNodeId(@Param("nodeId") Long nodeId);

    int deleteNodeByIds(@Param("keys") List<Long> keys);

    int deleteNodeByClusterIdAndNodeIpAndPort(@Param("clusterId") Long clusterId, @Param("nodeIp") String nodeIp, @Param("port") Integer port);

    int deleteByClusterId(@Param("clusterId") Long clusterId);

    int updateByIPAndPort(NodePO nodePO);
}
