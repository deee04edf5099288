/*
 * MyBatis mapper for AbilityMeltPo records. Single-record select and delete come in two overloads:
 * one keyed by abilityMeltId and abilityId together, and one by abilityMeltId alone. The
 * insertOrUpdate variants and the batch update and insert calls work on whole records. selectAll
 * filters by a SyncDataReqBO.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityMeltPo;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityMeltMapper {
    int deleteByPrimaryKey(@Param("abilityMeltId") Long abilityMeltId, @Param("abilityId") Long abilityId);

    int insert(AbilityMeltPo abilityMelt);

    int insertOrUpdate(AbilityMeltPo abilityMelt);

    int insertOrUpdateSelective(AbilityMeltPo abilityMelt);

    int insertSelective(AbilityMeltPo abilityMelt);

    AbilityMeltPo selectByPrimaryKey(@Param("abilityMeltId") Long abilityMeltId, @Param("abilityId") Long abilityId);

    int updateByPrimaryKeySelective(AbilityMeltPo abilityMelt);

    int updateByPrimaryKey(AbilityMeltPo abilityMelt);

    int updateBatch(List<AbilityMeltPo> list);

    int updateBatchSelective(List<AbilityMeltPo> list);

    int batchInsert(@Param("list") List<AbilityMeltPo> list);

    int deleteByPrimaryKey(Long abilityMeltId);

    AbilityMeltPo selectByPrimaryKey(Long abilityMeltId);

    List<AbilityMeltPo> selectAll(SyncDataReqBO syncDataReqBO);
}
