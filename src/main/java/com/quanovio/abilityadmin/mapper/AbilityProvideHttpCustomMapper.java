/*
 * Persists AbilityProvideHttpCustomPO rows via MyBatis and removes them by row id, by id list or
 * by provide-deploy id.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideHttpCustomPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideHttpCustomMapper {

    Long insertSelective(AbilityProvideHttpCustomPO abilityProvideHttpCustomPO);

    int insertRecords(@Param("records") List<AbilityProvideHttpCustomPO> list);

    AbilityProvideHttpCustomPO queryLimitOne(AbilityProvideHttpCustomPO abilityProvideHttpCustomPO);

    List<AbilityProvideHttpCustomPO> queryByHttpCustomIds(@Param("keys") List<Long> list);

    List<AbilityProvideHttpCustomPO> queryByCond(AbilityProvideHttpCustomPO abilityProvideHttpCustomPO);

    AbilityProvideHttpCustomPO queryByHttpCustomId(@Param("httpCustomId") Long id);

    int updateAbilityProvideHttpCustomByHttpCustomId(AbilityProvideHttpCustomPO record);

    /**
     * Returns the affected-row count, so zero means no row had that httpCustomId.
     */
    int deleteAbilityProvideHttpCustomByHttpCustomId(@Param("httpCustomId") Long id);

    int deleteAbilityProvideHttpCustomByIds(@Param("keys") List<Long> list);

    /**
     * Void: MyBatis still runs the delete, but the count of removed rows is dropped.
     */
    void deleteByProvideDeployId(@Param("provideDeployId") Long id);

    /**
     * The list is bound as provideDeployIds, and the int is the total number of rows removed for
     * all of them.
     */
    int deleteByProvideDeployIds(@Param("provideDeployIds") List<Long> list);
}
