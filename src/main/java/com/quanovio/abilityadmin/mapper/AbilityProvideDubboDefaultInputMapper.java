/*
 * Reads and writes AbilityProvideDubboDefaultInputPO rows through MyBatis. Unlike the custom-input
 * mapper, it updates by ability id and has no delete by provide-deploy id.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultInputPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideDubboDefaultInputMapper {

    Long insertSelective(AbilityProvideDubboDefaultInputPO abilityProvideDubboDefaultInputPO);

    int insertRecords(@Param("records") List<AbilityProvideDubboDefaultInputPO> list);

    AbilityProvideDubboDefaultInputPO queryLimitOne(AbilityProvideDubboDefaultInputPO abilityProvideDubboDefaultInputPO);

    List<AbilityProvideDubboDefaultInputPO> queryByDubboDefaultInputIds(@Param("keys") List<Long> list);

    List<AbilityProvideDubboDefaultInputPO> queryByCond(AbilityProvideDubboDefaultInputPO abilityProvideDubboDefaultInputPO);

    AbilityProvideDubboDefaultInputPO queryByDubboDefaultInputId(@Param("dubboDefaultInputId") Long id);

    int updateAbilityProvideDubboDefaultInputByDubboDefaultInputId(AbilityProvideDubboDefaultInputPO record);

    int deleteAbilityProvideDubboDefaultInputByDubboDefaultInputId(@Param("dubboDefaultInputId") Long id);

    int deleteAbilityProvideDubboDefaultInputByIds(@Param("keys") List<Long> list);

    /**
     * Updates by the ability id carried inside record rather than by row id. The int is the
     * affected-row count, which can exceed one if several rows share that ability id.
     */
    int updateByAbilityId(AbilityProvideDubboDefaultInputPO record);
}
