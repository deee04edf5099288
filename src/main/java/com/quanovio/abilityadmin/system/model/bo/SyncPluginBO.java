/*
 * A sync record of a plugin: its pluginId, hirerId, pluginType, pluginName, pluginEname and
 * regionCode.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 插件 */
@Data
public class SyncPluginBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long pluginId;
    private Long hirerId;
    private String pluginType;
    private String pluginName;
    private String pluginEname;
    private String regionCode;
}
