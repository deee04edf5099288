/*
 * Lombok bean with the input fields for adding a plugin; extInfo is a raw Map, so its keys and
 * values are unchecked objects.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import lombok.Data;

import java.util.Map;

@Data
public class PluginAddReqBO {
    private String pluginType;
    private String pluginName;
    private String pluginEname;
    private String regionCode;
    private Long createUserId;
    private Long updateUserId;
    private String remark;
    private Map extInfo;
}
