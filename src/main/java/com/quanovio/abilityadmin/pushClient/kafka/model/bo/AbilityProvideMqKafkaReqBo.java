/*
 * Serializable body for the addMqInfo and modMqInfo endpoints, carrying the MQ type, Kafka and
 * RocketMQ configuration objects, and a modification record.
 */
package com.quanovio.abilityadmin.pushClient.kafka.model.bo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AbilityProvideMqKafkaReqBo implements Serializable {
    /**
     * A fixed version id keeps the serialized form's identity stable when fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * MQ类型
     */
    private String mqType;

    /**
     * kafka配置
     */
    private KafkaConfigBo kafkaConfigBo;

    /**
     * rocketMq配置
     */
    private RocketMqConfigBo rocketMqConfigBo;

    /**
     * 修改记录
     */
    private String modifyRecord;
}
