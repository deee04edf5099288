/*
 * Exposes two REST endpoints under the configured ability context path for reading and changing
 * application secrets. Each takes a JSON body and delegates to AppSecretService. The query
 * endpoint checks that appId is present before calling the service and returns a paged result. The
 * modify endpoint passes its request straight to the service and returns the saved entity. Both
 * log the request and the response and wrap the result in a success RspBO.
 */
package com.quanovio.abilityadmin.app.controller;

import com.quanovio.abilityadmin.app.model.bo.AppSecretReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppSecretRspBO;
import com.quanovio.abilityadmin.app.model.bo.ModifyAppSecretReqBO;
import com.quanovio.abilityadmin.app.service.AppSecretService;
import com.quanovio.abilityadmin.model.po.AppSecretPO;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应用秘钥维护接口
 */
@RestController
@RequestMapping("${ability.context}/appSecret")
public class AppSecretController {

    @Resource
    private AppSecretService appSecretService;

    private static Logger logger = LogManager.getLogger(AppSecretController.class);

    /**
     * 根据appId查询应用秘钥
     */
    @BusiResponseBody
    @RequestMapping("/queryAppSecretList")
    public RspBO queryAppSecretList(@RequestBody AppSecretReqBO appSecretReqBO) {
        // Logs the whole request object through its toString output.
        logger.info("queryAppSecretList>>>请求报文{}", appSecretReqBO);
        //appId 不能为空
        ValidBatchUtils.isNotEmpty(appSecretReqBO, new String[]{"appId"});

        // The service returns a page wrapper rather than a plain list.
        RspPage<AppSecretRspBO> appSecretRspBORspPage = appSecretService.queryAppSecretList(appSecretReqBO);
        logger.info("queryAppSecretList<<<响应报文{}", appSecretRspBORspPage);
        return RspBO.success(appSecretRspBORspPage);
    }

    /**
     * 修改应用秘钥
     */
    @BusiResponseBody
    @RequestMapping("/modifyAppSecret")
    public RspBO modifyAppSecret(@RequestBody ModifyAppSecretReqBO modifyAppSecretReqBO) {
        logger.info("modifyAppSecret>>>请求报文{}", modifyAppSecretReqBO);
        // No field check is made here, so any checks on the modify request are left to the
        // service.
        AppSecretPO appSecretRspBO = appSecretService.modifyAppSecret(modifyAppSecretReqBO);
        logger.info("modifyAppSecret<<<响应报文{}", appSecretRspBO);
        // The persistence object itself is the response payload, not a converted response BO.
        return RspBO.success(appSecretRspBO);
    }

}
