/*
 * Describes one cluster an ability is deployed on. It gives the provide deployment ID, the display
 * names, and the timeout, retry and rate-limit figures for that deployment.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class QryAbilityClusterRspBO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long clusterId;//能力集群id
	private Long provideDeployId;
	private String clusterName;
	//集群名_分区名
	private String fullName;
	private Integer overtime;
	private Integer retryTime;
	private Integer rate;
	private Integer capacity;
	private Integer dailyCapacity;
	private Integer singleMaxRate;
	private Integer singleMaxCount;
	private Integer singleDailyMaxCount;
}
