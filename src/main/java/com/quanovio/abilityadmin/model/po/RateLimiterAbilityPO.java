/*
 * Holds one row of rate-limit settings for an ability within a cluster, keyed by abilityId and
 * clusterId. It stores rate, capacity and dailyCapacity, the single* limits and audit fields, and
 * Lombok @Data generates all accessors.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 能力在集群下的限流 */
@Data
public class RateLimiterAbilityPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long rateLimiterAbilityId;
    private Long abilityId;
    private Long clusterId;
    private Integer rate;
    private Integer capacity;
    private Integer dailyCapacity;
    private Integer singleMaxRate;
    private Integer singleMaxCount;
    private Integer singleDailyMaxCount;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
}
