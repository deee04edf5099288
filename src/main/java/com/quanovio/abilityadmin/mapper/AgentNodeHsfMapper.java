/*
 * Declares MyBatis statements for agent node HSF records: batch insert, condition queries and a
 * lookup by id.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AgentNodeHsfPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AgentNodeHsfMapper {

    int insertRecords(@Param("records") List<AgentNodeHsfPO> records);


    //查询
    AgentNodeHsfPO queryLimitOne(AgentNodeHsfPO condition);



    /**
     * 返回 可查询结果
     * @param agnetHseId
     * @return
     */
    AgentNodeHsfPO queryByAgnetHsfId(@Param("agnetHsfId") Long agnetHseId);


    /**
     * Returns every row matching the condition, whereas queryLimitOne must match at most one.
     */
    List<AgentNodeHsfPO> queryByCond(AgentNodeHsfPO condition);

}
