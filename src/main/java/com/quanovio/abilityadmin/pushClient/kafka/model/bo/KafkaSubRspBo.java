/*
 * Plain Lombok data holder pairing one Kafka message's id, key, value and offset with an ability
 * id and ability path.
 */
package com.quanovio.abilityadmin.pushClient.kafka.model.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Because mqId and offset are primitive, they read 0 when the builder or no-args constructor
 * leaves them unset, while abilityId stays null.
 */
@Data
@Builder(builderClassName = "KafkaSubRspBoBuilder")
@NoArgsConstructor
@AllArgsConstructor
public class KafkaSubRspBo {
    /*
    * 消息id
    * */
    private long mqId;
    /*
    * 消息key
    * */
    private String key;
    /*
    * 消息内容
    * */
    private String value;
    /*
    * 偏移量
    * */
    private long offset;
    /*
    * 能力id
    * */
    private Long abilityId;
    /*
    * 回调地址
    * */
    private String abilityPath;

}
