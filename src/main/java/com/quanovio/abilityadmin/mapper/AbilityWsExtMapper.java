/*
 * Declares the MyBatis statements for ability WS extension records. They are read, updated and
 * deleted either by wsExtId or by abilityId, and batch reads and deletes take id lists.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityWsExtPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityWsExtMapper {


    Long insertSelective(AbilityWsExtPO abilityWsExtPO);


    int insertRecords(@Param("records") List<AbilityWsExtPO> records);


    //查询
    AbilityWsExtPO queryLimitOne(AbilityWsExtPO condition);

    List<AbilityWsExtPO> queryByWsExtIds(@Param("keys") List<Long> keys);

    List<AbilityWsExtPO> queryByCond(AbilityWsExtPO condition);


    /**
     * 返回 可查询结果
     * @param wsExtId
     * @return
     */
    AbilityWsExtPO queryByWsExtId(@Param("wsExtId") Long wsExtId);
    /**
     * Single-row result: MyBatis returns null when nothing matches and throws when several rows
     * match, so one ability must have at most one extension row.
     */
    AbilityWsExtPO queryByAbilityId(@Param("abilityId") Long abilityId);



    int updateAbilityWsExtByWsExtId(AbilityWsExtPO abilityWsExtPO);

    int updateAbilityWsExtByAbilityId(AbilityWsExtPO abilityWsExtPO);

    int deleteAbilityWsExtByWsExtId(@Param("wsExtId") Long wsExtId);

    int deleteAbilityWsExtByAbilityId(@Param("abilityId") Long abilityId);

    int deleteAbilityWsExtByIds(@Param("keys") List<Long> keys);
}
