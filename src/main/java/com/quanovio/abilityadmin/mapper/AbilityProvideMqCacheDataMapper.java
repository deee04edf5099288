/*
 * Declares the MyBatis statements for MQ cache data records: single-row and batch writes keyed by
 * mqCacheId, a delete by mqId, and two queries. Each method runs the XML statement with the same
 * id, and int results are the affected-row counts MyBatis reports.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideMqCacheDataPo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.QryMqDataReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.QryMqDataRspBo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideMqCacheDataMapper {
    int deleteByPrimaryKey(Long mqCacheId);

    /**
     * Deletes by the owning mqId rather than by the primary key, so the returned count is how many
     * cache rows matched, zero when none did.
     */
    int deleteByMqId(Long mqId);

    int insert(AbilityProvideMqCacheDataPo record);

    int insertOrUpdate(AbilityProvideMqCacheDataPo record);

    int insertOrUpdateSelective(AbilityProvideMqCacheDataPo record);

    int insertSelective(AbilityProvideMqCacheDataPo record);

    AbilityProvideMqCacheDataPo selectByPrimaryKey(Long mqCacheId);

    int updateByPrimaryKeySelective(AbilityProvideMqCacheDataPo record);

    int updateByPrimaryKey(AbilityProvideMqCacheDataPo record);

    int updateBatch(List<AbilityProvideMqCacheDataPo> list);

    int updateBatchSelective(List<AbilityProvideMqCacheDataPo> list);

    int batchInsert(@Param("list") List<AbilityProvideMqCacheDataPo> list);

    List<AbilityProvideMqCacheDataPo> selectByAll(AbilityProvideMqCacheDataPo abilityProvideMqCacheDataPo);

    List<QryMqDataRspBo> qryMqDataList(QryMqDataReqBo qryMqDataReqBo);

}
