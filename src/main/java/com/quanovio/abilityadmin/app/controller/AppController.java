/*
 * Maps the /app endpoints for application records; each handler unpacks only the fields it needs
 * from the body and returns the service's RspBO unchanged. AppService covers listing,
 * registration, update, deletion, the sign-in and sign-out updates and the code and name checks,
 * while the plugin list comes from PluginAdminService. @RequestMapping without a method accepts
 * any HTTP method. The /app prefix is shared with AppDynamicController, so paths must stay
 * distinct across both classes.
 */
package com.quanovio.abilityadmin.app.controller;

import com.quanovio.abilityadmin.app.model.bo.AppIdsReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppProviderReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRepBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqModifyBO;
import com.quanovio.abilityadmin.app.service.AppService;
import com.quanovio.abilityadmin.plugin.service.PluginAdminService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/app")
public class AppController {

    @Resource
    AppService appService;

    @Resource
    PluginAdminService pluginAdminService;

    @RequestMapping("/qryAppListPage")
    @BusiResponseBody
    public RspBO qryAppListPage(@RequestBody AppReqBO appReqBO) {
        return appService.qryAppListPageByCond(appReqBO);
    }

    @RequestMapping("/qryAllAppProvide")
    @BusiResponseBody
    public RspBO qryAllAppProvide() {
        // No request body is read, so any scoping of the provider list happens inside the service.
        return appService.qryAppProvideByTenantId();
    }

    @RequestMapping("/appRegiste")
    @BusiResponseBody
    public RspBO appRegiste(@RequestBody AppReqBO appReqBO) {
        return appService.appRegiste(appReqBO);
    }

    @RequestMapping("/qryAppByAppId")
    @BusiResponseBody
    public RspBO qryAppByAppId(@RequestBody AppReqBO appReqBO) {
        // Only appId is taken from the body; every other AppReqBO field is ignored here.
        return appService.qryAppByAppId(appReqBO.getAppId());
    }

    @RequestMapping("/signin")
    @BusiResponseBody
    public RspBO signin(@RequestBody AppIdsReqBO appIdsReqBO) {
        // signin and signout take the same body, a list of ids, and differ only in which service
        // update receives that list.
        List<Long> list = appIdsReqBO.getIds();
        return appService.updateAttendIn(list);
    }

    @RequestMapping("/signout")
    @BusiResponseBody
    public RspBO signout(@RequestBody AppIdsReqBO appIdsReqBO) {
        List<Long> list = appIdsReqBO.getIds();
        return appService.updateAttendOut(list);
    }

    @RequestMapping("/qryPluginList")
    @BusiResponseBody
    public RspBO qryPluginList() {
        return pluginAdminService.qryPluginList();
    }

    @RequestMapping("/appUpdate")
    @BusiResponseBody
    public RspBO appUpdate(@RequestBody AppReqModifyBO appReqBO) {
        return appService.appUpdate(appReqBO);
    }

    @RequestMapping("/appDelete")
    @BusiResponseBody
    public RspBO appDelete(@RequestBody AppReqBO appReqBO) {
        // Deletion likewise passes only appId, not the whole request object.
        return appService.deleteApp(appReqBO.getAppId());
    }

    @RequestMapping("/qryAppProviderList")
    @BusiResponseBody
    public RspBO qryAppProviderList(@RequestBody AppProviderReqBO appProviderReqBO) {
        return appService.qryAppProviderPageByCond(appProviderReqBO);
    }

    @RequestMapping("/checkRegionCode")
    @BusiResponseBody
    public RspBO checkRegionCode(@RequestBody AppRegionRepBO appRegionRepBO) {
        return appService.checkRegionCode(appRegionRepBO.getRegionCode());
    }

    @RequestMapping("/checkAppCode")
    @BusiResponseBody
    public RspBO checkAppCode(@RequestBody AppReqBO appReqBO) {
        // Both appId and the candidate code are forwarded; checkAppName below follows the same
        // pattern for the name.
        return appService.checkAppCode(appReqBO.getAppId(),appReqBO.getAppCode());
    }

    @RequestMapping("/checkAppName")
    @BusiResponseBody
    public RspBO checkAppName(@RequestBody AppReqBO appReqBO) {
        return appService.checkAppName(appReqBO.getAppId(),appReqBO.getAppName());
    }

}
