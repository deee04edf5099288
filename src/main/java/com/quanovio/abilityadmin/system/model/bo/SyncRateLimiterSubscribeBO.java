/*
 * Serializable holder for rate-limit settings keyed by both an ability ID and an app ID; Lombok
 * @Data supplies accessors, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SyncRateLimiterSubscribeBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer rate;
    private Integer capacity;
    private Integer dailyCapacity;
    private Long abilityId;
    private Long appId;
    private Integer singleMaxRate;
    private Integer singleMaxCount;
    private Integer singleDailyMaxCount;

}
