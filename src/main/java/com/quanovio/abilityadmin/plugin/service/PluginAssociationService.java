/*
 * Declares plugin-to-ability association operations. It fetches dropdown data as a string-keyed
 * map, pages abilities filtered by plugin, and saves a list of ability-plugin bindings with a
 * Boolean result. Every result comes wrapped in RspBO.
 */
package com.quanovio.abilityadmin.plugin.service;

import com.quanovio.abilityadmin.plugin.model.bo.PluginAbilityListReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginAbilityListRspBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginBindAbilityBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginsReqBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.util.List;
import java.util.Map;

public interface PluginAssociationService {
    //插件所处下拉展示信息
    RspBO<Map<String,Object>> inquire(PluginsReqBO reqBO);
    //能力配置带入插件进行查询
    RspBO<RspPage<PluginAbilityListRspBO>> queryAbilityList(PluginAbilityListReqBO reqBO);
    //绑定能力与插件的关系
    RspBO<Boolean> saveAbilityBindPlugin(List<PluginBindAbilityBO> pluginAbilityDeployBindRspBO);

}
