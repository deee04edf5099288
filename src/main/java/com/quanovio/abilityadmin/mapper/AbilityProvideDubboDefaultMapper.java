/*
 * Maps AbilityProvideDubboDefaultPO rows through MyBatis, with a lookup and an update keyed by
 * ability id alongside the usual id-based operations.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideDubboDefaultMapper {

    Long insertSelective(AbilityProvideDubboDefaultPO abilityProvideDubboDefaultPO);

    int insertRecords(@Param("records") List<AbilityProvideDubboDefaultPO> list);

    AbilityProvideDubboDefaultPO queryLimitOne(AbilityProvideDubboDefaultPO abilityProvideDubboDefaultPO);

    List<AbilityProvideDubboDefaultPO> queryByDubboDefaultIds(@Param("keys") List<Long> list);

    List<AbilityProvideDubboDefaultPO> queryByCond(AbilityProvideDubboDefaultPO abilityProvideDubboDefaultPO);

    AbilityProvideDubboDefaultPO queryByDubboDefaultId(@Param("dubboDefaultId") Long id);

    int updateAbilityProvideDubboDefaultByDubboDefaultId(AbilityProvideDubboDefaultPO record);

    int deleteAbilityProvideDubboDefaultByDubboDefaultId(@Param("dubboDefaultId") Long id);

    int deleteAbilityProvideDubboDefaultByIds(@Param("keys") List<Long> list);

    /**
     * Single-object result: null when the ability has no row, and MyBatis throws
     * TooManyResultsException if it has more than one.
     */
    AbilityProvideDubboDefaultPO selectDubooByAbilityId(@Param("abilityId") Long id);

    /**
     * The ability id is taken from the record itself. The int is the number of rows updated, zero
     * if none matched.
     */
    int updateByAbilityId(AbilityProvideDubboDefaultPO record);
}
