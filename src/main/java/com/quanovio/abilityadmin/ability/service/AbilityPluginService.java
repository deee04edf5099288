package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.AbilityBindPluginBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginReqsBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginRspBO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.util.List;

/**
 * 服务能力已绑定插件服务
 *
 */
public interface AbilityPluginService {

    /**
     * 根据条件服务能力查询未绑定插件列表
     *
     * @param reqBO
     * @return
     */
    RspBO<RspPage<QryPluginRspBO>> qryUnBindPluginsListPageByCond(final QryPluginReqBO reqBO) throws ZTBusinessException;

    /**
     * 根据条件服务能力查询已绑定插件列表
     *
     * @param reqBO
     * @return
     */
    RspBO<RspPage<QryPluginRspBO>> qryBindPluginsListPageByCond(final QryPluginReqBO reqBO) throws ZTBusinessException;

    /**
     * 根据条件删除服务能力已绑定的插件
     *
     * @param reqBO
     * @return
     */
    RspBO<Boolean> deleteAbilityPlugin(final QryPluginReqBO reqBO) throws ZTBusinessException;

    /**
     * 根据条件删除批量服务能力已绑定的插件
     *
     * @param reqBO
     * @return
     */
    RspBO<Boolean> bathDeleteAbilityPlugin(final QryPluginReqBO reqBO) throws ZTBusinessException;

    /**
     * 批量解除插件绑定
     *
     * @param qryPluginReqsBOs
     * @return
     */
    RspBO bathPluginUnBindAbility(List<QryPluginReqsBO> qryPluginReqsBOs) throws ZTBusinessException;

    /**
     * 服务能力绑定插件
     *
     * @param reqBO
     * @return
     */
    RspBO saveAbilityBindPlugin(final AbilityBindPluginBO reqBO) throws ZTBusinessException;
}
