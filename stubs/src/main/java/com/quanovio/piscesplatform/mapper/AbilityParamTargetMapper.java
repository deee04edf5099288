// Replacement for the maker's library class com.quanovio.piscesplatform.mapper.AbilityParamTargetMapper (not served by any registry): written from its callers.
package com.quanovio.piscesplatform.mapper;

import com.quanovio.piscesplatform.model.po.AbilityParamTargetPo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityParamTargetMapper {

    Long insertSelective(AbilityParamTargetPo abilityParamTargetPo);

    int insertRecords(@Param("records") List<AbilityParamTargetPo> list);

    /** First row matching every non-null property. */
    AbilityParamTargetPo queryLimitOne(AbilityParamTargetPo abilityParamTargetPo);

    /** Updates the non-null properties of the ability's row. */
    int updateByAbilityId(AbilityParamTargetPo abilityParamTargetPo);

    int deleteByAbilitId(@Param("abilityId") Long abilityId);
}
