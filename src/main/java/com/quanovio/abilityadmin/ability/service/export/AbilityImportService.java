/*
 * Contract for bringing ability data in from an ability request, a Postman source or a URL. The
 * URL and Postman sources each have a check step, and Postman also has a confirm step, both taking
 * the same check request BO.
 */
package com.quanovio.abilityadmin.ability.service.export;

import com.quanovio.abilityadmin.ability.model.bo.export.ImportAbilityReqBO;
import com.quanovio.abilityadmin.ability.model.bo.export.ImportPostmanCheckReqBO;
import com.quanovio.abilityadmin.ability.model.bo.export.ImportUrlReqBO;
import com.quanovio.portalcommon.model.bo.RspBO;

/**
 * @Describe 能力导入
 */
public interface AbilityImportService {
    /**
     * 导入能力数据
     */
    RspBO importAbility(ImportAbilityReqBO abilityReqBO);
    RspBO importPostman(ImportAbilityReqBO abilityReqBO);
    RspBO importUrl(ImportUrlReqBO reqBO);
    /**
     * The check and confirm calls all take ImportPostmanCheckReqBO, including the URL check.
     */
    RspBO checkoutImportUrl(ImportPostmanCheckReqBO checkReqBO);
    RspBO checkoutImportPostman(ImportPostmanCheckReqBO checkReqBO);
    RspBO confirmImportPostman(ImportPostmanCheckReqBO checkReqBO);
}
