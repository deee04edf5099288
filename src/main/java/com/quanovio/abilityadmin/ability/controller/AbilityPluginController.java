/*
 * Exposes endpoints, under the same base path as AbilitySubscribeController, for managing which
 * plugins are bound to an ability. They cover paged queries of bound and unbound plugins, binding,
 * single and batch unbinding from the ability side, batch unbinding from the plugin side, and
 * reading an ability's plugin info. Every handler except the ability-side batch unbind passes its
 * body straight to AbilityPluginService or PluginService and returns that RspBO unchanged. Because
 * the base path is shared, endpoint names across both controllers must stay distinct.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.AbilityBindPluginBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginReqsBO;
import com.quanovio.abilityadmin.ability.service.AbilityPluginService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.enums.ExtensionPointPositionEnum;
import com.quanovio.portalcommon.model.bo.AbilityPluginReqBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.service.PluginService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/ability")
public class AbilityPluginController {

    /**
     * PluginService serves only the plugin-info lookup; every other handler uses
     * abilityPluginService.
     */
    @Resource
    PluginService pluginService;

    @Resource
    AbilityPluginService abilityPluginService;
    /**
     * 查询能力绑定的能力插件列表
     * @param qryPluginReqBO
     * @return
     */
    @PostMapping(value = "/qryAbilityBindPluginsPage")
    @BusiResponseBody
    public RspBO qryAbilityBindPluginsPage(@RequestBody QryPluginReqBO qryPluginReqBO) {

        return abilityPluginService.qryBindPluginsListPageByCond(qryPluginReqBO);
    }
    /**
     * 能力解绑能力插件
     * @param qryPluginReqBO
     * @return
     */
    @PostMapping(value = "/abilityUnBindPlugin")
    @BusiResponseBody
    public RspBO abilityUnBindPlugin(@RequestBody QryPluginReqBO qryPluginReqBO) {
        return abilityPluginService.deleteAbilityPlugin(qryPluginReqBO);
    }

    /**
     * 能力批量解绑能力插件
     * @param qryPluginReqBO
     * @return
     */
    @RequestMapping(value = "/bathAbilityUnBindPlugin")
    @BusiResponseBody
    public RspBO bathAbilityUnBindPlugin(@RequestBody QryPluginReqBO qryPluginReqBO) {
        // A non-null deploy-ID list with at least one element is required, so an empty list [] or
        // a missing field raises a business exception instead of reaching the service.
        if (null != qryPluginReqBO.getAbilityPluginDeployIds()&&qryPluginReqBO.getAbilityPluginDeployIds().size() >= 1) {
            return abilityPluginService.bathDeleteAbilityPlugin(qryPluginReqBO);
        } else {
            throw new ZTBusinessException("至少选择一条记录用于取消绑定");
        }
    }

    /**
     * 能力插件解绑能力
     * @param  qryPluginReqBoList
     * @return
     */
    @RequestMapping(value = "/bathPluginUnBindAbility")
    @BusiResponseBody
    public RspBO bathPluginUnBindAbility(@RequestBody List<QryPluginReqsBO>  qryPluginReqBoList) {
            // The body is a top-level JSON array of QryPluginReqsBO rather than a single object,
            // and an empty array is forwarded without any check here.
            return abilityPluginService.bathPluginUnBindAbility(qryPluginReqBoList);
    }

    /**
     * 根据条件查询能力未绑定的能力插件列表
     * @param qryPluginReqBO
     * @return
     */

    @RequestMapping(value = "/qryAbilityUnBindPluginsPage")
    @BusiResponseBody
    public RspBO qryAbilityUnBindPluginsPage(@RequestBody QryPluginReqBO qryPluginReqBO) {
        return abilityPluginService.qryUnBindPluginsListPageByCond(qryPluginReqBO);
    }

    @RequestMapping(value = "/qryAbilityPluginInfo")
    @BusiResponseBody
    public RspBO qryAbilityPluginInfo(@RequestBody AbilityPluginReqBO abilityPluginReqBO){
        // The ability extension-point position code is passed as a fixed argument, so this lookup
        // is always made for the ability position.
        return  pluginService.handleGetAbilityPlugin(abilityPluginReqBO, ExtensionPointPositionEnum.ABILITY_POSITION.getCode());
    }


    @RequestMapping(value = "/abilityBindPlugin")
    @BusiResponseBody
    public RspBO abilityBindPlugin(@RequestBody AbilityBindPluginBO abilityBindPluginBO){
        // Binding has no controller-side checks; the service receives the bind request as sent.
        return abilityPluginService.saveAbilityBindPlugin(abilityBindPluginBO);
    }



}
