/*
 * Serializable record of a plugin type and its display name, with two 0/1 flags for
 * single-instance use and automatic extension-point creation.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class PluginTypePO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long pluginTypeId;

    //插件类型

    private String pluginType;

    //插件类型中文名称

    private String pluginTypeName;

    //是否单实例：0否 1是

    private Integer isSingleInstance;

    //是否自动创建扩展点：0否 1是

    private Integer isCreateExtAuto;
}
