/*
 * Serializable record of one plugin extension point, holding its plugin type, numeric point and
 * type codes, page address, component type and name, and a dictionary value.
 */
package com.quanovio.abilityadmin.app.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class PluginExtPointRspPO implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable while the fields stay unchanged.
     */
    private static final long serialVersionUID = 3549994640266167481L;

    /**
     * ID
     */
    private Long pluginExtPointId;

    /**
     * 插件类型
     */
    private String pluginType;

    /**
     * 扩展点
     */
    private Integer extPoint;

    /**
     * 扩展点类型
     */
    private Integer extPointType;

    /**
     * 页面地址
     */
    private String pageUrl;

    /**
     * 组件类型
     */
    private String compentType;

    /**
     * 组件名称
     */
    private String compentName;

    /**
     * 值
     */
    private String dicValue;
}
