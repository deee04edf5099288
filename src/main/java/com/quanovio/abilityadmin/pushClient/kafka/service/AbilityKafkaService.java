/*
 * Declares the Kafka-backed ability operations: sending a message, subscribing, resetting offsets,
 * refreshing a cache fully or incrementally, maintaining MQ configuration records, and listing,
 * deleting or re-pushing stored message data. Every method except subMessage answers with an
 * RspBO, and qryMqList is the only one whose payload type is declared, as a list of KafkaConfigBo.
 * subMessage returns nothing and takes a persisted record together with a KafkaSubRspBo.
 */
package com.quanovio.abilityadmin.pushClient.kafka.service;

import com.quanovio.abilityadmin.model.po.AbilityProvideMqKafkaPo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.AbilityProvideMqKafkaReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaConfigBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaResetSubReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaSendReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaSubRspBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.QryMqDataReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.QryMqKafkaReqBo;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.List;

/**
 * Request types are shared across operations: KafkaResetSubReqBo serves reset, lookup by id and
 * delete of a configuration; AbilityProvideMqKafkaReqBo serves add and modify; and QryMqDataReqBo
 * serves listing, deleting and pushing message data.
 */
public interface AbilityKafkaService {

    /**
     * 开放能力
     *
     * @param kafkaSendReqBo
     * @return
     */
    RspBO sendMessage(KafkaSendReqBo kafkaSendReqBo);

    /**
     * 订阅能力
     */
    void subMessage(AbilityProvideMqKafkaPo abilityProvideMqKafkaPo, KafkaSubRspBo kafkaSubRspBo);

    /**
     * 重置位点
     *
     * @param kafkaResetSubReqBo
     * @return
     */
    RspBO resetMessage(KafkaResetSubReqBo kafkaResetSubReqBo);


    /**
     * 刷新缓存(全量)
     *
     * @return
     */
    RspBO refreshAll();

    /**
     * 刷新缓存(增量)
     *
     * @return
     */
    RspBO refreshInc();

    /**
     * 查询mq订阅提供能力信息
     *
     * @return
     */
    RspBO<List<KafkaConfigBo>> qryMqList(QryMqKafkaReqBo qryMqKafkaReqBo);

    /**
     * 添加mq能力信息
     *
     * @return
     */
    RspBO addMqInfo(AbilityProvideMqKafkaReqBo abilityProvideMqKafkaReqBo);

    /**
     * 修改mq能力信息
     *
     * @return
     */
    RspBO modMqInfo(AbilityProvideMqKafkaReqBo abilityProvideMqKafkaReqBo);

    /**
     * 根据id查询mq能力信息
     *
     * @param kafkaResetSubReqBo
     * @return
     */
    RspBO qryMqInfoByMqId(KafkaResetSubReqBo kafkaResetSubReqBo);

    /**
     * 删除mq配置
     *
     * @param kafkaResetSubReqBo
     * @return
     */
    RspBO deleteMqInfo(KafkaResetSubReqBo kafkaResetSubReqBo);

    /**
     * 查询数据详情
     *
     * @param qryMqDataReqBo
     * @return
     */
    RspBO qryMqDataList(QryMqDataReqBo qryMqDataReqBo);

    /**
     * 删除数据
     *
     * @param qryMqDataReqBo
     * @return
     */
    RspBO deleteMqData(QryMqDataReqBo qryMqDataReqBo);

    /**
     * 推送数据
     *
     * @param qryMqDataReqBo
     * @return
     */
    RspBO pushMqData(QryMqDataReqBo qryMqDataReqBo);
}
