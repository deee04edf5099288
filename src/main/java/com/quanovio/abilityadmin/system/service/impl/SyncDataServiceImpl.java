/*
 * Answers data-sync requests by reading configuration tables and returning their rows in one map
 * keyed by table name, wrapped in a success response. Both public entry points validate the
 * request, then branch on its first level to a private query helper. That helper branches again on
 * the second level to pick a group of tables, and an unknown level at either step throws a
 * business exception. Full and incremental sync share the ability, app and plugin helpers; the int
 * flag changes the log text and, in the plugin helper, which argument slot gets the primary id. A
 * full plugin sync also merges in maps from three other sync services.
 */
package com.quanovio.abilityadmin.system.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quanovio.abilityadmin.ability.service.AbilityDynamicService;
import com.quanovio.abilityadmin.mapper.AbilityMeltMapper;
import com.quanovio.abilityadmin.mapper.SyncDataMapper;
import com.quanovio.abilityadmin.mapper.SystemCodeValueMapper;
import com.quanovio.abilityadmin.mapper.SystemExtColumnMapper;
import com.quanovio.abilityadmin.model.po.AbilityMeltPo;
import com.quanovio.abilityadmin.model.po.DefinedExceptionPO;
import com.quanovio.abilityadmin.model.po.RspCodePO;
import com.quanovio.abilityadmin.model.po.SystemCodeTypePO;
import com.quanovio.abilityadmin.model.po.SystemCodeValuePO;
import com.quanovio.abilityadmin.model.po.SystemExtColumnPO;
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
import com.quanovio.abilityadmin.system.model.bo.SyncSystemExtColumnPO;
import com.quanovio.abilityadmin.system.service.SyncDataService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.mapper.PluginRouteColumnMapper;
import com.quanovio.plugin.mapper.PluginRouteExtMapper;
import com.quanovio.plugin.mapper.PluginRouteMapper;
import com.quanovio.plugin.model.bo.rsp.SyncPluginRouteBO;
import com.quanovio.plugin.model.bo.rsp.SyncPluginRouteColumnBO;
import com.quanovio.plugin.model.bo.rsp.SyncPluginRouteExtBO;
import com.quanovio.plugin.service.IpSyncDataService;
import com.quanovio.plugin.service.PrioritySyncDataService;
import com.quanovio.plugin.service.impl.TokenSyncDataService;
import com.quanovio.portalcommon.api.PluginAPI;
import com.quanovio.portalcommon.constant.CodeMsg;
import com.quanovio.portalcommon.enums.FisrtLevelEnum;
import com.quanovio.portalcommon.enums.SecondLevelEnum;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Holds only injected beans and a logger, so each call builds its own result map and calls don't
 * affect one another.
 */
@Service
public class SyncDataServiceImpl implements SyncDataService {

    private static final Logger log = LoggerFactory.getLogger(SyncDataServiceImpl.class);

    @Resource
    private SyncDataMapper syncDataMapper;

    @Resource
    private AbilityMeltMapper abilityMeltMapper;

    @Resource
    private SystemExtColumnMapper systemExtColumnMapper;

    @Resource
    private SystemCodeValueMapper systemCodeValueMapper;

    /**
     * Used only while building the system_ext_column options, to fetch option lists from a
     * column's configured URL.
     */
    @Resource
    private AbilityDynamicService abilityDynamicService;

    /**
     * Supplies the plugin ids and the ability-plugin deploy ids that the plugin route queries are
     * keyed on.
     */
    @Resource
    private PluginAPI pluginAPI;
    @Resource
    private PluginRouteMapper pluginRouteMapper;
    @Resource
    private PluginRouteExtMapper pluginRouteExtMapper;
    @Resource
    private PluginRouteColumnMapper pluginRouteColumnMapper;
    /**
     * This and the next two services are consulted only by a full sync of the plugin module; their
     * response data is merged into the plugin map.
     */
    @Resource
    private IpSyncDataService ipSyncDataService;
    @Resource
    private PrioritySyncDataService prioritySyncDataService;
    @Resource
    private TokenSyncDataService tokenSyncDataService;

