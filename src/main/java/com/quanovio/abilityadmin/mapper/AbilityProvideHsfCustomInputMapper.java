/*
 * Persists AbilityProvideHsfCustomInputPO rows through MyBatis. Rows can be addressed by their own
 * id, by an id list under keys, or by provide-deploy id.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideHsfCustomInputPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideHsfCustomInputMapper {

    /**
     * For an insert statement MyBatis returns the affected-row count, here as Long. A generated
     * key, if the statement maps one, is written back into the passed PO instead.
     */
    Long insertSelective(AbilityProvideHsfCustomInputPO abilityProvideHsfCustomInputPO);

    int insertRecords(@Param("records") List<AbilityProvideHsfCustomInputPO> list);

    AbilityProvideHsfCustomInputPO queryLimitOne(AbilityProvideHsfCustomInputPO abilityProvideHsfCustomInputPO);

    List<AbilityProvideHsfCustomInputPO> queryByHsfCustomInputIds(@Param("keys") List<Long> list);

    List<AbilityProvideHsfCustomInputPO> queryByCond(AbilityProvideHsfCustomInputPO abilityProvideHsfCustomInputPO);

    AbilityProvideHsfCustomInputPO queryByHsfCustomInputId(@Param("hsfCustomInputId") Long id);

    int updateAbilityProvideHsfCustomInputByHsfCustomInputId(AbilityProvideHsfCustomInputPO record);

    int deleteAbilityProvideHsfCustomInputByHsfCustomInputId(@Param("hsfCustomInputId") Long id);

    int deleteAbilityProvideHsfCustomInputByIds(@Param("keys") List<Long> list);

    /**
     * Void, so the deletion count is discarded.
     */
    void deleteByProvideDeployId(@Param("provideDeployId") Long id);

    int deleteByProvideDeployIds(@Param("provideDeployIds") List<Long> list);
}
