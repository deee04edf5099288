/*
 * Carries the inputs of one subscription deploy: the target cluster ids, the operator and time,
 * the ability and application involved, and the total, daily and per-item limits. Lombok generates
 * accessors, equals, hashCode and toString. The class has no logic of its own, so it enforces no
 * ranges or null checks, and any of the Integer limits may be null.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 租户订阅能力发布BO
 *
 **/
@Data
@EqualsAndHashCode
@ToString
public class AbilitySubscribeDeployBO implements Serializable {

    /**
     * An explicit serialization version keeps the serialized form readable across builds as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 发布编码(ID)
     */
    private Long subscribeDeployId;

    /**
     * 集群编码标识
     */
    private List<Long> clusterReqBOList;

    /**
     *
     * 操作人ID
     */
    private Long deployUserId;

    /**
     *
     * 操作时间
     */
    private Date deployTime;

    /**
     * 能力Id
     */
    private Long abilityId;

    /**
     * 速率
     */
    private Integer rate;

    /**
     * 总容量
     */
    private Integer capacity;

    /**
     * 每日容量
     */
    private Integer dailyCapacity;

    /**
     * 应用Id
     */
    private Long appId;

    /**
     * 关系类型
     */
    private Integer relationType;

    /**
     * 能力应用Id
     */
    private Long abilityAppId;

    /**
     * 单个最大速率
     */
    private Integer singleMaxRate;

    /**
     * 单个最大数量
     */
    private Integer singleMaxCount;

    /**
     * 单个每日最大数量
     */
    private Integer singleDailyMaxCount;

}
