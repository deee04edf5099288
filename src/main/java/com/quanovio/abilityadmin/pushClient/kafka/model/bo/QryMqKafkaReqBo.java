/*
 * Filter fields and paging base for listing message-queue push or subscription configurations,
 * with Lombok generating accessors, equals/hashCode, toString, a builder and both constructors.
 */
package com.quanovio.abilityadmin.pushClient.kafka.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The builder and all-args constructor cover only the seven fields declared here, so fields
 * inherited from ReqPage must be set through their setters after building.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class QryMqKafkaReqBo extends ReqPage implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * 查询类型，区分查询订阅或查询推送
     */
    private String mqType;
    /**
     * id，推送id或订阅id
     */
    private Long mqId;
    /**
     * topic
     */
    private String topic;

    /**
     * 能力标识
     */
    private String abilityEname;

    /**
     * 订阅组编码,groupId
     */
    private String groupId;
    /**
     * 消息key
     */
    private String msgKey;
    /**
     * 消息Tag
     */
    private String tags;
}
