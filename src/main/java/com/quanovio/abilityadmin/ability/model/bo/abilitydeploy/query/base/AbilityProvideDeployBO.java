/*
 * Describes one ability release on a cluster for deploy queries, nesting the app and region
 * records, deploy and attend status codes, and custom provider settings for HTTP, Dubbo and HSF.
 * Dubbo and HSF each carry one settings object plus a list of input parameters.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 能力发布
 *
 */
@Data
public class AbilityProvideDeployBO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 能力发布ID
     */
    private Long provideDeployId;

    /**
     * 集群ID
     */
    private Long clusterId;

    /**
     * 集群名称
     */
    private String clusterName;

    /**
     * AbilityApp
     */
    private AbilityAppBO abilityAppBO;

    /**
     * 地域
     */
    private RegionBO regionBO;

    /**
     * 部署状态
     */
    private Integer deployStatus;

    /**
     * 参加状态
     */
    private Integer attendStatus;

    /**
     * 状态描述
     */
    private String statusDescription;

    /**
     * 能力提供者定制HTTP
     */
    private AbilityProvideHttpCustomBO abilityProvideHttpCustomBO;

    /**
     * 能力提供者定制DUBBO
     */
    private AbilityProvideDubboCustomBO abilityProvideDubboCustomBO;
    /**
     * Dubbo input parameters of this release; each element carries its own sort number.
     */
    private List<AbilityProvideDubboCustomInputBO> abilityProvideDubboCustomInputBO;

    /**
     * 能力提供者定制HSF
     */
    private AbilityProvideHsfCustomBO abilityProvideHsfCustomBO;
    /**
     * HSF input parameters, kept apart from the Dubbo list and with their own sort numbers.
     */
    private List<AbilityProvideHsfCustomInputBO> abilityProvideHsfCustomInputBO;
}
