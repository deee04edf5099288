/*
 * Serializable request holding an ability id, deploy id and cluster id along with timeout, retry,
 * rate, capacity and per-call limits, plus a modification record.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class QryAbilityClusterReqBO implements Serializable {
	private static final long serialVersionUID = -1606111134221644306L;
	private Long abilityId;
	private Long provideDeployId;
	/**
	 * These limits are wrapper types, so any a caller leaves unset stay null rather than zero.
	 */
	private Integer overtime;
	private Integer retryTime;
	private Integer rate;
	private Integer capacity;
	private Integer dailyCapacity;
	private Integer singleMaxRate;
	private Integer singleMaxCount;
	private Integer singleDailyMaxCount;
	private Long clusterId;//能力集群id
    private String modifyRecord;//修改记录 

	
}
