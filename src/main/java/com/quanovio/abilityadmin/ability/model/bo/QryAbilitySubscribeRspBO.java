/*
 * Describes one app in relation to an ability's subscriptions: the subscription deployment, the
 * app's identity, its cluster and the rate-limit figures recorded for it.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 能力的订阅应用（已订阅、可订阅、测试用订阅方）
 */
@Data
public class QryAbilitySubscribeRspBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long subscribeDeployId;
    private Long abilityId;
    private Long abilityAppId;
    //应用ID，测试下拉框的取值
    private String appId;
    private String appName;
    private String appCode;
    private Long clusterId;
    /**
     * The subscription service fills this in after its query, by looking up clusterId when that ID
     * is present.
     */
    private String clusterName;
    private Integer rate;
    private Integer capacity;
    private Integer dailyCapacity;
    private Integer singleMaxRate;
    private Integer singleMaxCount;
    private Integer singleDailyMaxCount;
    private Date deployTime;
}
