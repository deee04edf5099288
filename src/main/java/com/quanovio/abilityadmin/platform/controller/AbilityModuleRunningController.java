/*
 * Exposes two read-only status endpoints under the configured ability context path. Each endpoint
 * hands the call straight to AbilityModuleRunningService and returns its RspBO unchanged. The
 * controller keeps no state of its own, so the service decides everything that gets reported.
 */
package com.quanovio.abilityadmin.platform.controller;

import com.quanovio.abilityadmin.platform.service.AbilityModuleRunningService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/running")
public class AbilityModuleRunningController {

    @Autowired
    private AbilityModuleRunningService abilityModuleRunningService;

    //线程池运行状态
    @RequestMapping("/spool")
    @BusiResponseBody
    public RspBO getRunningSpool(){
        // The raw RspBO type means the payload shape is set entirely by spoolRunning.
        return abilityModuleRunningService.spoolRunning();
    }

    //mock运行状态
    @RequestMapping("/mock")
    @BusiResponseBody
    public RspBO<Boolean> getRunningMock(){
        // The payload is typed as a Boolean flag from mockRunning.
        return abilityModuleRunningService.mockRunning();
    }
}