    /**
     * Full sync: picks a helper by the first level and passes flag 0 to the helpers that take one.
     * The exception and system-code helpers take no flag. Returns whatever map the chosen helper
     * produced, possibly extended by the three plugin sync services.
     */
    @Override
    public RspBO syncAllData(SyncDataReqBO syncDataBO) {
        // The four named fields are checked before anything is read; primaryId is not in the list,
        // so a full sync may arrive without one.
        ValidBatchUtils.isNotEmpty(syncDataBO, new String[]{"clusterId", "hirerId", "firstLevel", "secondLevel"});
        // Every branch below either assigns this map or throws, so the success response never
        // wraps the initial null.
        Map<String, Object> map = null;

        String firstLevel = syncDataBO.getFirstLevel();
        // The first level picks the module; the helper then uses the second level to choose the
        // table group inside it.
        if (FisrtLevelEnum.ABILITY.getCode().equals(firstLevel)) {
            // 全量查询能力相关表数据
            map = qryAbility(syncDataBO, 0);
        } else if (FisrtLevelEnum.APP.getCode().equals(firstLevel)) {
            // 全量查询应用、不同地域相关表数据
            map = qryApp(syncDataBO, 0);
        } else if (FisrtLevelEnum.PLUGIN.getCode().equals(firstLevel)) {
            // 全量查询插件以及和插件内部逻辑绑定相关表数据
            map = qryPlugin(syncDataBO, 0);
            // The ip service's response data is cast to a map and merged into the plugin map. Keys
            // it shares with the plugin map replace the plugin helper's lists. The same applies to
            // the two merges that follow.
            RspBO ipSyncData = ipSyncDataService.syncAllData(syncDataBO);
            if (!ObjectUtils.isEmpty(ipSyncData)) {
                Map<String, Object> syncDataMap = (Map<String, Object>) ipSyncData.getData();
                map.putAll(syncDataMap);
            }
            // Merged after the ip data, so on a shared key the priority service's value replaces
            // the ip service's.
            RspBO prioritySyncData = prioritySyncDataService.syncAllData(syncDataBO);
            if (!ObjectUtils.isEmpty(prioritySyncData)) {
                Map<String, Object> syncDataMap = (Map<String, Object>) prioritySyncData.getData();
                map.putAll(syncDataMap);
            }
            // Merged last, so on a shared key the token service's value wins over both earlier
            // merges.
            RspBO tokenSyncData = tokenSyncDataService.syncAllData(syncDataBO);
            if (!ObjectUtils.isEmpty(tokenSyncData)) {
                Map<String, Object> syncDataMap = (Map<String, Object>) tokenSyncData.getData();
                map.putAll(syncDataMap);
            }
        } else if (FisrtLevelEnum.EXCEPTION.getCode().equals(firstLevel)) {
            // 全量查询异常自定义相关表数据
            map = qryException(syncDataBO);
        } else if (FisrtLevelEnum.SYSTEM_CODE.getCode().equals(firstLevel)) {
            // 全量查询字典值自定义相关表数据
            map = qrySystemCode(syncDataBO);
        } else {
            // Unlike the incremental path and the helpers, this message is not filled with the
            // rejected level and nothing is logged first.
            throw new ZTBusinessException(CodeMsg.SYNC_ERROR.getMessage());
        }
        // The map holds only table keys whose query returned a non-null list; an empty list still
        // appears under its key.
        return RspBO.success(map);
    }

    /**
     * Incremental sync covers only the ability, app and plugin modules, passing flag 1. Exception
     * and system-code levels, accepted by full sync, fall into the error branch here.
     */
    @Override
    public RspBO syncIncrementData(SyncDataReqBO syncDataBO) {
        // Adds primaryId to the required fields, since incremental requests name the row they
        // start from or refer to.
        ValidBatchUtils.isNotEmpty(syncDataBO, new String[]{"clusterId", "hirerId", "firstLevel", "secondLevel", "primaryId"});
        Map<String, Object> map = null;

        String firstLevel = syncDataBO.getFirstLevel();
        if (FisrtLevelEnum.ABILITY.getCode().equals(firstLevel)) {
            //增量查询能力相关表数据
            map = qryAbility(syncDataBO, 1);
        } else if (FisrtLevelEnum.APP.getCode().equals(firstLevel)) {
            //增量查询应用、不同地域相关表数据
            map = qryApp(syncDataBO, 1);
        } else if (FisrtLevelEnum.PLUGIN.getCode().equals(firstLevel)) {
            //增量查询插件以及和插件内部逻辑绑定相关表数据
            map = qryPlugin(syncDataBO, 1);
        } else {
            log.error("请填写正确的同步模块,当前模块为:{}", firstLevel);
            // The rejected first level is both logged and filled into the exception message so the
            // caller sees which value was wrong.
            throw new ZTBusinessException(CodeMsg.SYNC_ERROR.fillArgs(firstLevel).getMessage());
        }
        return RspBO.success(map);
    }


