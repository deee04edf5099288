/*
 * Maps three POST endpoints for defined exceptions: a conditional list query, a lookup by id and
 * an update. Each endpoint takes a JSON body bound to DefinedExceptionBO and forwards it to
 * DefinedExceptionService, which returns the RspBO. The controller adds no validation of its own.
 */
package com.quanovio.abilityadmin.platform.controller;

import com.quanovio.abilityadmin.platform.model.bo.DefinedExceptionBO;
import com.quanovio.abilityadmin.platform.service.DefinedExceptionService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/exception")
public class ExceptionController {

    @Resource
    DefinedExceptionService definedExceptionService;

    @PostMapping("/qryExceptionList")
    @BusiResponseBody
    public RspBO qryExceptionList(@RequestBody DefinedExceptionBO definedExceptionBO){
        // The whole BO serves as the filter, so the service decides which populated fields narrow
        // the list.
        return definedExceptionService.queryByCond(definedExceptionBO);
    }


    @PostMapping("/qryExceptioById")
    @BusiResponseBody
    public RspBO qryExceptioById(@RequestBody DefinedExceptionBO definedExceptionBO){
        // Only definedExceptionId is read from the body; every other field sent is ignored for
        // this lookup.
        return definedExceptionService.queryDefinedExceptionByDefinedExceptionId(definedExceptionBO.getDefinedExceptionId());
    }


    @PostMapping("/updateException")
    @BusiResponseBody
    public RspBO updateException(@RequestBody DefinedExceptionBO definedExceptionBO){
        // The entire BO is forwarded, and the service method name shows it locates the row by
        // definedExceptionId.
        return definedExceptionService.updateDefinedExceptionByDefinedExceptionId(definedExceptionBO);
    }

}
