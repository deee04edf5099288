/*
 * Holds one subscription deployment record as filled in on the ability deployment form. It links
 * the project, environment, cluster, ability and app IDs with the rate, capacity, daily and burst
 * limits, and records who deployed it and when. Lombok @Data generates accessors, equals, hashCode
 * and toString over every field.
 */
package com.quanovio.abilityadmin.app.model.bo;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * 订阅部署记录   部署时 用于能力部署信息界面的填写
 *
 */
@Data
public class AppSubscribeDeployBO implements Serializable {

    /**
     * Pinned to 1 so serialized instances stay readable after compatible field changes; changing
     * it breaks deserialization of previously written data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 所属订阅部署ID
     */
    @Getter
    @Setter
    private Long subscribeDeployId;

    @Getter
    @Setter
    private Long projectId;

    /**
     * 环境id
     */
    @Getter
    @Setter
    private Long environmentId;

    /**
     * Cluster that this deployment targets.
     */
    @Getter
    @Setter
    private Long clusterId;

    /**
     * 请求 频率
     */
    @Getter
    @Setter
    private Integer rate;

    /**
     * 分配容量
     */
    @Getter
    @Setter
    private Integer capacity;

    /**
     * 日请求次数上限
     */
    @Getter
    @Setter
    private Integer dailyCapacity;

    /**
     * 流控频率
     */
    @Getter
    @Setter
    private Integer singleMaxRate;

    /**
     * 突变上限
     */
    @Getter
    @Setter
    private Integer singleMaxCount;

    /**
     * 日突变上限
     */
    @Getter
    @Setter
    private Integer singleDailyMaxCount;

    /**
     * 部署人id
     */
    @Getter
    @Setter
    private Long deployUserId;

    /**
     * 部署时间
     */
    @Getter
    @Setter
    private Date deployTime;

    /**
     * 能力id
     */
    @Getter
    @Setter
    private Long abilityId;

    /**
     * 制品id
     */
    @Getter
    @Setter
    private Long appId;


    /**
     * 表示关系方向
     */
    @Getter
    @Setter
    private Integer relationType;

    @Getter
    @Setter
    private Long abilityAppId;


}
