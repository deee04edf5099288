/*
 * Serves two MDP import lookups under the configured ability context path. Both handlers pass the
 * request body to ImportMdpService without validation. The layout query wraps its result in
 * RspBO.success, while the method-list query returns the service's String as is.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.importmdp.QryMdpServiceLayoutReqBO;
import com.quanovio.abilityadmin.ability.model.bo.importmdp.QryMdpServiceMethodListReqBO;
import com.quanovio.abilityadmin.ability.service.ImportMdpService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 导入MDP能力插件
 */
@RestController
@RequestMapping("${ability.context}/importMdp")
public class ImportMdpController {

    private static final Logger log = LoggerFactory.getLogger(ImportMdpController.class);

    @Autowired
    ImportMdpService importMdpService;

    @PostMapping("/qryMdpServiceLayout")
    @BusiResponseBody
    public RspBO qryMdpServiceLayout(@RequestBody QryMdpServiceLayoutReqBO qryMdpServiceLayoutReqBO) {
        // No fields are checked here, so any validation happens in the service.
        return RspBO.success(importMdpService.qryMdpServiceLayout(qryMdpServiceLayoutReqBO));
    }

    @PostMapping("/qryMdpServiceMethodList")
    @BusiResponseBody
    public String qryMdpServiceMethodList(@RequestBody QryMdpServiceMethodListReqBO qryMdpServiceMethodListReqBO) {
        // Returns the service's String as the response body instead of an RspBO.
        return importMdpService.qryMdpServiceMethodList(qryMdpServiceMethodListReqBO);
    }



}
