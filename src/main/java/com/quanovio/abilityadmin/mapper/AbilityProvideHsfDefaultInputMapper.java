/*
 * Maps AbilityProvideHsfDefaultInputPO rows through MyBatis. Apart from the id-based operations,
 * it can update rows selected by the ability id held in the record.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultInputPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideHsfDefaultInputMapper {

    Long insertSelective(AbilityProvideHsfDefaultInputPO abilityProvideHsfDefaultInputPO);

    int insertRecords(@Param("records") List<AbilityProvideHsfDefaultInputPO> list);

    AbilityProvideHsfDefaultInputPO queryLimitOne(AbilityProvideHsfDefaultInputPO abilityProvideHsfDefaultInputPO);

    /**
     * Ids are bound as keys. Matching is decided by the statement, so ids with no row are simply
     * absent and the result can be shorter than the input.
     */
    List<AbilityProvideHsfDefaultInputPO> queryByHsfDefaultInputIds(@Param("keys") List<Long> list);

    List<AbilityProvideHsfDefaultInputPO> queryByCond(AbilityProvideHsfDefaultInputPO abilityProvideHsfDefaultInputPO);

    AbilityProvideHsfDefaultInputPO queryByHsfDefaultInputId(@Param("hsfDefaultInputId") Long id);

    int updateAbilityProvideHsfDefaultInputByHsfDefaultInputId(AbilityProvideHsfDefaultInputPO record);

    int deleteAbilityProvideHsfDefaultInputByHsfDefaultInputId(@Param("hsfDefaultInputId") Long id);

    int deleteAbilityProvideHsfDefaultInputByIds(@Param("keys") List<Long> list);

    /**
     * The int is the affected-row count, zero if no row carries the record's ability id.
     */
    int updateByAbilityId(AbilityProvideHsfDefaultInputPO record);
}
