/*
 * Declares subscription management between apps and abilities. Two paged queries return an app's
 * subscribed and unsubscribed lists from the same request type. Subscribe and unsubscribe each
 * take a list of deployment records and handle them as one batch. Every method can throw
 * ZTBusinessException as well as return a wrapped result, so callers must handle both failure
 * paths.
 */
package com.quanovio.abilityadmin.app.service;

import com.quanovio.abilityadmin.app.model.bo.AppSubscribeDeployBO;
import com.quanovio.abilityadmin.app.model.bo.QryAppSubscribeReqBO;
import com.quanovio.abilityadmin.app.model.bo.QryAppSubscribeRspBO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.util.List;

public interface AppSubscribeService {

    /**
     * 应用已订阅列表
     * @param qryAppSubscribeReqBO
     * @return
     * @throws ZTBusinessException
     */
    RspBO<RspPage<QryAppSubscribeRspBO>> qryAppSubscribeListPageByCond(final QryAppSubscribeReqBO qryAppSubscribeReqBO) throws ZTBusinessException;

    /**
     * 应用未订阅列表
     * @param qryAppSubscribeReqBO
     * @return
     * @throws ZTBusinessException
     */
    RspBO<RspPage<QryAppSubscribeRspBO>> qryAppUnSubscribeListPageByCond(final QryAppSubscribeReqBO qryAppSubscribeReqBO) throws ZTBusinessException;

    /**
     * 应用退订
     * @param appSubscribeDeployBOList
     * @return
     * @throws ZTBusinessException
     */
    RspBO<Boolean> deleteAppSubscribe(final List<AppSubscribeDeployBO> appSubscribeDeployBOList) throws ZTBusinessException;

    /**
     * 应用订阅
     * @param appSubscribeDeployBOList
     * @return
     * @throws ZTBusinessException
     */
    RspBO<Boolean> addAppSubscribe(final List<AppSubscribeDeployBO> appSubscribeDeployBOList) throws ZTBusinessException;

}
