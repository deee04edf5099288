/*
 * Stores and fetches AbilityProvideHsfCustomPO rows with MyBatis, including bulk deletes by id
 * list or by provide-deploy id list.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideHsfCustomPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideHsfCustomMapper {

    Long insertSelective(AbilityProvideHsfCustomPO abilityProvideHsfCustomPO);

    /**
     * Inserts a whole list in one call. The list is reachable in the statement as records, and the
     * int is the total number of rows inserted.
     */
    int insertRecords(@Param("records") List<AbilityProvideHsfCustomPO> list);

    AbilityProvideHsfCustomPO queryLimitOne(AbilityProvideHsfCustomPO abilityProvideHsfCustomPO);

    List<AbilityProvideHsfCustomPO> queryByHsfCustomIds(@Param("keys") List<Long> list);

    List<AbilityProvideHsfCustomPO> queryByCond(AbilityProvideHsfCustomPO abilityProvideHsfCustomPO);

    AbilityProvideHsfCustomPO queryByHsfCustomId(@Param("hsfCustomId") Long id);

    int updateAbilityProvideHsfCustomByHsfCustomId(AbilityProvideHsfCustomPO record);

    int deleteAbilityProvideHsfCustomByHsfCustomId(@Param("hsfCustomId") Long id);

    int deleteAbilityProvideHsfCustomByIds(@Param("keys") List<Long> list);

    void deleteByProvideDeployId(@Param("provideDeployId") Long id);

    /**
     * Returns how many rows were deleted across all the listed deploy ids.
     */
    int deleteByProvideDeployIds(@Param("provideDeployIds") List<Long> list);
}
