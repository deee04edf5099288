/*
 * Declares the MyBatis statements for ability trans records: single and list inserts, condition
 * queries, a lookup and an update by abilityId, and a bulk delete by ability ids.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityTransPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityTransMapper {


    /**
     * MyBatis returns the inserted-row count here, not a generated key.
     */
    Long insertSelective(AbilityTransPO abilityTransPO);


    int insertRecords(@Param("records") List<AbilityTransPO> records);


    //查询
    AbilityTransPO queryLimitOne(AbilityTransPO condition);



    List<AbilityTransPO> queryByCond(AbilityTransPO condition);


    AbilityTransPO queryLimitOneByAbilityId(Long abilityId);



    int deleteEntityByAbilityIds(@Param("keys") List<Long> keys);


    int updateByAbilityId(AbilityTransPO abilityTransPO);
}
