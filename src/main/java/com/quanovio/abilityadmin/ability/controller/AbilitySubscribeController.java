/*
 * Exposes endpoints for an ability's subscriptions: paged queries of subscribed and unsubscribed
 * lists, adding and removing subscriptions, and editing a subscription's rate limit. Handlers do
 * no validation and return the RspBO built by AbilitySubscribeService or
 * RateLimiterSubscribeService. The add and delete handlers unwrap the deploy lists from their
 * request bodies, so any other fields in those bodies are not used.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.AbilitySubscribeDeployBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilitySubscribeReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilitySubscribeReqBO;
import com.quanovio.abilityadmin.ability.service.AbilitySubscribeService;
import com.quanovio.abilityadmin.ability.service.RateLimiterSubscribeService;
import com.quanovio.abilityadmin.app.model.bo.AppUnsubscribeReqBO;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/ability")
public class AbilitySubscribeController {

    @Resource
    AbilitySubscribeService abilitySubscribeService;

    /**
     * Rate-limit edits go through this separate service rather than the subscription service.
     */
    @Resource
    private RateLimiterSubscribeService rateLimiterSubscribeService;

    /**
     * 根据条件查询能力订阅列表
     * @param qryAbilitySubscribeReqBO
     * @return
     */
    @PostMapping(value = "/qryAbilitySubscribePage")
    @BusiResponseBody
    public RspBO qryAbilityListPage(@RequestBody QryAbilitySubscribeReqBO qryAbilitySubscribeReqBO) {
        return abilitySubscribeService.qryAbilitySubscribeListPageByCond(qryAbilitySubscribeReqBO);
    }

    /**
     * 能力取消应用订阅
     * @param appUnsubscribeReqBO
     * @return
     */
    @PostMapping(value = "/abilityUnsubscribe")
    @BusiResponseBody
    public RspBO abilityUnsubscribe(@RequestBody AppUnsubscribeReqBO appUnsubscribeReqBO) {
        // The unsubscribe body reuses the app-side request type, and only its deploy list is
        // forwarded.
        return abilitySubscribeService.deleteAbilitySubscribe(appUnsubscribeReqBO.getAppSubscribeDeployBOList());
    }


    /**
     * 根据条件查询能力未订阅列表
     * @param qryAbilitySubscribeReqBO
     * @return
     */

    @RequestMapping(value = "/qryAbilityUnSubscribePage")
    @BusiResponseBody
    public RspBO qryAbilityUnSubscribePage(@RequestBody QryAbilitySubscribeReqBO qryAbilitySubscribeReqBO) {
        return abilitySubscribeService.qryAbilityUnSubscribeListPageByCond(qryAbilitySubscribeReqBO);
    }

    @RequestMapping(value = "/abilitySubscribe")
    @BusiResponseBody
    public RspBO abilitySubscribe(@RequestBody AbilitySubscribeReqBO abilitySubscribeReqBO){
        // Only the list of subscription deploy records is passed to the service, so the same add
        // call handles one or many subscriptions.
        return abilitySubscribeService.addAbilitySubscribe(abilitySubscribeReqBO.getAbilitySubscribeDeployBOList());
    }

    @RequestMapping(value = "/editRateLimiter")
    @BusiResponseBody
    public RspBO editRateLimiter(@RequestBody AbilitySubscribeDeployBO abilitySubscribeDeployBO){
        // A single deploy record, not a list, is the unit for a rate-limit change.
        return rateLimiterSubscribeService.updateRateLimiter(abilitySubscribeDeployBO);
    }

}
