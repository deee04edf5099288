/*
 * Carries a request aimed at a message queue or its cached data, addressed by mqType and mqId, by
 * a single mqDataId or by a list of mqDataIds.
 */
package com.quanovio.abilityadmin.pushClient.kafka.model.bo;

import com.quanovio.portalcommon.constant.AdminConstants;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/** 消息队列及其缓存数据的重推、查询、删除请求 */
@Data
@NoArgsConstructor
public class KafkaResetSubReqBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mqType;
    private Long mqId;
    private Long mqDataId;
    private List<Long> mqDataIds;

    /** 按 mqId 操作 Kafka 队列 */
    public KafkaResetSubReqBo(Long mqId) {
        this.mqId = mqId;
        this.mqType = AdminConstants.PushMethod.KAFKA;
    }
}