    /**
     * 查询能力模块相关表数据，type为0时全量查询，否则增量查询
     */
    private Map<String, Object> qryAbility(SyncDataReqBO syncDataBO, int type) {
        // A fresh map per call; keys are table names so the receiver can route each list to its
        // table.
        Map<String, Object> map = Maps.newHashMap();
        String secondLevel = syncDataBO.getSecondLevel();
        // In this helper the id is only logged; the mappers receive the whole request and read the
        // id from it themselves.
        Long primaryId = syncDataBO.getPrimaryId();
        // The basic group returns thirteen keys in one call, from ability through
        // rate_limiter_ability, so a client syncing abilities gets the core row and its dependent
        // tables together.
        if (SecondLevelEnum.ABILITY_BASIC.getCode().equals(secondLevel)) {
            // The flag selects only which log line is written. The query below is identical for
            // full and incremental sync, so any filtering by primaryId lives in the mapper.
            if (type == 0) { //全量查询ability表数据
                log.info("全量查询{}表数据", "ability");
            } else { //增量查询ability表数据
                log.info("增量查询{}表数据，主键id：{}", "ability", primaryId);
            }
            List<SyncAbilityBO> abilityBOList = syncDataMapper.queryAbility(syncDataBO);
            // Only a null result is skipped. An empty list is still put, so the key is present
            // with no rows; the same holds for every table below.
            if (!ObjectUtil.isNull(abilityBOList)) {
                map.put("ability", abilityBOList);
            }

            if (type == 0) { //全量查询ability_to_vega表数据
                log.info("全量查询{}表数据", "ability_to_vega");
            } else { //增量查询ability_to_vega表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_to_vega", primaryId);
            }
            List<SyncAbilityToVegaBo> abilityToVegaBoList = syncDataMapper.queryAbilityToVega(syncDataBO);
            if (!ObjectUtil.isNull(abilityToVegaBoList)) {
                map.put("ability_to_vega", abilityToVegaBoList);
            }

            if (type == 0) { //全量查询ability_melt表数据
                log.info("全量查询{}表数据", "ability_melt");
            } else { //增量查询ability_melt表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_melt", primaryId);
            }
            // Read through a separate mapper, still handed the whole request, so it is subject to
            // the same request-driven filtering as the others.
            List<AbilityMeltPo> abilityMeltList = abilityMeltMapper.selectAll(syncDataBO);
            if (!ObjectUtil.isNull(abilityMeltList)) {
                map.put("ability_melt", abilityMeltList);
            }

            if (type == 0) { //全量查询ability_ext_custom表数据
                log.info("全量查询{}表数据", "ability_ext_custom");
            } else { //增量查询ability_ext_custom表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_ext_custom", primaryId);
            }
            List<SyncAbilityExtCustomBO> abilityExtCustomBOList = syncDataMapper.queryAbilityExtCustom(syncDataBO);
            if (!ObjectUtil.isNull(abilityExtCustomBOList)) {
                map.put("ability_ext_custom", abilityExtCustomBOList);
            }

            if (type == 0) {  //全量查询ability_ext_column表数据
                log.info("全量查询{}表数据", "ability_ext_column");
            } else { //增量查询ability_ext_column表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_ext_column", primaryId);
            }
            List<SyncAbilityExtColumnBO> abilityExtColumnBOList = syncDataMapper.queryAbilityExtColumn(syncDataBO);
            if (!ObjectUtil.isNull(abilityExtColumnBOList)) {
                map.put("ability_ext_column", abilityExtColumnBOList);
            }

            if (type == 0) { //全量查询ability_trans表数据
                log.info("全量查询{}表数据", "ability_trans");
            } else { //增量查询ability_trans表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_trans", primaryId);
            }
            List<SyncAbilityTransBO> abilityTransBOList = syncDataMapper.queryAbilityTrans(syncDataBO);
            if (!ObjectUtil.isNull(abilityTransBOList)) {
                map.put("ability_trans", abilityTransBOList);
            }

            if (type == 0) { //全量查询sub_ability表数据
                log.info("全量查询{}表数据", "sub_ability");
            } else { //查询sub_ability表数据
                log.info("增量查询{}表数据，主键id：{}", "sub_ability", primaryId);
            }
            List<SyncSubAbilityBO> subAbilityBOList = syncDataMapper.querySubAbility(syncDataBO);
            if (!ObjectUtil.isNull(subAbilityBOList)) {
                map.put("sub_ability", subAbilityBOList);
            }

            if (type == 0) { //全量查询ability_provide_dubbo_custom表数据
                log.info("全量查询{}表数据", "ability_provide_dubbo_custom");
            } else { //查询ability_provide_dubbo_custom表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_provide_dubbo_custom", primaryId);
            }
            // Dubbo, HSF and HTTP provider settings each come as a base table plus, for dubbo and
            // HSF, an input table, all put under their own keys.
            List<SyncAbilityProvideDubboCustomBO> abilityProvideDubboCustomBOList = syncDataMapper.queryAbilityProvideDubboCustom(syncDataBO);
            if (!ObjectUtil.isNull(abilityProvideDubboCustomBOList)) {
                map.put("ability_provide_dubbo_custom", abilityProvideDubboCustomBOList);
            }

            if (type == 0) { //全量查询ability_provide_dubbo_custom_input表数据
                log.info("全量查询{}表数据", "ability_provide_dubbo_custom_input");
            } else { //查询ability_provide_dubbo_custom_input表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_provide_dubbo_custom_input", primaryId);
            }
            List<SyncAbilityProvideDubboCustomInputBO> dubboCustomInputBOList = syncDataMapper.queryAbilityProvideDubboCustomInput(syncDataBO);
            if (!ObjectUtil.isNull(dubboCustomInputBOList)) {
                map.put("ability_provide_dubbo_custom_input", dubboCustomInputBOList);
            }

            if (type == 0) { //全量查询ability_provide_hsf_custom表数据
                log.info("全量查询{}表数据", "ability_provide_hsf_custom");
            } else { //查询ability_provide_hsf_custom表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_provide_hsf_custom", primaryId);
            }
            List<SyncAbilityProvideHsfCustomBO> hsfCustomBOList = syncDataMapper.queryAbilityProvideHsfCustom(syncDataBO);
            if (!ObjectUtil.isNull(hsfCustomBOList)) {
                map.put("ability_provide_hsf_custom", hsfCustomBOList);
            }

            if (type == 0) { //全量查询ability_provide_hsf_custom_input表数据
                log.info("全量查询{}表数据", "ability_provide_hsf_custom_input");
            } else { //查询ability_provide_hsf_custom_input表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_provide_hsf_custom_input", primaryId);
            }
            List<SyncAbilityProvideHsfCustomInputBO> hsfCustomInputBOList = syncDataMapper.queryAbilityProvideHsfCustomInput(syncDataBO);
            if (!ObjectUtil.isNull(hsfCustomInputBOList)) {
                map.put("ability_provide_hsf_custom_input", hsfCustomInputBOList);
            }

            if (type == 0) { //全量查询ability_provide_http_custom表数据
                log.info("全量查询{}表数据", "ability_provide_http_custom");
            } else { //查询ability_provide_http_custom表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_provide_http_custom", primaryId);
            }
            List<SyncAbilityProvideHttpCustomBO> httpCustomBOList = syncDataMapper.queryAbilityProvideHttpCustom(syncDataBO);
            if (!ObjectUtil.isNull(httpCustomBOList)) {
                map.put("ability_provide_http_custom", httpCustomBOList);
            }

            if (type == 0) { //全量查询rate_limiter_ability表数据
                log.info("全量查询{}表数据", "rate_limiter_ability");
            } else { //查询rate_limiter_ability表数据
                log.info("增量查询{}表数据，主键id：{}", "rate_limiter_ability", primaryId);
            }
            List<SyncRateLimiterAbilityBO> rateLimiterAbilityBOList = syncDataMapper.queryRateLimiterAbility(syncDataBO);
            if (!ObjectUtil.isNull(rateLimiterAbilityBOList)) {
                map.put("rate_limiter_ability", rateLimiterAbilityBOList);
            }
        } else if (SecondLevelEnum.ABILITY_EXT.getCode().equals(secondLevel)) {
            // The ext, logic, param and ws_ext groups each return a single table key, unlike the
            // basic and relation groups.
            if (type == 0) { //全量查询ability_ext表数据
                log.info("全量查询{}表数据", "ability_ext");
            } else { //查询ability_ext表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_ext", primaryId);
            }
            List<SyncAbilityExtBO> extBOList = syncDataMapper.queryAbilityExt(syncDataBO);
            if (!ObjectUtil.isNull(extBOList)) {
                map.put("ability_ext", extBOList);
            }
        } else if (SecondLevelEnum.ABILITY_LOGIC.getCode().equals(secondLevel)) {
            if (type == 0) { //全量查询ability_logic表数据
                log.info("全量查询{}表数据", "ability_logic");
            } else { //查询ability_logic表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_logic", primaryId);
            }
            List<SyncAbilityLogicBO> abilityLogicBOList = syncDataMapper.queryAbilityLogic(syncDataBO);
            if (!ObjectUtil.isNull(abilityLogicBOList)) {
                map.put("ability_logic", abilityLogicBOList);
            }
        } else if (SecondLevelEnum.ABILITY_PARAM.getCode().equals(secondLevel)) {
            if (type == 0) { //查询ability_param表数据
                log.info("全量查询{}表数据", "ability_param");
            } else { //查询ability_param表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_param", primaryId);
            }
            List<SyncAbilityParamBO> abilityParamBOS = syncDataMapper.queryAbilityParam(syncDataBO);
            if (!ObjectUtil.isNull(abilityParamBOS)) {
                map.put("ability_param", abilityParamBOS);
            }
        } else if (SecondLevelEnum.ABILITY_RELATION.getCode().equals(secondLevel)) {
            if (type == 0) { //全量查询app_subscribe_deploy表数据
                log.info("全量查询{}表数据", "app_subscribe_deploy");
            } else { //查询app_subscribe_deploy表数据
                log.info("增量查询{}表数据，主键id：{}", "app_subscribe_deploy", primaryId);
            }
            List<SyncAppSubscribeDeployBO> subscribeDeployBOList = syncDataMapper.queryAppSubscribeDeploy(syncDataBO);
            if (!ObjectUtil.isNull(subscribeDeployBOList)) {
                map.put("app_subscribe_deploy", subscribeDeployBOList);
            }
            if (type == 0) { //查询rate_limiter_subscribe表数据
                log.info("全量查询{}表数据", "rate_limiter_subscribe");
            } else { //查询rate_limiter_subscribe表数据
                log.info("增量查询{}表数据，主键id：{}", "rate_limiter_subscribe", primaryId);
            }
            List<SyncRateLimiterSubscribeBO> rateLimiterSubscribeBOList = syncDataMapper.queryRateLimiterSubscribe(syncDataBO);
            if (!ObjectUtil.isNull(rateLimiterSubscribeBOList)) {
                map.put("rate_limiter_subscribe", rateLimiterSubscribeBOList);
            }
            if (type == 0) { //查询ability_provide_deploy表数据
                log.info("全量查询{}表数据", "ability_provide_deploy");
            } else { //查询ability_provide_deploy表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_provide_deploy", primaryId);
            }
            List<SyncAbilityProvideDeployBO> provideDeployBOList = syncDataMapper.queryAbilityProvideDeploy(syncDataBO);
            if (!ObjectUtil.isNull(provideDeployBOList)) {
                map.put("ability_provide_deploy", provideDeployBOList);
            }
            if (type == 0) { //查询ability_plugin表数据
                log.info("全量查询{}表数据", "ability_plugin");
            } else { //查询ability_plugin表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_plugin", primaryId);
            }
            // This query takes explicit arguments rather than the request. The primary id goes in
            // the third slot and the fourth is null, for both full and incremental sync.
            List<SyncAbilityPluginBO> abilityPluginBOList = syncDataMapper.queryAbilityPluginDeploy(syncDataBO.getClusterId(), syncDataBO.getHirerId(), syncDataBO.getPrimaryId(), null);
            if (!ObjectUtil.isNull(abilityPluginBOList)) {
                map.put("ability_plugin", abilityPluginBOList);
            }
        } else if (SecondLevelEnum.ABILITY_WS_EXT.getCode().equals(secondLevel)) {
            if (type == 0) { //全量查询ability_ws_ext表数据
                log.info("全量查询{}表数据", "ability_ws_ext");
            } else { //查询ability_ws_ext表数据
                log.info("增量查询{}表数据，主键id：{}", "ability_ws_ext", primaryId);
            }
            List<SyncAbilityWsExtBO> wsExtBOList = syncDataMapper.queryAbilityWsExt(syncDataBO);
            if (!ObjectUtil.isNull(wsExtBOList)) {
                map.put("ability_ws_ext", wsExtBOList);
            }
        } else {
            // An unmatched second level is logged and rethrown with the level filled in, so
            // nothing partial is returned.
            log.error("请填写正确的同步模块,当前模块为:{}", secondLevel);
            throw new ZTBusinessException(CodeMsg.SYNC_ERROR.fillArgs(secondLevel).getMessage());
        }
        return map;
    }

