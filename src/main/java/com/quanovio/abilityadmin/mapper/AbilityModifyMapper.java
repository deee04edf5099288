/*
 * Persists and reads AbilityModifyPO rows through MyBatis, which binds each method to the mapped
 * statement with the same id. Ids and lists reach that statement under their @Param names.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityModifyPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityModifyMapper {

    Long insertSelective(AbilityModifyPO abilityModifyPO);

    int insertRecords(@Param("records") List<AbilityModifyPO> list);

    /**
     * Single-object result: MyBatis returns null when nothing matches and throws if more than one
     * row matches.
     */
    AbilityModifyPO queryLimitOne(AbilityModifyPO abilityModifyPO);

    List<AbilityModifyPO> queryByAbilityModifyIds(@Param("keys") List<Long> list);

    List<AbilityModifyPO> queryByCond(AbilityModifyPO abilityModifyPO);

    AbilityModifyPO queryByAbilityModifyId(@Param("abilityModifyId") Long id);

    int updateAbilityModifyByAbilityModifyId(AbilityModifyPO record);

    int deleteAbilityModifyByAbilityModifyId(@Param("abilityModifyId") Long id);

    int deleteAbilityModifyByIds(@Param("keys") List<Long> list);
}
