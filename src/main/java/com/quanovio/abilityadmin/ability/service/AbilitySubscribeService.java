package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.AbilitySubscribeDeployBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilitySubscribeReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilitySubscribeRspBO;
import com.quanovio.abilityadmin.app.model.bo.AppSubscribeDeployBO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.util.List;

/**
 * 服务能力已订阅服务
 *
 */
public interface AbilitySubscribeService {

    /**
     * 根据条件服务能力查询已绑定服务列表
     *
     * @param reqBO
     * @return
     */
    RspBO<RspPage<QryAbilitySubscribeRspBO>> qryAbilitySubscribeListPageByCond(final QryAbilitySubscribeReqBO reqBO) throws ZTBusinessException;


    /**
     * 根据条件服务能力查询未订阅服务列表
     *
     * @param reqBO
     * @return
     */
    RspBO<RspPage<QryAbilitySubscribeRspBO>> qryAbilityUnSubscribeListPageByCond(final QryAbilitySubscribeReqBO reqBO) throws ZTBusinessException;


    /**
     * 批量删除订阅
     *
     * @param appSubscribeDeployBOS
     * @return
     */
    RspBO<Boolean> deleteAbilitySubscribe(final List<AppSubscribeDeployBO> appSubscribeDeployBOS) throws ZTBusinessException;

    /**
     * 订阅服务能力
     *
     * @param AbilitySubscribeDeployBOS
     * @return
     */
    RspBO<Boolean> addAbilitySubscribe(final List<AbilitySubscribeDeployBO> AbilitySubscribeDeployBOS) throws ZTBusinessException;
}
