/*
 * Serializable list-query bean whose name, English name, region and hirer filter fields sit beside
 * whatever it inherits from ReqPage.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import com.quanovio.plugin.base.bo.ReqPage;
import lombok.Data;

import java.io.Serializable;

@Data
public class PluginListReqBO  extends ReqPage implements Serializable {
    /**
     * Fixed value, so Java serialization does not compute one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    //插件名称
    private String pluginName;
    //插件英文名称
    private String pluginEname;
    //区域标识
    private String regionCode;
    //所属租户ID
    private Long hirerId;
}
