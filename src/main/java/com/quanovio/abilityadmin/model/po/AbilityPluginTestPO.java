/*
 * Pairs a plugin deployment record id with a plugin type string; Lombok generates the accessors.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * 集市定义：插件的测试实例
 */
@Data
public class AbilityPluginTestPO implements Serializable{

    /**
     * Fixed serialization id kept constant across rebuilds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 插件发布记录的主键
     */
    private Long abilityPluginDeployId;

    /**
     * 插件类型
     */
    private String pluginType;
}
