/*
 * Request for a single deployment, identified by ability ID and deployment ID. Referenced
 * deployment data is left out unless the caller sets whole to true.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import lombok.Data;

import java.io.Serializable;

/**
 * 查询单条部署接口
 */
@Data
public class QryAbilityDeployReqBO implements Serializable {

    private static final long serialVersionUID = -1606111134221644306L;
    /**
     * 能力ID
     */
    private Long abilityId;
    /**
     * 能力部署ID
     */
    private Long provideDeployId;
    /**
     * 是否同步查询部署相关引用数据
     */
    private Boolean whole = Boolean.FALSE;

}
