/*
 * Serves dynamic page descriptions for the application list, registration, detail and modify
 * screens under /app. Each handler asks AppDynamicService for a Dynamic object and wraps it with
 * RspBO.success. Service exceptions are not caught and propagate to the caller. The list and
 * registration handlers also log their input and output at debug level.
 */
package com.quanovio.abilityadmin.app.controller;

import com.quanovio.abilityadmin.ability.model.bo.dynamic.Dynamic;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.service.AppDynamicService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/app")
public class AppDynamicController {

    private static Logger logger = LogManager.getLogger(AppDynamicController.class);

    @Resource
    AppDynamicService appDynamicService;

    @RequestMapping("/getPage")
    @BusiResponseBody
    public RspBO getPage() throws Exception {
        logger.debug("》》》》》》入参：接口无入参");
        Dynamic dynamic = appDynamicService.getListPage();
        RspBO rspBO = RspBO.success(dynamic);
        // The whole response is logged, so its toString output reaches the debug log.
        logger.debug("《《《《《《出参：{}",rspBO);
        return rspBO;
    }

    /**
     * 应用注册界面的枚举值
     * @return
     * @throws Exception
     */
    @RequestMapping("/getRegistPage")
    @BusiResponseBody
    public RspBO getRegistPage() throws Exception {
        logger.debug("》》》》》》入参：接口无入参");
        Dynamic dynamic = appDynamicService.getRegistPage();
        RspBO rspBO = RspBO.success(dynamic);
        logger.debug("《《《《《《出参：{}",rspBO);
        return rspBO;
    }

    /**
     * 应用详情
     * @return
     */
    @RequestMapping("/getDetailPage")
    @BusiResponseBody
    public RspBO getAbilityDetail(@RequestBody AppReqBO appReqBO) throws Exception {
        // Unlike the two handlers above, the detail and modify handlers read the request body so
        // the service can select the application, and they log nothing.
        Dynamic dynamic = appDynamicService.getDetailPage(appReqBO);
        RspBO rspBO = RspBO.success(dynamic);
        return rspBO;
    }

    /**
     * 应用修改界面
     * @return
     */
    @RequestMapping("/getModifyPage")
    @BusiResponseBody
    public RspBO getModifyPage(@RequestBody AppReqBO appReqBO) throws Exception {
        Dynamic dynamic = appDynamicService.getModifyPage(appReqBO);
        RspBO rspBO = RspBO.success(dynamic);
        return rspBO;
    }

}