    /**
     * 查询app模块相关表数据，type为0时全量查询，否则增量查询
     */
    private Map<String, Object> qryApp(SyncDataReqBO syncDataBO, int type) {
        // Same pattern as the ability helper: the flag changes only the log line, and each mapper
        // gets the whole request.
        Map<String, Object> map = Maps.newHashMap();
        String secondLevel = syncDataBO.getSecondLevel();
        Long primaryId = syncDataBO.getPrimaryId();
        // The app group returns app, app_secret and app_ext_column keys together.
        if (SecondLevelEnum.APP.getCode().equals(secondLevel)) {
            if (type == 0) { //全量查询app表数据
                log.info("全量查询{}表数据", "app");
            } else { //查询app表数据
                log.info("增量查询{}表数据，主键id：{}", "app", primaryId);
            }
            List<SyncAppBO> appBOList = syncDataMapper.queryApp(syncDataBO);
            if (!ObjectUtil.isNull(appBOList)) {
                map.put("app", appBOList);
            }
            if (type == 0) { //全量查询app_secret表数据
                log.info("全量查询{}表数据", "app_secret");
            } else { //查询app_secret表数据
                log.info("增量查询{}表数据，主键id：{}", "app_secret", primaryId);
            }
            List<SyncAppSecretBO> syncAppSecretBOS = syncDataMapper.queryAppSecret(syncDataBO);
            if (!ObjectUtil.isNull(syncAppSecretBOS)) {
                map.put("app_secret", syncAppSecretBOS);
            }
            if (type == 0) { //全量查询app_ext_column表数据
                log.info("全量查询{}表数据", "app_ext_column");
            } else { //查询app_ext_column表数据
                log.info("增量查询{}表数据，主键id：{}", "app_ext_column", primaryId);
            }
            List<SyncAppExtColumnBO> appExtColumnBOList = syncDataMapper.queryAppExtColumn(syncDataBO);
            if (!ObjectUtil.isNull(appExtColumnBOList)) {
                map.put("app_ext_column", appExtColumnBOList);
            }
        } else if (SecondLevelEnum.APP_REGION.getCode().equals(secondLevel)) {
            // The region group returns a single key, while region_addr below also carries
            // region_certificate.
            if (type == 0) {//全量查询region表数据
                log.info("全量查询{}表数据", "region");
            } else { //查询region表数据
                log.info("增量查询{}表数据，主键id：{}", "region", primaryId);
            }
            List<SyncRegionBO> regionBOList = syncDataMapper.queryRegion(syncDataBO);
            if (!ObjectUtil.isNull(regionBOList)) {
                map.put("region", regionBOList);
            }
        } else if (SecondLevelEnum.APP_REGION_ADDR.getCode().equals(secondLevel)) {
            if (type == 0) {//全量查询region_addr表数据
                log.info("全量查询{}表数据", "region_addr");
            } else { //查询region_addr表数据
                log.info("增量查询{}表数据，主键id：{}", "region_addr", primaryId);
            }
            List<SyncRegionAddrBO> regionAddrBOList = syncDataMapper.queryRegionAddr(syncDataBO);
            if (!ObjectUtil.isNull(regionAddrBOList)) {
                map.put("region_addr", regionAddrBOList);
            }
            if (type == 0) {//全量查询region_certificate表数据
                log.info("全量查询{}表数据", "region_certificate");
            } else { //查询region_certificate表数据
                log.info("增量查询{}表数据，主键id：{}", "region_certificate", primaryId);
            }
            List<SyncRegionCertificateBO> syncRegionCertificateBOList = syncDataMapper.queryRegionCertificate(syncDataBO);
            if (!ObjectUtil.isNull(syncRegionCertificateBOList)) {
                map.put("region_certificate", syncRegionCertificateBOList);
            }
        } else {
            // Any second level outside the three app groups is rejected here.
            log.error("请填写正确的同步模块,当前模块为:{}", secondLevel);
            throw new ZTBusinessException(CodeMsg.SYNC_ERROR.fillArgs(secondLevel).getMessage());
        }
        return map;
    }

