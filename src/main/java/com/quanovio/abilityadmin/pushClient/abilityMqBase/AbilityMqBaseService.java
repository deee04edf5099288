package com.quanovio.abilityadmin.pushClient.abilityMqBase;

/**
 * 服务订阅推送
 */
public interface AbilityMqBaseService {

    /**
     * 查询 订阅推送的数据
     * @param correlationId
     * @param abilityPath
     * @param messageQueueUrl
     */
    void pushDataThread(Long correlationId, String abilityPath, String messageQueueUrl);

    /**
     * 获取 能力路径数据
     * @param contractId
     * @return
     */
    String getAbilityPath(Long contractId);

    /**
     * Unlike pushDataThread, this is keyed by cluster ID and takes a topic address and a topic
     * name.
     */
    void pushDataWait(Long clusterId, String messageTopicAddress, String messageTopic);
}
