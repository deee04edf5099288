/*
 * Maps AbilityProvideHsfDefaultPO rows through MyBatis, pairing a select and an update keyed by
 * ability id with the usual id-based operations.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideHsfDefaultMapper {

    Long insertSelective(AbilityProvideHsfDefaultPO abilityProvideHsfDefaultPO);

    int insertRecords(@Param("records") List<AbilityProvideHsfDefaultPO> list);

    AbilityProvideHsfDefaultPO queryLimitOne(AbilityProvideHsfDefaultPO abilityProvideHsfDefaultPO);

    List<AbilityProvideHsfDefaultPO> queryByHsfDefaultIds(@Param("keys") List<Long> list);

    List<AbilityProvideHsfDefaultPO> queryByCond(AbilityProvideHsfDefaultPO abilityProvideHsfDefaultPO);

    AbilityProvideHsfDefaultPO queryByHsfDefaultId(@Param("hsfDefaultId") Long id);

    int updateAbilityProvideHsfDefaultByHsfDefaultId(AbilityProvideHsfDefaultPO record);

    int deleteAbilityProvideHsfDefaultByHsfDefaultId(@Param("hsfDefaultId") Long id);

    int deleteAbilityProvideHsfDefaultByIds(@Param("keys") List<Long> list);

    /**
     * Expects at most one row per ability: none returns null, and several make MyBatis throw.
     */
    AbilityProvideHsfDefaultPO selectHsfByAbilityId(@Param("abilityId") Long id);

    /**
     * Matches on the record's ability id; the int counts the updated rows.
     */
    int updateByAbilityId(AbilityProvideHsfDefaultPO record);
}