    /**
     * 查询插件及插件和其他关联表相关数据，type为0时全量查询，否则增量查询
     */
    private Map<String, Object> qryPlugin(SyncDataReqBO syncDataBO, int type) {
        // Only the plugin group reads data. The route queries are keyed by ids fetched from the
        // plugin API, so this helper makes extra remote-style calls before querying routes.
        Map<String, Object> map = Maps.newHashMap();
        String secondLevel = syncDataBO.getSecondLevel();
        Long primaryId = syncDataBO.getPrimaryId();
        if (SecondLevelEnum.PLUGIN_PLUGIN.getCode().equals(secondLevel)) {
            if (type == 0) { //全量查询plugin表数据
                log.info("全量查询{}表数据", "plugin");
            } else {
                log.info("增量查询{}表数据，主键id：{}", "plugin", primaryId);
            }

            // Plugin rows come from the request directly. Right after this, the plugin ids for the
            // request are fetched and plugin routes are queried by them.
            List<SyncPluginBO> pluginBOList = syncDataMapper.queryPlugin(syncDataBO);
            if (!ObjectUtil.isNull(pluginBOList)) {
                map.put("plugin", pluginBOList);
            }

            // 查询插件id
            List<Long> pluginIds = pluginAPI.getPluginIds(syncDataBO);

            // 查询插件路由信息
            List<SyncPluginRouteBO> pluginRouteBOList = pluginRouteMapper.queryPluginRouteByPluginIds(pluginIds);

            // The flag decides which argument slot the primary id fills. Flags 0 and 1 put it in
            // the fourth slot with the third null; flag 2 swaps them. Any other flag leaves the
            // ids null, so ext and column lists stay empty.
            List<Long> abilityPluginDeployIds = null;
            // 根据查询类型查询插件绑定id
            if (type == 1 || type == 0) {
                abilityPluginDeployIds = pluginAPI.getAbilityPluginDeployIds(syncDataBO.getClusterId(), syncDataBO.getHirerId(), null, syncDataBO.getPrimaryId());
            } else if (type == 2) {
                abilityPluginDeployIds = pluginAPI.getAbilityPluginDeployIds(syncDataBO.getClusterId(), syncDataBO.getHirerId(), syncDataBO.getPrimaryId(), null);
            }

            // 插件路由扩展信息
            List<SyncPluginRouteExtBO> syncPluginRouteExtBOList = new ArrayList<>();
            // 插件路由列信息
            List<SyncPluginRouteColumnBO> syncPluginRouteColumnBOList = new ArrayList<>();

            // The ext and column queries run only with at least one deploy id. Otherwise the empty
            // lists created above are kept, so an empty deploy-id result never reaches the
            // mappers.
            if (!CollectionUtils.isEmpty(abilityPluginDeployIds)) {
                syncPluginRouteExtBOList = pluginRouteExtMapper.queryPluginRouteExtByPluginIds(abilityPluginDeployIds);
                syncPluginRouteColumnBOList = pluginRouteColumnMapper.queryPluginRouteColumnByPluginIds(abilityPluginDeployIds);
            }

            // The route list is added only when non-null; the ext and column lists are normally
            // non-null, either empty or mapper results, so their keys appear.
            if (!ObjectUtil.isNull(pluginRouteBOList)) {
                map.put("plugin_route", pluginRouteBOList);
            }

            if (!ObjectUtil.isNull(syncPluginRouteExtBOList)) {
                map.put("plugin_route_ext", syncPluginRouteExtBOList);
            }

            if (!ObjectUtil.isNull(syncPluginRouteColumnBOList)) {
                map.put("plugin_route_column", syncPluginRouteColumnBOList);
            }
        } else if (SecondLevelEnum.PLUGIN_PLUGIN_EXT.getCode().equals(secondLevel)) {
            // This second level is accepted but reads nothing, so the helper returns an empty map.
            // A full sync still merges the three plugin sync services' data into it.
            log.info("插件绑定扩展信息，不做任何处理");
        } else {
            log.error("请填写正确的同步模块,当前模块为:{}", secondLevel);
            throw new ZTBusinessException(CodeMsg.SYNC_ERROR.fillArgs(secondLevel).getMessage());
        }
        return map;
    }

