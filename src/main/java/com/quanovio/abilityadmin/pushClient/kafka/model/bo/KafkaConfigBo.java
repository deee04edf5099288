/*
 * Holds the settings for one Kafka binding: topic, message key, consumer group, client properties,
 * a free-form configuration string and the ability it serves, with Lombok supplying accessors,
 * equality, builder and both constructors.
 */
package com.quanovio.abilityadmin.pushClient.kafka.model.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class KafkaConfigBo implements Serializable {

    /**
     * Fixed at 1 so Java serialization keeps accepting earlier serialized instances after
     * compatible field changes; changing it makes those instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * kafkaId
     */
    private String mqId;

    /**
     * 主题名称
     */
    private String topic;

    /**
     * 消息key
     */
    private String msgKey;

    /**
     * kafka属性配置信息
     */
    private KafkaProperties kafkaProperties;

    /**
     * 消费组
     */
    private String groupId;

    /**
     * 是否运行中
     */
    private Integer isRunning;

    /**
     * 能力类型
     */
    private Integer type;

    /**
     * 全限定路径
     */
    private String abilityPath;

    /**
     * 能力id
     */
    private Long abilityId;


    /**
     * 其他属性配置信息
     */
    private String otherConfigurations;


    /**
     * 能力编码
     */
    private String abilityEname;

}
