/*
 * Serializable holder for rate-limit settings tied to one ability ID; Lombok @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SyncRateLimiterAbilityBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 全局限流值
     */
    private String globalLimit;
    /**
     * 单进程限流值
     */
    private String singleLimit;
    
    /**
     * Boxed Integer fields stay null when unset, unlike primitives that would default to zero.
     */
    private Integer rate;
    private Integer capacity;
    private Integer dailyCapacity;
    private Long abilityId;
    private Integer singleMaxRate;
    private Integer singleMaxCount;
    private Integer singleDailyMaxCount;

}
