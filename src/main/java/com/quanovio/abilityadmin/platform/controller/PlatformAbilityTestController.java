/*
 * Single POST endpoint that binds a JSON body to InquryInformationBO and returns whatever
 * PlatformAbilityTestService.qryInformation produces. No request data is checked or changed before
 * delegation.
 */
package com.quanovio.abilityadmin.platform.controller;

import com.quanovio.abilityadmin.platform.model.bo.InquryInformationBO;
import com.quanovio.abilityadmin.platform.service.PlatformAbilityTestService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/plat/ability")
public class PlatformAbilityTestController {

    @Autowired
    private PlatformAbilityTestService platformAbilityTestService;

    @PostMapping("/inqury")
    @BusiResponseBody
    public RspBO qryInformation(@RequestBody InquryInformationBO inquryInformationBO){
        // Any validation or failure result comes from the service's RspBO, not from this layer.
        return platformAbilityTestService.qryInformation(inquryInformationBO);
    }
}
