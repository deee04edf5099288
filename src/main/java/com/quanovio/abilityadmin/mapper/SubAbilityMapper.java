/*
 * Declares the MyBatis statements for sub ability rows. Names keyed by app subscribe id sit beside
 * deletes and updates keyed by parent ability id.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.SubAbilityPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SubAbilityMapper {

    Long insertSelective(SubAbilityPO record);

    int insertRecords(@Param("records") List<SubAbilityPO> records);

    SubAbilityPO queryLimitOne(SubAbilityPO param);

    List<SubAbilityPO> queryByAppSubscribeIds(@Param("keys") List<Long> keys);

    List<SubAbilityPO> queryByCond(SubAbilityPO param);

    SubAbilityPO queryByAppSubscribeId(@Param("appSubscribeId") Long appSubscribeId);

    int updateSubAbilityByAppSubscribeId(SubAbilityPO param);

    /**
     * The method name says AppSubscribeId, but the SQL sees the key as subAbilityId.
     */
    int deleteSubAbilityByAppSubscribeId(@Param("subAbilityId") Long subAbilityId);

    int deleteSubAbilityByIds(@Param("keys") List<Long> keys);

    /**
     * Void, so no row count comes back.
     */
    void deleteByParentAbilityId(@Param("abilityId") Long abilityId);

    /**
     * The PO carries the parent ability id that selects the rows.
     */
    int updateSubAbilityByParentAbilityIdId(SubAbilityPO param);
}
