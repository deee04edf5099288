/*
 * Reads and writes AbilityParamPO rows through MyBatis by primary key, by id list, by example
 * object and by owning ability id.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityParamPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityParamMapper {

    Long insertSelective(AbilityParamPO abilityParamPO);

    int insertRecords(@Param("records") List<AbilityParamPO> list);

    AbilityParamPO queryLimitOne(AbilityParamPO abilityParamPO);

    List<AbilityParamPO> queryByAbilityParamIds(@Param("keys") List<Long> list);

    List<AbilityParamPO> queryByCond(AbilityParamPO abilityParamPO);

    AbilityParamPO queryByAbilityParamId(@Param("abilityParamId") Long id);

    int updateAbilityParamByAbilityParamId(AbilityParamPO record);

    int deleteAbilityParamByAbilityParamId(@Param("abilityParamId") Long id);

    int deleteAbilityParamByIds(@Param("keys") List<Long> list);

    /**
     * Removes the parameters of one ability. The int is the affected-row count, so zero means no
     * row matched.
     */
    int deleteByAbilitId(@Param("abilityId") Long id);

    /**
     * Returns void, so MyBatis discards the affected-row count and callers cannot tell whether any
     * row changed.
     */
    void updateByAbilityId(AbilityParamPO record);
}
