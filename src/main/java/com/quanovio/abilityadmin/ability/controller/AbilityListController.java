/*
 * Provides two POST query routes for abilities under the ability.context path plus /ability. Both
 * take a QryAbilityListReqBO, log it at debug level and pass it unchanged to AbilityListService.
 * queryAbilityList returns the service's RspBO without a declared payload type, while
 * abilityListPage is typed to carry a JSONObject. Neither route validates the request or logs the
 * response.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityListReqBO;
import com.quanovio.abilityadmin.ability.service.AbilityListService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/ability")
public class AbilityListController {
    private static Logger logger = LogManager.getLogger(AbilityListController.class);

    @Resource
    AbilityListService abilityListService;

    @PostMapping(value = "/abilityList")
    @BusiResponseBody
    public RspBO queryAbilityList(@RequestBody QryAbilityListReqBO qryAbilityListReqBO) {
        logger.debug("》》》》》》入参：{}", qryAbilityListReqBO);
        // The service's RspBO is returned directly, with no response logging.
        return abilityListService.queryAbilityList(qryAbilityListReqBO);
    }

    @PostMapping(value = "/abilityListPage")
    @BusiResponseBody
    public RspBO<JSONObject> abilityListPage(@RequestBody QryAbilityListReqBO qryAbilityListReqBO) {
        logger.debug("》》》》》》入参：{}", qryAbilityListReqBO);
        // The JSONObject payload type follows the service method's signature; the result is
        // returned unchanged.
        return abilityListService.queryAbilityListPage(qryAbilityListReqBO);
    }
}
