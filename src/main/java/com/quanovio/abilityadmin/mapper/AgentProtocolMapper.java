/*
 * Declares MyBatis statements for agent protocol records: single and batch inserts, condition
 * queries, and a bulk delete by agent node ids.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AgentProtocolPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AgentProtocolMapper {


    int insertRecords(@Param("records") List<AgentProtocolPO> records);


    //查询
    AgentProtocolPO queryLimitOne(AgentProtocolPO condition);



    List<AgentProtocolPO> queryByCond(AgentProtocolPO condition);

    Long insertSelective(AgentProtocolPO record);

    /**
     * The SQL sees the list as "keys", not as agentNodeIds.
     */
    int deleteByAgentNodeIds(@Param("keys") List<Long> agentNodeIds);
}
