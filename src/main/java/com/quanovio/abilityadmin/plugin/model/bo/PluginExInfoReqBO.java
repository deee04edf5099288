/*
 * Lombok request bean carrying only a plugin type string.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import lombok.Data;

@Data
public class PluginExInfoReqBO {
    /**
     * 插件类型
     */
    private String pluginType;
}
