/*
 * Carries one row of a plugin list: the plugin's identity and audit fields, plus pageUrl,
 * accountCount, lastExecuteTime and the token's expiry time and status text.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 插件列表 */
@Data
public class PluginListRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long pluginId;
    private Long hirerId;
    private String pluginType;
    private String pluginName;
    private String pluginEname;
    private String regionCode;
    private String remark;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
    private String pageUrl;
    private Integer accountCount;
    private Date lastExecuteTime;
    private Date tokenExpireTime;
    private String tokenExpireStatus;
}
