/*
 * Serializable per-cluster basic deployment data: cluster name, code and type, deployment status
 * and its error text, plus message queue settings. kafkaConfigBo starts as an empty KafkaConfigBo,
 * so it is non-null unless a setter clears it, while rocketMqConfigBo stays null until set.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaConfigBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.RocketMqConfigBo;
import lombok.Data;

import java.io.Serializable;

@Data
public class AbilityDeployInfoBasicData implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 集群名称
     */
    private String regionName;

    /**
     * 集群编号
     */
    private String regionCode;

    /**
     * 部署状态
     */
    private Integer deployStatus;

    /**
     * 部署状态异常描述
     */
    private String statusDescription;

    /**
     * 集群类型
     */
    private String type;

    /**
     * kafka队列的配置
     */
    private KafkaConfigBo kafkaConfigBo = new KafkaConfigBo();

    /**
     * RocketMQ
     */
    private RocketMqConfigBo rocketMqConfigBo;

}
