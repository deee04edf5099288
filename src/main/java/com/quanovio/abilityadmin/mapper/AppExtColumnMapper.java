/*
 * Declares MyBatis statements for app extension columns, which are read, updated and deleted by
 * appExtColumnId, by id list or by appId.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AppExtColumnPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AppExtColumnMapper {


    Long insertSelective(AppExtColumnPO appExtColumnPO);


    int insertRecords(@Param("records") List<AppExtColumnPO> records);


    //查询
    AppExtColumnPO queryLimitOne(AppExtColumnPO condition);

    List<AppExtColumnPO> queryByAppExtColumnIds(@Param("keys") List<Long> keys);

    List<AppExtColumnPO> queryByCond(AppExtColumnPO condition);


    /**
     * 返回 可查询结果
     * @param appExtColumnId
     * @return
     */
    AppExtColumnPO queryByAppExtColumnId(@Param("appExtColumnId") Long appExtColumnId);



    int updateAppExtColumnByAppExtColumnId(AppExtColumnPO appExtColumnPO);

    int deleteAppExtColumnByAppExtColumnId(@Param("appExtColumnId") Long appExtColumnId);

    int deleteAppExtColumnByIds(@Param("keys") List<Long> keys);

    /**
     * Declared void, so the count of removed rows is discarded and callers cannot tell whether any
     * row matched.
     */
    void deleteAppExtColumnByAppId(@Param("appId") Long appId);

    int updateAppExtColumnByAppId(AppExtColumnPO appExtColumnPO);
}
