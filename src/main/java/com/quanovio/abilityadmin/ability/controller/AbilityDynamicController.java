/*
 * Serves Dynamic objects from AbilityDynamicService for four views: the list page, the
 * registration page, the ability detail and the modify page. Each result is wrapped in a
 * successful RspBO. Unlike the detail controller, these routes accept POST only. The list and
 * registration routes take no input, while the detail and modify routes pass an AbilityDetailReqBO
 * to the service without checking it here.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailReqBO;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.Dynamic;
import com.quanovio.abilityadmin.ability.service.AbilityDynamicService;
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
@RequestMapping("${ability.context}/abilityDynamic")
public class AbilityDynamicController {

    private static Logger logger = LogManager.getLogger(AbilityDynamicController.class);

    @Resource
    AbilityDynamicService abilityDynamicService;

    /**
     * The handlers declare throws Exception, so any service failure leaves the handler as an
     * exception and is never turned into an RspBO here.
     */
    @PostMapping("/getPage")
    @BusiResponseBody
    public RspBO getPage() throws Exception {
        logger.debug("》》》》》》入参：接口无入参");
        Dynamic dynamic = abilityDynamicService.getListPage();
        RspBO rspBO = RspBO.success(dynamic);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @PostMapping("/getRegistPage")
    @BusiResponseBody
    public RspBO getRegistPage() throws Exception {
        logger.debug("》》》》》》入参：接口无入参");
        Dynamic dynamic = abilityDynamicService.getRegistPage();
        RspBO rspBO = RspBO.success(dynamic);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }


    @PostMapping("/getAbilityDetail")
    @BusiResponseBody
    public RspBO getAbilityDetail(@RequestBody AbilityDetailReqBO abilityDetailReqBO) throws Exception {
        // The one handler here with no debug logging; the request goes to the service without any
        // check.
        Dynamic dynamic = abilityDynamicService.getAbilityDetail(abilityDetailReqBO);
        RspBO rspBO = RspBO.success(dynamic);
        return rspBO;
    }

    @PostMapping("/getModifyPage")
    @BusiResponseBody
    public RspBO getModifyPage(@RequestBody AbilityDetailReqBO abilityDetailReqBO) throws Exception {
        logger.debug("》》》》》》入参：接口入参{}", abilityDetailReqBO);
        Dynamic dynamic = abilityDynamicService.getModifyPage(abilityDetailReqBO);
        RspBO rspBO = RspBO.success(dynamic);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }


}
