package com.quanovio.abilityadmin.pushClient.abilityMqBase;

import com.quanovio.abilityadmin.model.po.AbilityProvideMqCacheDataPo;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqKafkaPo;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.model.bo.MqBaseReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaSubRspBo;
import com.quanovio.portalcommon.model.bo.RspBO;

/**
 * 能力 kafka 数据推送队列处理
 */
public interface AbilityMessagePoolService {

    /**
     * 初始化等待队列线程
     */
    void initWaitTimeQueueThread(AbilityProvideMqKafkaPo abilityProvideMqKafkaPo);

    /**
     * 进入 接收数据队列
     * @param kafkaSubRspBo
     * @param abilityProvideMqCacheDataPo
     */
    void pushDataQueue(KafkaSubRspBo kafkaSubRspBo, AbilityProvideMqCacheDataPo abilityProvideMqCacheDataPo);

    /**
     * 停止推送数据
     * @param mqBaseReqBo
     */
    RspBO<String> stopPushDataQueue(MqBaseReqBo mqBaseReqBo);

    /**
     * 重新开始推送数据
     * @param mqBaseReqBo
     * @return
     */
    RspBO<String> startPushDataQueue(MqBaseReqBo mqBaseReqBo);

    /**
     * 删除推送数据
     * @param mqBaseReqBo
     */
    RspBO<String> deletePushDataQueue(MqBaseReqBo mqBaseReqBo);

    /**
     * 释放资源
     */
    void releaseResources();
}
