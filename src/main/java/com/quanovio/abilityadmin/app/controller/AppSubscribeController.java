/*
 * Exposes four REST endpoints under the configured ability context path for app subscriptions to
 * deployed abilities. Two are paged queries that share one request type, and two subscribe or
 * unsubscribe using a list of deploy entries. Each method hands its JSON body, or the deploy list
 * taken from it, to AppSubscribeService. It returns the service's RspBO unchanged, so validation
 * and building the response are left to the service.
 */
package com.quanovio.abilityadmin.app.controller;

import com.quanovio.abilityadmin.app.model.bo.AppSubscribeReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppUnsubscribeReqBO;
import com.quanovio.abilityadmin.app.model.bo.QryAppSubscribeReqBO;
import com.quanovio.abilityadmin.app.service.AppSubscribeService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 订阅关系
 * app操作
 *
 */
@RestController
@RequestMapping("${ability.context}/app")
public class AppSubscribeController {

    @Resource
    AppSubscribeService appSubscribeService;

    /**
     * The mapped path is qryAppSubscribePage, while the method is named qryAppListPage; clients
     * call the path.
     */
    @RequestMapping("/qryAppSubscribePage")
    @BusiResponseBody
    public RspBO qryAppListPage(@RequestBody QryAppSubscribeReqBO qryAppSubscribeReqBO) {
        return appSubscribeService.qryAppSubscribeListPageByCond(qryAppSubscribeReqBO);
    }

    @RequestMapping("/appUnsubscribe")
    @BusiResponseBody
    public RspBO appUnsubscribe(@RequestBody AppUnsubscribeReqBO appUnsubscribeReqBO) {
        // Only the deploy list is passed on, so other fields of the request have no effect here.
        return appSubscribeService.deleteAppSubscribe(appUnsubscribeReqBO.getAppSubscribeDeployBOList());
    }

    @RequestMapping("/qryAppUnSubscribePage")
    @BusiResponseBody
    public RspBO qryAppUnSubscribePage(@RequestBody QryAppSubscribeReqBO qryAppSubscribeReqBO) {
        // Takes the same query type as the subscribed page, so both queries accept identical
        // filter fields.
        return appSubscribeService.qryAppUnSubscribeListPageByCond(qryAppSubscribeReqBO);
    }

    @RequestMapping("/appSubscribe")
    @BusiResponseBody
    public RspBO appSubscribe(@RequestBody AppSubscribeReqBO appSubscribeReqBO) {
        // As with unsubscribe, only the deploy list reaches the service.
        return appSubscribeService.addAppSubscribe(appSubscribeReqBO.getAppSubscribeDeployBOList());
    }
}
