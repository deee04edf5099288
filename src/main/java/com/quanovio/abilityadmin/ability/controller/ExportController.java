/*
 * Handles importing and exporting abilities. The file-style imports bind form fields through
 * @ModelAttribute. The URL import and the Postman check and confirm steps take JSON bodies. The
 * checkout and confirm handlers reject a null appId before delegating; the other imports go
 * straight to AbilityImportService and return its RspBO unchanged. Export writes its output
 * directly to the servlet response through AbilityExportService.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.export.ExportAbilityReqBO;
import com.quanovio.abilityadmin.ability.model.bo.export.ImportAbilityReqBO;
import com.quanovio.abilityadmin.ability.model.bo.export.ImportPostmanCheckReqBO;
import com.quanovio.abilityadmin.ability.model.bo.export.ImportUrlReqBO;
import com.quanovio.abilityadmin.ability.service.export.AbilityExportService;
import com.quanovio.abilityadmin.ability.service.export.AbilityImportService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 能力导入导出
 */
@RestController
@RequestMapping("${ability.context}/ability")
public class ExportController {

    /**
     * Used only on the export failure path.
     */
    private static final Logger log = LoggerFactory.getLogger(ExportController.class);

    /**
     * Export and import are handled by separate services, each injected by name.
     */
    @Resource
    AbilityExportService abilityExportService;
    @Resource
    AbilityImportService abilityImportService;


    @PostMapping("/import")
    @BusiResponseBody
    public RspBO importAbility(@ModelAttribute ImportAbilityReqBO importAbilityReqBO) {
        return abilityImportService.importAbility(importAbilityReqBO);
    }

    @PostMapping("/importPostman")
    @BusiResponseBody
    public RspBO importPostman(@ModelAttribute ImportAbilityReqBO importAbilityReqBO){
        return abilityImportService.importPostman(importAbilityReqBO);
    }
    //url导入
    @PostMapping("/importUrl")
    @BusiResponseBody
    public RspBO importPostman(@RequestBody ImportUrlReqBO importUrlReqBO){
        // This overload shares the Java name importPostman but is mapped to /importUrl and calls
        // importUrl; Spring routes by path, so the method name has no effect.
        return abilityImportService.importUrl(importUrlReqBO);
    }
    //校验url导入
    @PostMapping("/checkoutImportUrl")
    @BusiResponseBody
    public RspBO checkoutImportUrl(@RequestBody ImportPostmanCheckReqBO importPostmanCheckReqBO){
        // Only null is rejected; this is a plain == null test, not the StringUtils.isEmpty check
        // used in other controllers.
        if(importPostmanCheckReqBO.getAppId() == null){
            throw new ZTBusinessException("导入应用id为空！");
        }
        return abilityImportService.checkoutImportUrl(importPostmanCheckReqBO);
    }

    @PostMapping("/checkoutImportPostman")
    @BusiResponseBody
    public RspBO checkoutImportPostman(@RequestBody ImportPostmanCheckReqBO importPostmanCheckReqBO){
        if(importPostmanCheckReqBO.getAppId() == null){
            throw new ZTBusinessException("导入应用id为空！");
        }
        return abilityImportService.checkoutImportPostman(importPostmanCheckReqBO);
    }

    @PostMapping("/confirmImportPostman")
    @BusiResponseBody
    public RspBO confirmImportPostman(@RequestBody ImportPostmanCheckReqBO importPostmanCheckReqBO){
        if(importPostmanCheckReqBO.getAppId() == null){
            throw new ZTBusinessException("导入应用id为空！");
        }
        return abilityImportService.confirmImportPostman(importPostmanCheckReqBO);
    }

    @PostMapping("/export")
    @BusiResponseBody
    public void exportAbility(@RequestBody ExportAbilityReqBO exportReqBO, HttpServletResponse response) {
        try {
            // The method returns void because the service writes the export straight to the
            // response.
            abilityExportService.exportAbility(exportReqBO, response);
        } catch (IOException e) {
            // The IOException is logged with its stack trace, then replaced by a business
            // exception carrying only a generic message.
            log.error("导出报错", e);
            throw new ZTBusinessException("导出报错");
        }
    }


}
