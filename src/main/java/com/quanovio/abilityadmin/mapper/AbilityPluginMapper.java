/*
 * Maps AbilityPluginPO rows through MyBatis. It also has one lookup that returns
 * AbilityPluginTestPO rows filtered by hirer, ability name, version and cluster.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityPluginPO;
import com.quanovio.abilityadmin.model.po.AbilityPluginTestPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityPluginMapper {

    Long insertSelective(AbilityPluginPO abilityPluginPO);

    int insertRecords(@Param("records") List<AbilityPluginPO> list);

    AbilityPluginPO queryLimitOne(AbilityPluginPO abilityPluginPO);

    List<AbilityPluginPO> queryByAbilityPluginIds(@Param("keys") List<Long> list);

    List<AbilityPluginPO> queryByCond(AbilityPluginPO abilityPluginPO);

    AbilityPluginPO queryByAbilityPluginId(@Param("abilityPluginId") Long id);

    List<AbilityPluginTestPO> queryByAbilityName(@Param("hirerId") Long abilityId, @Param("abilityEname") String abilityEname, @Param("abilityVersion") String abilityVersion, @Param("clusterId") Long clusterId);

    int updateAbilityPluginByAbilityPluginId(AbilityPluginPO record);

    int deleteAbilityPluginByAbilityPluginId(@Param("abilityPluginId") Long id);

    int deleteAbilityPluginByIds(@Param("keys") List<Long> list);
}
