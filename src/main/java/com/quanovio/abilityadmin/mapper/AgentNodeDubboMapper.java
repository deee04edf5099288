/*
 * Declares MyBatis statements for agent node Dubbo records: batch insert, condition queries and a
 * lookup by agnetDubboId.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AgentNodeDubboPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AgentNodeDubboMapper {


    /**
     * The list is bound as "records", and the returned int is the inserted-row count.
     */
    int insertRecords(@Param("records") List<AgentNodeDubboPO> records);


    //查询
    AgentNodeDubboPO queryLimitOne(AgentNodeDubboPO condition);



    List<AgentNodeDubboPO> queryByCond(AgentNodeDubboPO condition);



    /**
     * 返回 可查询结果
     * @param agnetDubboId
     * @return
     */
    AgentNodeDubboPO queryByAgnetDubboId(@Param("agnetDubboId") Long agnetDubboId);

}
