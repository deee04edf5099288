// Replacement for the maker's library class com.quanovio.portalcommon.api.AppAPI (not served by any registry): written from its callers.
package com.quanovio.portalcommon.api;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.portalcommon.model.AppBO;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.List;

/**
 * App data and app operations offered to other modules.
 */
public interface AppAPI {

    List<AppBO> queryAppByAppNameAndAppCode(String appName, String appCode, Long hirerId);

    AppBO queryAppByAppId(Long appId);

    AppBO queryAppByRegionCode(Long tenantId, String regionCode);

    AppBO queryAppByAppCode(Long tenantId, String appCode);

    RspBO<Boolean> appRegiste(Object obj);

    RspBO<Boolean> checkAppCode(Long hirerId, String appCode);

    List<JSONObject> qryAppSubscribeListPageByCond(JSONObject obj);

    RspBO<Boolean> deleteAppSubscribe(List<JSONObject> list);

    RspBO<Boolean> updateAttendIn(List<Long> list);

    RspBO<Boolean> updateAttendOut(List<Long> list);

    RspBO<Boolean> deleteApp(Long appId);
}
