/*
 * Request object for saving an ability deployment: it names the cluster, ability and provide
 * deployment, lists cluster-to-region targets, and carries a save type, Kafka and RocketMQ
 * settings, a modification record and extension data.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy;

import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaConfigBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.RocketMqConfigBo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SaveAbilityDeployReqBO implements Serializable {

    /**
     * A fixed serialVersionUID stops the JVM from deriving one from the class shape, so edits stay
     * compatible with existing serialized data.
     */
    private static final long serialVersionUID = -1606111134221644306L;

    /**
     * 集群id
     */
    private Long clusterId;

    /**
     * 能力Id
     */
    private Long abilityId;

    /**
     * 供应部署Id
     */
    private Long provideDeployId;

    /**
     * 保存的数组
     */
    private List<AbilityDeployClusterRegion> saveAbilityDeploys;

    /**
     * 保存方式
     */
    private String type;

    /**
     * kafka
     */
    private KafkaConfigBo kafkaConfigBo;


    /**
     * mq
     */
    private RocketMqConfigBo rocketMqConfigBo;

    /**
     * 用户修改的字段
     */
    private String modifyRecord;

    /**
     * 扩展信息
     */
    private SaveAbilityDeployExtendData extendData;

}
