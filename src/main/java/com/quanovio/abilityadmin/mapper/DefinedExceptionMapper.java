/*
 * Declares MyBatis statements for defined exceptions: single and batch inserts, lookups by
 * definedExceptionId or id list, condition queries, an update, and deletes by id or id list.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.DefinedExceptionPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DefinedExceptionMapper {


    /**
     * MyBatis gives the affected-row count for an insert, so this Long holds that count rather
     * than a new id.
     */
    Long insertSelective(DefinedExceptionPO definedExceptionPO);


    int insertRecords(@Param("records") List<DefinedExceptionPO> records);


    //查询
    DefinedExceptionPO queryLimitOne(DefinedExceptionPO condition);

    List<DefinedExceptionPO> queryByDefinedExceptionIds(@Param("keys") List<Long> keys);

    List<DefinedExceptionPO> queryByCond(DefinedExceptionPO condition);


    /**
     * 返回 可查询结果
     * @param definedExceptionId
     * @return
     */
    DefinedExceptionPO queryByDefinedExceptionId(@Param("definedExceptionId") Long definedExceptionId);



    int updateDefinedExceptionByDefinedExceptionId(DefinedExceptionPO definedExceptionPO);

    int deleteDefinedExceptionByDefinedExceptionId(@Param("definedExceptionId") Long definedExceptionId);

    int deleteDefinedExceptionByIds(@Param("keys") List<Long> keys);
}
