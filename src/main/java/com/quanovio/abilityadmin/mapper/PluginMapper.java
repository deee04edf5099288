/*
 * Declares the MyBatis statements for plugin rows, each bound by method name. Some return
 * table-shaped PluginPO objects. Others map results into response BOs, filtered either by a
 * PluginPO or by a QryPluginReqBO whose properties reach the SQL.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.ability.model.bo.QryPluginReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginRspBO;
import com.quanovio.abilityadmin.model.po.PluginPO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginListRspBO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PluginMapper {


    Long insertSelective(PluginPO record);

    int insertRecords(@Param("records") List<PluginPO> records);

    PluginPO queryLimitOne(PluginPO param);

    List<PluginPO> queryByPluginIds(@Param("keys") List<Long> keys);

    List<PluginPO> queryByCondition(PluginPO param);

    /**
     * Takes the same PluginPO filter as queryByCondition but maps each row into PluginListRspBO
     * instead of PluginPO, so choose by the shape the caller needs.
     */
    List<PluginListRspBO> queryByCond(PluginPO param);

    PluginPO queryByPluginId(@Param("pluginId") Long pluginId);

    int updatePluginByPluginId(PluginPO param);

    int deletePluginByPluginId(@Param("pluginId") Long pluginId);

    int deletePluginByIds(@Param("keys") List<Long> keys);

    /**
     * The SQL sees the id under the name hireId.
     */
    List<PluginPO> getPluginIdsByHireId(@Param("hireId")Long hireId);

    /**
     * The QryPluginReqBO properties are available to the SQL by name. The bound and unbound
     * lookups below are separate statements.
     */
    List<QryPluginRspBO> queryUnBindPluginsByAbilityId(QryPluginReqBO param);

    List<QryPluginRspBO> queryBindPluginsByAbilityId(QryPluginReqBO param);

    /**
     * Single result: null when nothing matches, TooManyResultsException when several rows do.
     */
    PluginPO getPluginInfoByAbilityPluginDeployId(@Param("abilityPluginDeployId") Long abilityPluginDeployId);
}