    /**
     * 全量查询字典值相关表数据
     */
    private Map<String, Object> qrySystemCode(SyncDataReqBO syncDataBO) {
        // Reads four tables regardless of request filters. The type, value and exception queries
        // take no arguments, and the ext column options are built by a loop rather than read as
        // rows.
        Map<String, Object> map;
        map = Maps.newHashMap();
        String secondLevel = syncDataBO.getSecondLevel();
        if (SecondLevelEnum.SYSTEM_CODE.getCode().equals(secondLevel)) {
            //全量查询system_code_type表数据
            log.info("全量查询{}表数据", "system_code_type");
            // The mapper takes no arguments here, so the request's cluster and tenant fields play
            // no part in these three queries.
            List<SystemCodeTypePO> systemCodeTypePOList = syncDataMapper.querySystemCodeType();
            if (!ObjectUtil.isNull(systemCodeTypePOList)) {
                map.put("system_code_type", systemCodeTypePOList);
            }
            //全量查询system_code_value表数据
            log.info("全量查询{}表数据", "system_code_value");
            List<SystemCodeValuePO> systemCodeValuePOList = syncDataMapper.querySystemCodeValue();
            if (!ObjectUtil.isNull(systemCodeValuePOList)) {
                map.put("system_code_value", systemCodeValuePOList);
            }
            //全量查询defined_exception表数据
            log.info("全量查询{}表数据", "defined_exception");
            List<DefinedExceptionPO> definedExceptionPOList = syncDataMapper.queryDefinedException();
            if (!ObjectUtil.isNull(definedExceptionPOList)) {
                map.put("defined_exception", definedExceptionPOList);
            }

            //全量查询system_ext_column表数据
            log.info("全量查询{}表数据", "system_ext_column");
            // Collects one row per option value across all ext columns, so a column can contribute
            // several rows sharing its colCode.
            List<SyncSystemExtColumnPO> syncSystemExtColumnPOList = Lists.newArrayList();
            // Queried with an empty condition object, so only conditions the mapper applies by
            // default narrow the result.
            List<SystemExtColumnPO> systemExtColumnPOList = systemExtColumnMapper.queryByCond(new SystemExtColumnPO());

            // For example, a column with colType 0 adds nothing. A column with upholdType 0 and
            // three matching code values adds three rows. A column with another upholdType and an
            // empty URL adds nothing.
            for (SystemExtColumnPO systemExtColumnPO : systemExtColumnPOList) {
                // 字段类型为0时不需要填充
                if (systemExtColumnPO.getColType() != 0) {
                    // Maintenance type 0 takes options from the code-value table; any other value
                    // takes them from the column's URL.
                    if (systemExtColumnPO.getUpholdType() == 0) {
                        // 维护类型为0时根据字典项查询
                        SystemCodeValuePO systemCodeValuePO = new SystemCodeValuePO();
                        // The column's own code serves as the code type, linking each ext column
                        // to its code-value entries.
                        systemCodeValuePO.setTypeCode(systemExtColumnPO.getColCode());
                        List<SystemCodeValuePO> valueList = systemCodeValueMapper.queryByCond(systemCodeValuePO);
                        if (!CollectionUtils.isEmpty(valueList)) {
                            for (SystemCodeValuePO tmp : valueList) {
                                SyncSystemExtColumnPO syncSystemExtColumnPO = new SyncSystemExtColumnPO();
                                syncSystemExtColumnPO.setColCode(systemExtColumnPO.getColCode());
                                // The code value becomes the label and the code becomes the value,
                                // so the receiver shows the value and stores the code.
                                syncSystemExtColumnPO.setColLabel(tmp.getDicValue());
                                syncSystemExtColumnPO.setColValue(tmp.getDicCode());
                                syncSystemExtColumnPOList.add(syncSystemExtColumnPO);
                            }
                        }
                    } else {
                        // Without a URL there is no source for options, so the column is skipped
                        // rather than failing.
                        String url = systemExtColumnPO.getUrl();
                        if (!StringUtils.isEmpty(url)) {
                            // 查询动态下拉选项
                            List<Map<String, String>> list = abilityDynamicService.doPost(url);
                            // Each returned map gives a label and a value by those exact keys; a
                            // missing key leaves that field null on the row.
                            if (!CollectionUtils.isEmpty(list)) {
                                for (Map<String, String> tmp : list) {
                                    SyncSystemExtColumnPO syncSystemExtColumnPO = new SyncSystemExtColumnPO();
                                    syncSystemExtColumnPO.setColCode(systemExtColumnPO.getColCode());
                                    syncSystemExtColumnPO.setColLabel(tmp.get("label"));
                                    syncSystemExtColumnPO.setColValue(tmp.get("value"));
                                    syncSystemExtColumnPOList.add(syncSystemExtColumnPO);
                                }
                            }
                        }
                    }
                }
            }
            // The list is created above and never reassigned, so this key is always present, empty
            // when no column produced options.
            if (!ObjectUtil.isNull(syncSystemExtColumnPOList)) {
                map.put("system_ext_column", syncSystemExtColumnPOList);
            }
        } else {
            // Only the single system-code second level is valid under this module.
            log.error("请填写正确的同步模块,当前模块为:{}", secondLevel);
            throw new ZTBusinessException(CodeMsg.SYNC_ERROR.fillArgs(secondLevel).getMessage());
        }
        return map;
    }

    /**
     * 全量查询异常自定义相关数据
     */
    private Map<String, Object> qryException(SyncDataReqBO syncDataBO) {
        // The exception module returns just the rsp_code table; defined_exception is delivered
        // with the system-code module instead.
        Map<String, Object> map;
        map = Maps.newHashMap();
        String secondLevel = syncDataBO.getSecondLevel();
        if (SecondLevelEnum.EXCEPTION.getCode().equals(secondLevel)) {
            //全量查询rsp_code表数据
            log.info("全量查询{}表数据", "rsp_code");
            // Takes no arguments, so every response-code row is returned whatever the request's
            // cluster or tenant.
            List<RspCodePO> rspCodePOList = syncDataMapper.queryRspCode();
            if (!ObjectUtil.isNull(rspCodePOList)) {
                map.put("rsp_code", rspCodePOList);
            }
        } else {
            // Any other second level is logged and rejected with the value filled into the
            // message.
            log.error("请填写正确的同步模块,当前模块为:{}", secondLevel);
            throw new ZTBusinessException(CodeMsg.SYNC_ERROR.fillArgs(secondLevel).getMessage());
        }
        return map;
    }

}
