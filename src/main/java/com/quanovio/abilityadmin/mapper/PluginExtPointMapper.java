/*
 * Declares the MyBatis statements for plugin extension point rows, each bound by method name. Id
 * lists reach the SQL as keys, and int results are affected-row counts.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.PluginExtPointPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PluginExtPointMapper {

    /**
     * MyBatis returns the affected-row count for an insert, widened here to Long, so this value is
     * a count, not the new key.
     */
    Long insertSelective(PluginExtPointPO record);

    int insertRecords(@Param("records") List<PluginExtPointPO> records);

    PluginExtPointPO queryLimitOne(PluginExtPointPO param);

    List<PluginExtPointPO> queryByPluginExtPointIds(@Param("keys") List<Long> keys);

    List<PluginExtPointPO> queryByCond(PluginExtPointPO param);

    PluginExtPointPO queryByPluginExtPointId(@Param("pluginExtPointId") Long pluginExtPointId);

    int updatePluginExtPointByPluginExtPointId(PluginExtPointPO param);

    int deletePluginExtPointByPluginExtPointId(@Param("pluginExtPointId") Long pluginExtPointId);

    int deletePluginExtPointByIds(@Param("keys") List<Long> keys);

}
