/*
 * Describes one plugin of a tenant, tying its code to an ability's code and version, plus creator
 * and creation time; Lombok's @Data supplies accessors and equality over all fields.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 集市定义：API能力插件
 */
@Data
public class AbilityPluginPO implements Serializable{

    /**
     * Fixed serialization id; unset Long and Date fields stay null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long abilityPluginId;

    /**
     * 租户id
     */
    private Long hirerId;

    /**
     * 插件编码
     */
    private String pluginEname;

    /**
     * 定义编码
     */
    private String abilityEname;

    /**
     * 集市定义中的版本
     */
    private String abilityVersion;

    /**
     * 创建人id
     */
    private Long createUserId;

    /**
     * 创建时间
     */
    private Date createTime;
}
