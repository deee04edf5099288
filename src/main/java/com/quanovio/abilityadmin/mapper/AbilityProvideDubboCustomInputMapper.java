/*
 * Maps AbilityProvideDubboCustomInputPO rows through MyBatis. Deletes can be keyed by the row's
 * own id, by an id list, or by provide-deploy id, either one id or a list of them.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideDubboCustomInputPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideDubboCustomInputMapper {

    Long insertSelective(AbilityProvideDubboCustomInputPO abilityProvideDubboCustomInputPO);

    int insertRecords(@Param("records") List<AbilityProvideDubboCustomInputPO> list);

    AbilityProvideDubboCustomInputPO queryLimitOne(AbilityProvideDubboCustomInputPO abilityProvideDubboCustomInputPO);

    List<AbilityProvideDubboCustomInputPO> queryByDubboCustomInputIds(@Param("keys") List<Long> list);

    List<AbilityProvideDubboCustomInputPO> queryByCond(AbilityProvideDubboCustomInputPO abilityProvideDubboCustomInputPO);

    AbilityProvideDubboCustomInputPO queryByDubboCustomInputId(@Param("dubboCustomInputId") Long id);

    int updateAbilityProvideDubboCustomInputByDubboCustomInputId(AbilityProvideDubboCustomInputPO record);

    int deleteAbilityProvideDubboCustomInputByDubboCustomInputId(@Param("dubboCustomInputId") Long id);

    int deleteAbilityProvideDubboCustomInputByIds(@Param("keys") List<Long> list);

    /**
     * Void, so the number of removed rows is discarded; the list variant below returns it.
     */
    void deleteByProvideDeployId(@Param("provideDeployId") Long id);

    /**
     * Takes its list under provideDeployIds, not keys, and returns the affected-row count across
     * all the given deploy ids.
     */
    int deleteByProvideDeployIds(@Param("provideDeployIds") List<Long> list);
}
