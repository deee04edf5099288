/*
 * Declares the operations on an app's ability associations. The list query and the export take the
 * same request type, so one set of filters can drive both. Unbinding takes a batch of requests in
 * a single call.
 */
package com.quanovio.abilityadmin.app.service;

import com.quanovio.abilityadmin.app.model.bo.AppAbilityRepBO;
import com.quanovio.abilityadmin.app.model.bo.AppCreatExportRspBo;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRepBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppUnbindAbilityReqBO;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.List;
import java.util.Map;

public interface AppAssociationService {
    RspBO<Map<String, Object>> inquireList(AppAbilityRepBO appAbilityRepBO);

    AppCreatExportRspBo creatExport(AppAbilityRepBO appAbilityRepBO);

    RspBO<List<Object>> copyPartList(AppReqBO appReqBO);

    /**
     * Returns a raw RspBO, so callers get no typed payload back.
     */
    RspBO unBindAbility(List<AppUnbindAbilityReqBO> appUnbindAbilityReqBOList);

    RspBO qryClusterInfo(AppRegionRepBO appRegionRepBO);
}
