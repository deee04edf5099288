/*
 * Carries a request to bind an ability to a region for an app, giving the route path and one or
 * more cluster IDs to deploy on.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 能力绑定分区请求：在所选集群上为能力创建该分区的部署
 */
@Data
public class AbilityRegionReqBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long abilityId;
    private Long regionId;
    private Long appId;
    //路由地址
    private String path;
    //集群ID
    private List<Long> clusterId;
}
