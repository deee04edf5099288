/*
 * Serializable record tying one ability allocation to a cluster, with the deploying user and time;
 * Lombok generates the accessors, and equals and hashCode compare all fields.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class AppSubscribeDeployPO implements Serializable {


    private static final long serialVersionUID = 1L;
    /** 租户订阅能力ID */
    private Long subscribeDeployId;
    /** 租户能力VRE分配ID */
    private Long abilityAppId;
    /** 能力集群ID */
    private Long clusterId;
    /** 部署人 */
    private Long deployUserId;
    /** 部署时间 */
    private Date deployTime;

}
