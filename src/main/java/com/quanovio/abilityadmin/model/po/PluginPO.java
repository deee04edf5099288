/*
 * Persistent plugin owned by a tenant, with a type, display and English names, a region code, a
 * remark and audit fields.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 插件 */
@Data
public class PluginPO implements Serializable {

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
}
