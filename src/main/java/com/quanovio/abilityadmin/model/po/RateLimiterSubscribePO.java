/*
 * Holds one row of rate-limit settings keyed by subscribeDeployId rather than by ability and
 * cluster. Its limit fields and audit fields match the per-cluster ability record, and Lombok
 * @Data supplies the accessors.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 订阅限流 */
@Data
public class RateLimiterSubscribePO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long rateLimiterSubscribeId;
    private Long subscribeDeployId;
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
