/*
 * Declares list queries that each return a different row type for the same request. Most take a
 * shared SyncDataReqBO, whose properties filter every statement that receives it. Reference tables
 * such as response codes, system code types and values, and defined exceptions are read with no
 * argument. The plugin deploy query binds its own ids. The interface holds no state, so a caller
 * can run the queries in any order and combine the lists itself.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.DefinedExceptionPO;
import com.quanovio.abilityadmin.model.po.RspCodePO;
import com.quanovio.abilityadmin.model.po.SystemCodeTypePO;
import com.quanovio.abilityadmin.model.po.SystemCodeValuePO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityExtBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityExtColumnBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityExtCustomBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityLogicBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityParamBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityPluginBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityProvideDeployBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityProvideDubboCustomBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityProvideDubboCustomInputBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityProvideHsfCustomBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityProvideHsfCustomInputBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityProvideHttpCustomBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityToVegaBo;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityTransBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityWsExtBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAppBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAppExtColumnBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAppSecretBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAppSubscribeDeployBO;
import com.quanovio.abilityadmin.system.model.bo.SyncPluginBO;
import com.quanovio.abilityadmin.system.model.bo.SyncRateLimiterAbilityBO;
import com.quanovio.abilityadmin.system.model.bo.SyncRateLimiterSubscribeBO;
import com.quanovio.abilityadmin.system.model.bo.SyncRegionAddrBO;
import com.quanovio.abilityadmin.system.model.bo.SyncRegionBO;
import com.quanovio.abilityadmin.system.model.bo.SyncRegionCertificateBO;
import com.quanovio.abilityadmin.system.model.bo.SyncSubAbilityBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SyncDataMapper {

    /**
     * Each SyncDataReqBO query sees the request's properties by name in its SQL. When nothing
     * matches, MyBatis returns an empty list rather than null.
     */
    List<SyncAbilityBO> queryAbility(SyncDataReqBO reqBo);

    List<SyncAbilityExtBO> queryAbilityExt(SyncDataReqBO reqBo);

    List<SyncAbilityExtCustomBO> queryAbilityExtCustom(SyncDataReqBO reqBo);

    List<SyncAbilityExtColumnBO> queryAbilityExtColumn(SyncDataReqBO reqBo);

    /**
     * Unlike its neighbours, this query takes four separately bound ids (clusterId, hirerId,
     * abilityId, pluginId) instead of a SyncDataReqBO, so callers must copy the matching values
     * out of the request.
     */
    List<SyncAbilityPluginBO> queryAbilityPluginDeploy(@Param("clusterId")Long clusterId,
                                                       @Param("hirerId")Long hirerId,
                                                       @Param("abilityId")Long abilityId,
                                                       @Param("pluginId")Long pluginId);

    List<SyncAbilityProvideDeployBO> queryAbilityProvideDeploy(SyncDataReqBO reqBo);

    List<SyncAbilityProvideDubboCustomBO> queryAbilityProvideDubboCustom(SyncDataReqBO reqBo);

    /**
     * The Dubbo and HSF custom input queries are separate statements from their parent custom
     * queries, so each list must be fetched on its own.
     */
    List<SyncAbilityProvideDubboCustomInputBO> queryAbilityProvideDubboCustomInput(SyncDataReqBO reqBo);

    List<SyncAbilityProvideHsfCustomBO> queryAbilityProvideHsfCustom(SyncDataReqBO reqBo);

    List<SyncAbilityProvideHsfCustomInputBO> queryAbilityProvideHsfCustomInput(SyncDataReqBO reqBo);

    List<SyncAbilityWsExtBO> queryAbilityWsExt(SyncDataReqBO reqBo);

    List<SyncAbilityProvideHttpCustomBO> queryAbilityProvideHttpCustom(SyncDataReqBO reqBo);

    List<SyncRateLimiterAbilityBO> queryRateLimiterAbility(SyncDataReqBO reqBo);

    List<SyncAppSubscribeDeployBO> queryAppSubscribeDeploy(SyncDataReqBO reqBo);

    List<SyncRateLimiterSubscribeBO> queryRateLimiterSubscribe(SyncDataReqBO reqBo);

    List<SyncPluginBO> queryPlugin(SyncDataReqBO reqBo);

    List<SyncRegionBO> queryRegion(SyncDataReqBO reqBo);

    List<SyncRegionAddrBO> queryRegionAddr(SyncDataReqBO reqBo);

    /**
     * Takes no argument, so the request's filter never narrows this list. The same holds for the
     * system code type, system code value and defined exception queries.
     */
    List<RspCodePO> queryRspCode();

    List<SyncSubAbilityBO> querySubAbility(SyncDataReqBO reqBo);

    List<SystemCodeTypePO> querySystemCodeType();

    List<SystemCodeValuePO> querySystemCodeValue();

    List<DefinedExceptionPO> queryDefinedException();

    /**
     * The app and app secret rows come from separate statements. Matching them is left to the
     * caller.
     */
    List<SyncAppBO> queryApp(SyncDataReqBO reqBo);

    List<SyncAppSecretBO> queryAppSecret(SyncDataReqBO reqBo);

    List<SyncAbilityLogicBO> queryAbilityLogic(SyncDataReqBO reqBo);

    List<SyncAbilityParamBO> queryAbilityParam(SyncDataReqBO reqBo);

    List<SyncRegionCertificateBO> queryRegionCertificate(SyncDataReqBO reqBo);

    List<SyncAppExtColumnBO> queryAppExtColumn(SyncDataReqBO reqBo);

    List<SyncAbilityTransBO> queryAbilityTrans(SyncDataReqBO reqBo);

    /**
     * Like the other request-driven queries, this returns an empty list when nothing matches.
     */
    List<SyncAbilityToVegaBo> queryAbilityToVega(SyncDataReqBO reqBo);

}
