/*
 * Query criteria for message records: single or multiple ids, type, topic, group, key, tags, and
 * creation and push time windows held as strings, plus message text, all on top of ReqPage.
 */
package com.quanovio.abilityadmin.pushClient.kafka.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok's all-args constructor and builder take only the fields declared here, so nothing
 * inherited from ReqPage can be set through the builder.
 */
@Data
@Builder(builderClassName = "QryMqDataReqBoBuilder")
@NoArgsConstructor
@AllArgsConstructor
public class QryMqDataReqBo  extends ReqPage implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 消息Id
     */
    private Long mqId;

    private List<Long> mqIds;
    /**
     * 消息类型
     */
    private String mqType;
    /**
     * kafka topic
     */
    private String topic;
    /**
     * kafka groupId
     */
    private String groupId;

    public String getAbilityEname() {
        return abilityEname;
    }

    public void setAbilityEname(final String abilityEname) {
        this.abilityEname = abilityEname;
    }

    private String abilityEname;

    /**
     * 信息关键字
     */
    private String msgKey;
    /**
     * 消息标签
     */
    private String tags;
    /**
     * 消息记录ID
     */
    private Long mqDataId;
    /**
     * 创建开始时间
     */
    private String createStartTime;
    /**
     * 创建结束时间
     */
    private String createEndTime;
    /**
     * 推送开始时间
     */
    private String pushStartTime;
    /**
     * 推送结束时间
     */
    private String pushEndTime;
    /**
     * 消息内容
     */
    private String dataMessage;
    /**
     * 补推消息内容
     */
    private String remakeMessage;
}
