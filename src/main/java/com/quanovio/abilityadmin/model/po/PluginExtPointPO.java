/*
 * Serializable record of one plugin extension point: its plugin type, numeric point and point
 * type, and the page URL and component it maps to.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class PluginExtPointPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long pluginExtPointId;

    //插件类型

    private String pluginType;

    //插件扩展点

    private Integer extPoint;

    //插件扩展类型

    private Integer extPointType;

    //插件页面url

    private String pageUrl;

    //插件项目组件类型

    private String compentType;

    //插件项目组件名称

    private String compentName;
}
