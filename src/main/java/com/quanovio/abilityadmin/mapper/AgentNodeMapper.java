/*
 * Declares MyBatis statements for agent nodes: inserts, lookups by agentNodeId or id list,
 * condition queries, updates by id or by IP and port, and deletes by id, id list or clusterId.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AgentNodePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AgentNodeMapper {


    Long insertSelective(AgentNodePO agentNodePO);


    int insertRecords(@Param("records") List<AgentNodePO> records);


    //查询
    AgentNodePO queryLimitOne(AgentNodePO condition);

    List<AgentNodePO> queryByAgentNodeIds(@Param("keys") List<Long> keys);

    List<AgentNodePO> queryByCond(AgentNodePO condition);


    /**
     * 返回 可查询结果
     * @param agentNodeId
     * @return
     */
    AgentNodePO queryByAgentNodeId(@Param("agentNodeId") Long agentNodeId);



    int updateAgentNodeByAgentNodeId(AgentNodePO agentNodePO);

    int deleteAgentNodeByAgentNodeId(@Param("agentNodeId") Long agentNodeId);

    int deleteAgentNodeByIds(@Param("keys") List<Long> keys);

    int updateByIPAndPort(AgentNodePO agentNodePO);

    /**
     * The argument reaches the SQL as clusterId, even though the Java parameter is clusterID.
     */
    int deleteByClusterId(@Param("clusterId") Long clusterID);
}
