/*
 * One Dubbo input parameter held in AbilityProvideDeployBO's list, with name, argsPath and sort
 * number; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base;

import lombok.Data;

import java.io.Serializable;

/**
 * 能力提供者定制DUBBO入参
 */
@Data
public class AbilityProvideDubboCustomInputBO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 能力提供者定制DUBBO入参ID
     */
    private Long dubboCustomInputId;

    /**
     * 参数名称
     */
    private String argsName;

    /**
     * 参数类型
     */
    private String argsPath;

    /**
     * 顺序编号
     */
    private Integer sort;
}
