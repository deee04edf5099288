package com.quanovio.abilityadmin.app.service;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.app.model.bo.AppProviderReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppProviderRspBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqModifyBO;
import com.quanovio.abilityadmin.app.model.bo.AppRspBO;
import com.quanovio.abilityadmin.system.model.bo.AppForSelectRspBO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.util.List;

public interface AppService {

    /**
     * 应用列表
     * @param appReqBO
     * @return
     * @throws ZTBusinessException
     */
    RspBO<RspPage<AppRspBO>> qryAppListPageByCond(final AppReqBO appReqBO) throws ZTBusinessException;

    /**
     * 根据id查询应用详情
     * @param appId
     * @return
     * @throws ZTBusinessException
     */
    RspBO<AppRspBO> qryAppByAppId(final Long appId) throws ZTBusinessException;

    /**
     * 注册应用
     * @param bo
     * @return
     * @throws ZTBusinessException
     */
    RspBO<Boolean> appRegiste(AppReqBO bo) throws ZTBusinessException;

    /**
     * 启用应用
     * @param appIds
     * @return
     * @throws ZTBusinessException
     */
    RspBO<Boolean> updateAttendIn(final List<Long> appIds) throws ZTBusinessException;

    /**
     * 停用应用
     * @param appIds
     * @return
     * @throws ZTBusinessException
     */
    RspBO<Boolean> updateAttendOut(final List<Long> appIds) throws ZTBusinessException;

    /**
     * 修改应用详情
     * @param bo
     * @return
     * @throws ZTBusinessException
     */
    RspBO<Boolean> appUpdate(AppReqModifyBO bo) throws ZTBusinessException;

    /**
     * 删除应用
     * @param appId
     * @return
     * @throws ZTBusinessException
     */
    RspBO<Boolean> deleteApp(final Long appId) throws ZTBusinessException;

    /**
     * 提供者应用列表
     * @param appProviderReqBO
     * @return
     * @throws ZTBusinessException
     */
    RspBO<RspPage<AppProviderRspBO>> qryAppProviderPageByCond(AppProviderReqBO appProviderReqBO) throws ZTBusinessException;

    /**
     * 查询所有应用id，name
     * @return
     */
    List<AppForSelectRspBO> queryAllApp();

    /**
     * 查询所有接口提供者应用
     * @return
     */
    List<JSONObject> queryAllProvideApp();

    /**
     * 查询接口提供者应用及其编码
     * @return
     */
    List<OptionGenerRspBO<String, String>> appProvideListWithCode();

    /**
     * 校验应用的编码
     * @param appCode 传appCode即可
     * @return
     */
    RspBO<Boolean> checkRegionCode(String appCode)throws ZTBusinessException;

    /**
     * 校验名称重复
     * @param appName 名称
     */
    RspBO<Boolean> checkAppName(Long id, String appName) throws ZTBusinessException;

    /**
     * 校验编码重复
     * @param appCode 编码
     */
    RspBO<Boolean> checkAppCode(Long id, String appCode) throws ZTBusinessException ;



    /**
     * 根据租户id查询当前租户可见及可操作的应用提供方
     * @return
     */
    RspBO qryAppProvideByTenantId();
}
