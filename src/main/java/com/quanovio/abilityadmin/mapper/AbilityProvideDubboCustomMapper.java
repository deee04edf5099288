/*
 * Gives MyBatis access to AbilityProvideDubboCustomPO rows: lookup and change by dubboCustomId,
 * bulk work by id list, and deletion by provide-deploy id.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideDubboCustomPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideDubboCustomMapper {

    Long insertSelective(AbilityProvideDubboCustomPO abilityProvideDubboCustomPO);

    int insertRecords(@Param("records") List<AbilityProvideDubboCustomPO> list);

    /**
     * Bound to a single-object result, so the statement must yield at most one row or MyBatis
     * throws; no match gives null.
     */
    AbilityProvideDubboCustomPO queryLimitOne(AbilityProvideDubboCustomPO abilityProvideDubboCustomPO);

    List<AbilityProvideDubboCustomPO> queryByDubboCustomIds(@Param("keys") List<Long> list);

    List<AbilityProvideDubboCustomPO> queryByCond(AbilityProvideDubboCustomPO abilityProvideDubboCustomPO);

    AbilityProvideDubboCustomPO queryByDubboCustomId(@Param("dubboCustomId") Long id);

    int updateAbilityProvideDubboCustomByDubboCustomId(AbilityProvideDubboCustomPO record);

    int deleteAbilityProvideDubboCustomByDubboCustomId(@Param("dubboCustomId") Long id);

    int deleteAbilityProvideDubboCustomByIds(@Param("keys") List<Long> list);

    void deleteByProvideDeployId(@Param("provideDeployId") Long id);

    /**
     * The list is bound as provideDeployIds, and the method returns the affected-row count.
     */
    int deleteByProvideDeployIds(@Param("provideDeployIds")List<Long> list);
}
