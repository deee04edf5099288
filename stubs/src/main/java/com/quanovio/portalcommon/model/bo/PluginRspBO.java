// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.PluginRspBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A plugin, with the names of its creator and last editor.
 */
@Data
public class PluginRspBO implements Serializable {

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

    private String createUserName;

    private String updateUserName;
}
