/*
 * One HSF input parameter held in AbilityProvideDeployBO's list, with name, argsPath and sort
 * number; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base;

import lombok.Data;

import java.io.Serializable;

/**
 * 能力提供者定制HSF入参
 */
@Data
public class AbilityProvideHsfCustomInputBO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 能力提供者定制HSF入参ID
     */
    private Long hsfCustomInputId;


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
