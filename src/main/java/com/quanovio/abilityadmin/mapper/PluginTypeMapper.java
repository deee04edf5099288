/*
 * Declares the MyBatis statements for plugin type rows, each bound by method name. Both the method
 * names and the bound parameter names use pluginId as the key.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.PluginTypePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PluginTypeMapper {

    Long insertSelective(PluginTypePO record);

    int insertRecords(@Param("records") List<PluginTypePO> records);

    PluginTypePO queryLimitOne(PluginTypePO param);

    List<PluginTypePO> queryByPluginIds(@Param("keys") List<Long> keys);

    List<PluginTypePO> queryByCond(PluginTypePO param);

    /**
     * Single result, so MyBatis returns null when no row matches.
     */
    PluginTypePO queryByPluginId(@Param("pluginId") Long pluginId);

    int updatePluginTypeByPluginId(PluginTypePO param);

    int deletePluginTypeByPluginId(@Param("pluginId") Long pluginId);

    int deletePluginTypeByIds(@Param("keys") List<Long> keys);

}
