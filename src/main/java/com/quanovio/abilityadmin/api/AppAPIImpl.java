/*
 * Implements AppAPI by sending lookups straight to AppMapper and writes to AppService or
 * AppSubscribeService. Untyped inputs, such as Object, JSONObject and lists of JSONObject, become
 * the services' request beans through a fastjson serialize-then-parse round trip. Subscription
 * results go back to JSONObject the same way. Persistence objects reach callers only after
 * BeanMapper converts them to AppBO.
 */
package com.quanovio.abilityadmin.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppSubscribeDeployBO;
import com.quanovio.abilityadmin.app.model.bo.QryAppSubscribeReqBO;
import com.quanovio.abilityadmin.app.model.bo.QryAppSubscribeRspBO;
import com.quanovio.abilityadmin.app.service.AppService;
import com.quanovio.abilityadmin.app.service.AppSubscribeService;
import com.quanovio.abilityadmin.mapper.AppMapper;
import com.quanovio.abilityadmin.mapper.AppSecretMapper;
import com.quanovio.abilityadmin.model.po.AppPO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.api.AppAPI;
import com.quanovio.portalcommon.model.AppBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class AppAPIImpl implements AppAPI {

    @Resource
    AppMapper appMapper;

    @Resource
    AppSecretMapper appSecretMapper;

    @Resource
    private AppService appService;

    @Resource
    private AppSubscribeService appSubscribeService;

    /**
     * app引擎接口，按appName和appCode查询应用
     *
     * @param appName
     * @param appCode
     * @param hirerId
     * @return
     */
    @Override
    public List<AppBO> queryAppByAppNameAndAppCode(String appName, String appCode, Long hirerId) {
        List<AppPO> appPOList = appMapper.queryAppByAppNameAndAppCode(appName, appCode, hirerId);
        return BeanMapper.mapList(appPOList, AppBO.class);
    }

    /**
     * app引擎接口， appId 查询应用
     *
     * @param appId
     * @return
     */
    @Override
    public AppBO queryAppByAppId(Long appId) {
        AppPO appPO = appMapper.queryByAppId(appId);
        return BeanMapper.map(appPO, AppBO.class);
    }

    /**
     * app引擎接口,租户下应用对应的区域编码查询应用
     *
     * @param tenantId
     * @param regionCode
     * @return
     */
    @Override
    public AppBO queryAppByRegionCode(Long tenantId, String regionCode) {
        List<AppPO> appPOList = appMapper.queryAppByTenantIdRegionCode(tenantId, regionCode);
        // When several apps match the tenant and region, only the first row returned is used; an
        // empty list gives null.
        if (appPOList.isEmpty()) {
            return null;
        }
        return BeanMapper.map(appPOList.get(0), AppBO.class);
    }

    @Override
    public AppBO queryAppByAppCode(Long tenantId, String appCode) {
        AppPO entity = new AppPO();
        entity.setAppCode(appCode);
        entity.setHirerId(tenantId);
        AppPO appPo = appMapper.queryLimitOne(entity);
        // ObjectUtils.isEmpty is true for null, so a missing app returns null instead of being
        // mapped.
        if (ObjectUtils.isEmpty(appPo)) {
            return null;
        }

        return BeanMapper.map(appPo, AppBO.class);
    }

    @Override
    public RspBO<Boolean> appRegiste(Object obj) throws ZTBusinessException {
        // The round trip converts any input, such as a map or another bean, into AppReqBO by field
        // name; fields AppReqBO lacks are dropped.
        AppReqBO appRegisteReqBO = JSON.parseObject(JSON.toJSONString(obj), AppReqBO.class);
        return appService.appRegiste(appRegisteReqBO);
    }

    @Override
    public RspBO<Boolean> checkAppCode(Long hirerId, String appCode) throws ZTBusinessException {
        // Passes null as the middle argument; the response is true only when the mapper returns
        // null for this tenant and code.
        return RspBO.success(appMapper.checkAppCode(hirerId, null, appCode) == null);
    }

    @Override
    public List<JSONObject> qryAppSubscribeListPageByCond(JSONObject obj) throws ZTBusinessException {
        QryAppSubscribeReqBO qryAppSubscribeReqBO = JSON.parseObject(JSON.toJSONString(obj), QryAppSubscribeReqBO.class);
        RspBO<RspPage<QryAppSubscribeRspBO>> rsp = appSubscribeService.qryAppSubscribeListPageByCond(qryAppSubscribeReqBO);
        // Only the page rows are returned, so paging totals are not passed on; each row is
        // re-parsed into a JSONObject.
        return JSON.parseArray(JSON.toJSONString(rsp.getData().getRows()), JSONObject.class);
    }

    @Override
    public RspBO<Boolean> deleteAppSubscribe(List<JSONObject> list) throws ZTBusinessException {
        // The anonymous TypeReference keeps the generic element type, so the elements become
        // AppSubscribeDeployBO and not plain maps.
        List<AppSubscribeDeployBO> appSubscribeDeployBOList = JSON.parseObject(JSON.toJSONString(list), new TypeReference<List<AppSubscribeDeployBO>>() {
        });
        return appSubscribeService.deleteAppSubscribe(appSubscribeDeployBOList);
    }

    @Override
    public RspBO<Boolean> updateAttendIn(List<Long> list) throws ZTBusinessException {
        return appService.updateAttendIn(list);
    }

    @Override
    public RspBO<Boolean> updateAttendOut(List<Long> list) throws ZTBusinessException {
        return appService.updateAttendOut(list);
    }

    /**
     * 删除App
     *
     * @param appId
     * @return
     * @throws ZTBusinessException
     */
    @Override
    public RspBO<Boolean> deleteApp(Long appId) throws ZTBusinessException {
        return appService.deleteApp(appId);
    }

}
