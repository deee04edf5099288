/*
 * Declares the MyBatis statements for MQ Kafka records: writes and lookups keyed by mqKafkaId,
 * batch writes, a condition query driven by QryMqKafkaReqBo and a lookup by type. Int results are
 * affected-row counts.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideMqKafkaPo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.QryMqKafkaReqBo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideMqKafkaMapper {
    int deleteByPrimaryKey(Long mqKafkaId);

    int insert(AbilityProvideMqKafkaPo record);

    int insertOrUpdate(AbilityProvideMqKafkaPo record);

    int insertOrUpdateSelective(AbilityProvideMqKafkaPo record);

    int insertSelective(AbilityProvideMqKafkaPo record);

    AbilityProvideMqKafkaPo selectByPrimaryKey(Long mqKafkaId);

    int updateByPrimaryKeySelective(AbilityProvideMqKafkaPo record);

    int updateByPrimaryKey(AbilityProvideMqKafkaPo record);

    int updateBatch(List<AbilityProvideMqKafkaPo> list);

    int updateBatchSelective(List<AbilityProvideMqKafkaPo> list);

    int batchInsert(@Param("list") List<AbilityProvideMqKafkaPo> list);

    List<AbilityProvideMqKafkaPo> qryMqList(QryMqKafkaReqBo qryMqKafkaReqBo);
    /**
     * The SQL sees the argument only as "type", not as mqType, so the XML must use that name.
     */
    List<AbilityProvideMqKafkaPo> selectAllByType(@Param("type") Integer mqType);

}
