/*
 * Declares the MyBatis statements for ability-to-Vega records: writes and lookups by
 * abilityToVegaId, plus an update and a lookup keyed by abilityId.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityToVegaPo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityToVegaMapper {
    int deleteByPrimaryKey(Long abilityToVegaId);

    int insert(AbilityToVegaPo record);

    int insertOrUpdate(AbilityToVegaPo record);

    int insertOrUpdateSelective(AbilityToVegaPo record);

    int insertSelective(AbilityToVegaPo record);

    AbilityToVegaPo selectByPrimaryKey(Long abilityToVegaId);

    int updateByPrimaryKeySelective(AbilityToVegaPo record);

    int updateByPrimaryKey(AbilityToVegaPo record);

    int updateBatch(List<AbilityToVegaPo> list);

    int updateBatchSelective(List<AbilityToVegaPo> list);

    int batchInsert(@Param("list") List<AbilityToVegaPo> list);

    /**
     * The record is bound as "updated", so the SQL must reach its fields with that prefix, as in
     * updated.abilityId.
     */
    int updateByAbilityId(@Param("updated") AbilityToVegaPo updated);

    AbilityToVegaPo queryByAbilityId(@Param("abilityId") Long abilityId);




}
