/*
 * Two GET endpoints report project details from PlatformInformationService: one returns the
 * project name, the other returns project service context information. Neither takes input.
 */
package com.quanovio.abilityadmin.platform.controller;

import com.quanovio.abilityadmin.platform.service.PlatformInformationService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/plat/info")
public class PlatformInformationController {

    @Autowired
    private PlatformInformationService platformInformationService;

    @GetMapping("/project/name")
    @BusiResponseBody
    public RspBO qryExceptionList(){
        // Despite the method name, this calls queryProjectName and returns the project name
        // result.
        return platformInformationService.queryProjectName();
    }
    /**
     * 查询项目服务信息
     * @return
     */
    @GetMapping("/project/context")
    @BusiResponseBody
    public RspBO qryProjectContext(){
        // Result is passed through unchanged from the service.
        return platformInformationService.qryProjectContext();
    }

}
