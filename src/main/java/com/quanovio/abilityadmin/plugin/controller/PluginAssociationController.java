/*
 * REST endpoints under the plugins path pass request bodies to PluginAssociationService for plugin
 * queries, ability-association listing and binding abilities to plugins. They also list the plugin
 * ability types from PluginAbilityTypeEnum. Only queryList turns a thrown exception into an error
 * response carrying the exception message; the other service calls return whatever the service
 * gives back.
 */
package com.quanovio.abilityadmin.plugin.controller;

import com.quanovio.abilityadmin.plugin.model.bo.PluginAbilityListReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginBindAbilityBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginsReqBO;
import com.quanovio.abilityadmin.plugin.service.PluginAssociationService;
import com.quanovio.abilityadmin.plugin.service.impl.PluginAbilityTypeEnum;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 插件
 */
@RestController
@RequestMapping("${ability.context}/plugins")
public class PluginAssociationController {

    @Autowired
    PluginAssociationService pluginAssociationService;


    /**
     * 查询
     */
    @PostMapping("/inquire")
    @BusiResponseBody
    public RspBO inquire(@RequestBody PluginsReqBO pluginsReqBO){
        return pluginAssociationService.inquire(pluginsReqBO);
    }


    /**
     * 能力(关联列表)查询
     */
    @PostMapping("/queryList")
    @BusiResponseBody
    public RspBO queryList(@RequestBody PluginAbilityListReqBO pluginAbilityListReqBO){
        try {
            return pluginAssociationService.queryAbilityList(pluginAbilityListReqBO);
        } catch (Exception e) {
            return RspBO.error(e.getMessage());
        }
    }

    /**
     * 将能力与插件进行绑定
     */
    @PostMapping("/saveAbilityBindPlugin")
    @BusiResponseBody
    public RspBO saveAbilityBindPlugin(@RequestBody List<PluginBindAbilityBO> pluginBindAbilityBO){
        // The whole list is handed over in one call, so one request can bind several abilities.
        return pluginAssociationService.saveAbilityBindPlugin(pluginBindAbilityBO);
    }

    /**
     * 获取枚举插件类型
     */
    @PostMapping("/enmuType")
    @BusiResponseBody
    public RspBO enmuType(){
        // values() keeps declaration order, so the response list follows the enum's order. Each
        // entry holds only the type's name, under the key "lable", spelled that way in the
        // response.
        PluginAbilityTypeEnum[] pluginAbilityTypeEnums = PluginAbilityTypeEnum.values();
        List<Object> list = new ArrayList<>();
        for (PluginAbilityTypeEnum v:pluginAbilityTypeEnums) {
            Map<String, Object> map = new HashMap<>();
            map.put("lable", v.getName());
            list.add(map);
        }
        RspBO rspBO = RspBO.success(list);
        return rspBO;
    }


}
