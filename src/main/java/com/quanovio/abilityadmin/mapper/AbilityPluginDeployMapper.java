/*
 * Maps AbilityPluginDeployPO rows through MyBatis. Besides the single-key create, read, update and
 * delete set, it looks rows up by cluster and hire ids or by a plugin id list, and deletes them by
 * one plugin id or many.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityPluginDeployPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityPluginDeployMapper {

    Long insertSelective(AbilityPluginDeployPO abilityPluginDeployPO);

    int insertRecords(@Param("records") List<AbilityPluginDeployPO> list);

    AbilityPluginDeployPO queryLimitOne(AbilityPluginDeployPO abilityPluginDeployPO);

    List<AbilityPluginDeployPO> queryByAbilityPluginDeployIds(@Param("keys") List<Long> list);

    List<AbilityPluginDeployPO> queryByCond(AbilityPluginDeployPO abilityPluginDeployPO);

    AbilityPluginDeployPO queryByAbilityPluginDeployId(@Param("abilityPluginDeployId") Long id);

    int updateAbilityPluginDeployByAbilityPluginDeployId(AbilityPluginDeployPO record);

    int deleteAbilityPluginDeployByAbilityPluginDeployId(@Param("abilityPluginDeployId") Long id);

    int deleteAbilityPluginDeployByIds(@Param("keys") List<Long> list);

    List<AbilityPluginDeployPO> getAbilityPluginDeployIdsByClusterIdAndHireId(@Param("clusterId") Long clusterId, @Param("hireId") Long hireId);

    int deleteAbilityPluginDeployByAbilityPluginId(@Param("abilityPluginId") Long id);

    /**
     * The void return drops the deleted-row count, and the list is bound as abilityPluginIdList
     * rather than keys.
     */
    void deleteByAbilityPluginIds(@Param("abilityPluginIdList") List<Long> id);

    List<AbilityPluginDeployPO> queryByabilityPluginIds(@Param("abilityPluginIds")List<Long> abilityPluginIds);
}
