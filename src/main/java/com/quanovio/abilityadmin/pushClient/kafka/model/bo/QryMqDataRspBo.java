/*
 * Carries one cached message row: ids held as strings, topic and groupId, a status flag, the
 * payload, a remake note and timestamps.
 */
package com.quanovio.abilityadmin.pushClient.kafka.model.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 消息缓存数据列表 */
@Data
public class QryMqDataRspBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mqDataId;
    private String mqId;
    private String topic;
    private String groupId;
    /** 1 成功，0 失败 */
    private Integer status;
    private String data;
    private String remake;
    private Date createTime;
    private Date updateTime;
}
