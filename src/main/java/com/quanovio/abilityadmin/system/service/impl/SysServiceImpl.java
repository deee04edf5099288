/*
 * Serves the admin portal's option lists, system-code maintenance and data-sync requests, drawing
 * on three sources: the static in-memory SystemCodeMap cache, MyBatis mappers queried per tenant,
 * and reflection over constant classes in AdminConstants. Most option methods turn their source
 * rows into label/value pairs through the private helpers getValueList, fomate and
 * getLabelByClass. Tenant-scoped queries resolve the tenant from the current UserHolder user
 * through AuthorityService before querying. Edits and deletes of system codes write to the
 * database first and then change SystemCodeMap, so the cache follows the table;
 * refreshSystemCodeMap rebuilds it from scratch. Paged queries call PageMethod.startPage right
 * before the mapper call they page.
 */
package com.quanovio.abilityadmin.system.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quanovio.abilityadmin.config.pubsub.PubSubMsgHandler;
import com.quanovio.abilityadmin.mapper.AbilityAppMapper;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AppMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.PluginTypeMapper;
import com.quanovio.abilityadmin.mapper.RegionMapper;
import com.quanovio.abilityadmin.mapper.RspCodeMapper;
import com.quanovio.abilityadmin.mapper.SyncDataMapper;
import com.quanovio.abilityadmin.mapper.SystemCodeTypeMapper;
import com.quanovio.abilityadmin.mapper.SystemCodeValueMapper;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.PluginTypePO;
import com.quanovio.abilityadmin.model.po.RegionPO;
import com.quanovio.abilityadmin.model.po.RspCodePO;
import com.quanovio.abilityadmin.model.po.SystemCodeTypePO;
import com.quanovio.abilityadmin.model.po.SystemCodeValuePO;
import com.quanovio.abilityadmin.system.model.bo.ImportUrlReqBO;
import com.quanovio.abilityadmin.system.model.bo.OptionRspBO;
import com.quanovio.abilityadmin.system.model.bo.ReqSystemCodeBO;
import com.quanovio.abilityadmin.system.model.bo.RspCodeReqBO;
import com.quanovio.abilityadmin.system.model.bo.RspCodeRspBO;
import com.quanovio.abilityadmin.system.model.bo.RspSystemCodeBO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityProvideDeployBO;
import com.quanovio.abilityadmin.system.model.bo.SyncReqBO;
import com.quanovio.abilityadmin.system.model.bo.SysReqBO;
import com.quanovio.abilityadmin.system.service.SysService;
import com.quanovio.authority.config.none.NoneInterfaceConfig;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.config.systemcode.SystemCodeMap;
import com.quanovio.portalcommon.config.systemcode.SystemCodeType;
import com.quanovio.portalcommon.config.systemcode.SystemCodeValue;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.enums.FisrtLevelEnum;
import com.quanovio.portalcommon.enums.SecondLevelEnum;
import com.quanovio.portalcommon.model.bo.NodeDataBO;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.util.DataFormatUtil;
import com.quanovio.portalcommon.util.GsonUtil;
import com.quanovio.portalcommon.util.SqlUtil;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
public class SysServiceImpl implements SysService {

    @Resource
    private PluginTypeMapper pluginTypeMapper;

    @Resource
    private AbilityMapper abilityMapper;

    @Resource
    private AbilityAppMapper abilityAppMapper;

    @Resource
    private SyncDataMapper syncDataMapper;

    @Resource
    private RegionMapper regionMapper;

    @Resource
    private AppMapper appMapper;

    @Resource
    private ClusterMapper clusterMapper;

    @Resource
    private SystemCodeValueMapper systemCodeValueMapper;

    @Resource
    RspCodeMapper rspCodeMapper;


    @Resource
    AuthorityService authorityService;

    @Resource
    private SystemCodeTypeMapper systemCodeTypeMapper;

    /**
     * Receives the NodeDataBO built by syncH2 and publishes it under the "SYNC_DATA" key.
     */
    @Autowired
    private PubSubMsgHandler pubSubMsgHandler;



    /**
     * Supplies the fallback user id that syncH2 uses when no user is bound to the current request.
     */
    @Autowired
    private NoneInterfaceConfig noneInterfaceConfig;

    private static final Logger log = LogManager.getLogger(SysServiceImpl.class);

    /**
     * These strings are matched against the entries of the SyncReqBO category lists in syncH2; any
     * other entry is ignored.
     */
    private static final String APP = "app";
    private static final String ABILITY_BASIC = "abilityBasic";
    private static final String ABILITY_RELATION = "abilityRelation";
    private static final String PLUGIN = "plugin";
    private static final String SYSTEM_CODE = "systemCode";
    private static final String EXCEPTION = "exception";
    private static final String REGION = "region";

    /**
     * Lists the cached values of type code "1008" as options, label from dicValue and value from
     * dicCode, in the order the cached map yields them.
     */
    @Override
    public RspBO qryDomain() {
        List<SystemCodeValue> list = getValueList("1008");
        return RspBO.success(fomate(list));
    }

    @Override
    public RspBO qryIndustry() {
        List<SystemCodeValue> list = getValueList("1019");
        return RspBO.success(fomate(list));
    }

    @Override
    public RspBO qryAreaCode() {
        List<SystemCodeValue> list = getValueList("1009");
        return RspBO.success(fomate(list));
    }

    @Override
    public RspBO qryInputProtocal() {
        List<SystemCodeValue> list = getValueList("1004");
        return RspBO.success(fomate(list));
    }

    @Override
    public RspBO<List<OptionRspBO>> qryOutputProtocal() {
        List<SystemCodeValue> list = getValueList("1023");
        return RspBO.success(fomate(list));
    }

    /**
     * Builds options by reflection from the static fields of AdminConstants.OutputClient: field
     * name as label, field value as text as value.
     */
    @Override
    public RspBO<List<OptionRspBO>> qryOutputClient() {
        Class<AdminConstants.OutputClient> outputClientClass = AdminConstants.OutputClient.class;
        return RspBO.success(getLabelByClass(outputClientClass));
    }

    /**
     * Only plugin types whose isSingleInstance is 0 are offered; label is the type's display name,
     * value its type code.
     */
    @Override
    public RspBO qryPluginType() {
        PluginTypePO po = new PluginTypePO();
        po.setIsSingleInstance(0);
        List<PluginTypePO> list = pluginTypeMapper.queryByCond(po);
        List<OptionRspBO> bos = list.stream().map(tmp -> {
            OptionRspBO bo = new OptionRspBO();
            bo.setLabel(tmp.getPluginTypeName());
            bo.setValue(tmp.getPluginType());
            return bo;
        }).collect(Collectors.toList());
        return RspBO.success(bos);
    }

    @Override
    public RspBO qryAbilityType() {
        // dicCode is parsed with Integer.valueOf, so a non-numeric code in this type throws
        // NumberFormatException and the whole call fails.
        List<OptionGenerRspBO<String, Integer>> collect = getValueList("1035").stream().map(s -> new OptionGenerRspBO<String, Integer>(s.getDicValue(), Integer.valueOf(s.getDicCode()))).collect(Collectors.toList());
        return RspBO.success(collect);
    }

    /**
     * Lists the current tenant's non-draft abilities as options whose value is the ability id and
     * whose label is the English name, an underscore and the version.
     */
    @Override
    public RspBO qrySubAbilityInfo() {
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        AbilityPO abilityPO = new AbilityPO();
        abilityPO.setHirerId(tenantId);
        abilityPO.setIsDraft(AdminConstants.AbilityDraftType.NORMAL);
        ValidBatchUtils.isNotEmpty(abilityPO, "hirerId");
        List<OptionGenerRspBO> collect = abilityMapper.queryByCond(abilityPO).stream().map(a -> {
            StringBuilder label = new StringBuilder();
            label.append(a.getAbilityEname()).append("_");
            // Adds a "v" prefix only when the version contains no V in either case. For example
            // ename "pay" with version "1.0" gives "pay_v1.0", while "V2" gives "pay_V2" and
            // "rev3" gives "pay_rev3", because the check matches a V anywhere.
            if (a.getAbilityVersion().toUpperCase().indexOf("V") >= 0) {
                label.append(a.getAbilityVersion());
            } else {
                label.append("v").append(a.getAbilityVersion());
            }
            OptionGenerRspBO rsp = new OptionGenerRspBO(label.toString(), a.getAbilityId());
            return rsp;
        }).collect(Collectors.toList());
        return RspBO.success(collect);
    }

    @Override
    public RspBO<List<OptionGenerRspBO>> qryAbilityAppCodeSourceType() {
        // Same mapping as qryAbilityType but for type code "1036", with the same need for numeric
        // dicCode values.
        List<OptionGenerRspBO> collect = getValueList("1036").stream().map(s -> new OptionGenerRspBO(s.getDicValue(), Integer.valueOf(s.getDicCode()))).collect(Collectors.toList());
        return RspBO.success(collect);
    }

    @Override
    public RspBO<List<OptionRspBO>> qryPriority() {
        List<SystemCodeValue> list = getValueList("1037");
        return RspBO.success(fomate(list));
    }

    /**
     * Offers the regions of a cluster that are open to an ability's app and that have no
     * deployment record yet for that ability in the tenant.
     */
    @Override
    public RspBO queryRegionByAbilityAndCluster(SysReqBO sysReqBO) {
        // 根据能力ID查询应用编码
        String appCode = abilityAppMapper.selectByAbilityId(sysReqBO.getAbilityId());
        // Tenant id is the current user's tenant parsed as a long, so a non-numeric tenant id
        // throws NumberFormatException.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        // 根据集群Id和应用编码查询地域(该地域不能包含已部署的地域节点)
        List<RegionPO> regionPOList = regionMapper.queryRegionByAppId(tenantId, appCode, sysReqBO.getClusterId());
        SyncDataReqBO syncDataReqBO = new SyncDataReqBO();
        //查询已经配置Api的地域
        syncDataReqBO.setClusterId(sysReqBO.getClusterId());
        syncDataReqBO.setHirerId(tenantId);
        syncDataReqBO.setPrimaryId(sysReqBO.getAbilityId());
        // Deployment records are looked up by cluster, tenant and the ability id passed as
        // primaryId.
        List<SyncAbilityProvideDeployBO> abilityProvideDeployList = syncDataMapper.queryAbilityProvideDeploy(syncDataReqBO);
        //获取已经配置Api的地域的ID
        List<Long> deployRegionIds = abilityProvideDeployList.stream().map(SyncAbilityProvideDeployBO::getRegionId).collect(Collectors.toList());
        // Removes every region whose id appears among the deployed region ids. Example: regions 1,
        // 2 and 3 with region 2 already deployed yield options for 1 and 3 only. The region id is
        // turned into a string for the option value.
        List<OptionRspBO> bos = regionPOList.stream().filter(regionPO -> !deployRegionIds.contains(regionPO.getRegionId())).map(tmp -> {
            OptionRspBO bo = new OptionRspBO();
            bo.setLabel(tmp.getRegionName());
            bo.setValue(tmp.getRegionId() + "");
            return bo;
        }).collect(Collectors.toList());
        return RspBO.success(bos);
    }

    /**
     * Same region lookup as queryRegionByAbilityAndCluster, but the app code comes from the app id
     * and no deployed regions are filtered out.
     */
    @Override
    public RspBO queryRegionByAppIdAndCluster(ImportUrlReqBO importUrlReqBO) {
        String appCode = appMapper.queryByAppId(importUrlReqBO.getAppId()).getAppCode();
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        List<RegionPO> regionPOList = regionMapper.queryRegionByAppId(tenantId, appCode, importUrlReqBO.getClusterId());
        List<OptionRspBO> bos = regionPOList.stream().map(tmp -> {
            OptionRspBO bo = new OptionRspBO();
            bo.setLabel(tmp.getRegionName());
            bo.setValue(tmp.getRegionId() + "");
            return bo;
        }).collect(Collectors.toList());
        return RspBO.success(bos);
    }

    @Override
    public RspBO<List<OptionRspBO>> qryHaddrPolicy() {
        List<SystemCodeValue> list = getValueList("1011");
        return RspBO.success(fomate(list));
    }

    @Override
    public RspBO<List<OptionRspBO>> qryRegionType() {
        List<SystemCodeValue> list = getValueList("1010");
        return RspBO.success(fomate(list));
    }

    /**
     * Returns plain maps with "label" and "value" keys rather than OptionRspBO, so the cluster id
     * keeps its own type instead of becoming a string.
     */
    @Override
    public RspBO<List<Map<String, Object>>> qryClusterInfo() {
        ClusterPO clusterPO = new ClusterPO();
        List<Map<String, Object>> list = Lists.newArrayList();
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        clusterPO.setHirerId(tenantId);
        List<ClusterPO> clusterPOList = clusterMapper.queryByCond(clusterPO);
        clusterPOList.forEach(po -> {
            Map<String, Object> map = Maps.newHashMap();
            map.put("label", po.getClusterName());
            map.put("value", po.getClusterId());
            list.add(map);
        });
        return RspBO.success(list);
    }

    /**
     * Pages system codes matching the request, with an ORDER BY built only from a checked column
     * name and an optional direction.
     */
    @Override
    public RspBO qrySystemCode(ReqSystemCodeBO reqSystemCodeBO) {
        StringBuilder order = new StringBuilder();
        // 只允许列名和排序方向进入 ORDER BY 子句
        if (reqSystemCodeBO.getSortName() != null && reqSystemCodeBO.getSortName().matches("[A-Za-z0-9_.]*")) {
            order.append(reqSystemCodeBO.getSortName());
            // The direction is appended only when it is asc or desc in any case. For example
            // sortName "update_time" with sortOrder "DESC" gives "update_time DESC", while any
            // other sortOrder leaves just "update_time".
            if (reqSystemCodeBO.getSortOrder() != null
                    && ("asc".equalsIgnoreCase(reqSystemCodeBO.getSortOrder())
                    || "desc".equalsIgnoreCase(reqSystemCodeBO.getSortOrder()))) {
                order.append(" ");
                order.append(reqSystemCodeBO.getSortOrder());
            }
        } else {
            order.append(SqlUtil.getDefaultOrderBy());
        }
        // startPage must run right before the mapper query because PageHelper applies to the next
        // query on the current thread; the returned Page holds the total row count once that query
        // has run.
        Page page = PageMethod.startPage(reqSystemCodeBO.getPageNo(), reqSystemCodeBO.getPageSize(), order.toString());
        List<RspSystemCodeBO> rspSystemCodeBOS = systemCodeValueMapper.queryLikeTypeName(reqSystemCodeBO);
        // The page wraps the requested size and page number, the rows of this page and the total
        // over all pages.
        RspPage rspPage = new RspPage(reqSystemCodeBO.getPageSize(),reqSystemCodeBO.getPageNo(),
                rspSystemCodeBOS,page.getTotal());
        return RspBO.success(rspPage);
    }

    @Override
    public RspBO qrySystemCodeByCodeId(ReqSystemCodeBO reqSystemCodeBO) {
        // codeId is required before the lookup.
        ValidBatchUtils.isNotEmpty(reqSystemCodeBO, "codeId");
        RspSystemCodeBO rspSystemCodeBO = systemCodeValueMapper.qrySystemCodeByCodeId(reqSystemCodeBO.getCodeId());
        return RspBO.success(rspSystemCodeBO);
    }

    @Override
    @Transactional
    public RspBO modSystemCode(ReqSystemCodeBO reqSystemCodeBO) {
        ValidBatchUtils.isNotEmpty(reqSystemCodeBO, "codeId","dicCode","dicValue");
        //查询在修改前该数据是否存在，并将原始数据的内容保存在systemCodeValuePO_old中
        SystemCodeValuePO systemCodeValuePO_old = new SystemCodeValuePO();
        systemCodeValuePO_old.setCodeId(reqSystemCodeBO.getCodeId());
        systemCodeValuePO_old = systemCodeValueMapper.queryLimitOne(systemCodeValuePO_old);
        if (systemCodeValuePO_old == null)
            return RspBO.error("该编码不存在");
        // The duplicate check runs only when dicCode changes, so keeping the same code and editing
        // just the value or remark skips it. The lookup uses the typeCode sent in the request.
        if (!reqSystemCodeBO.getDicCode().equals(systemCodeValuePO_old.getDicCode())){
            //若编码修改了，查询是否已经存在
            SystemCodeValuePO systemCodeValuePO_isExist = new SystemCodeValuePO();
            systemCodeValuePO_isExist.setTypeCode(reqSystemCodeBO.getTypeCode());
            systemCodeValuePO_isExist.setDicCode(reqSystemCodeBO.getDicCode());
            systemCodeValuePO_isExist = systemCodeValueMapper.queryLimitOne(systemCodeValuePO_isExist);
            if (systemCodeValuePO_isExist != null)
                //如果存在，则相当于修改了一个已存在的编码，这是不合法的
                return RspBO.error("该编码已经存在");
        }
        // Only codeId, dicCode, dicValue, remark and the update audit fields are set on the update
        // object; typeCode is not copied.
        SystemCodeValuePO systemCodeValuePO = new SystemCodeValuePO();
        systemCodeValuePO.setCodeId(reqSystemCodeBO.getCodeId());
        systemCodeValuePO.setDicCode(reqSystemCodeBO.getDicCode());
        systemCodeValuePO.setDicValue(reqSystemCodeBO.getDicValue());
        systemCodeValuePO.setRemark(reqSystemCodeBO.getRemark());
        systemCodeValuePO.setUpdateTime(new Date());
        // The current user id is parsed as a long for the audit field, so a non-numeric id throws
        // NumberFormatException.
        systemCodeValuePO.setUpdateUserId(Long.parseLong(UserHolder.getUserId()));
        systemCodeValueMapper.updateByCodeId(systemCodeValuePO);
        //在内存中删除旧的编码
        SystemCodeMap.removeSystemCodeValue(systemCodeValuePO_old.getTypeCode(),systemCodeValuePO_old.getDicCode());
        //查询修改后的数据
        SystemCodeValuePO systemCodeValuePO_new = new SystemCodeValuePO();
        systemCodeValuePO_new.setCodeId(reqSystemCodeBO.getCodeId());
        // Re-reads the row so the cached entry carries what the database now holds, including the
        // new update time and user.
        systemCodeValuePO_new = systemCodeValueMapper.queryLimitOne(systemCodeValuePO_new);
        SystemCodeValue systemCodeValue = BeanMapper.map(systemCodeValuePO_new, SystemCodeValue.class);
        //在内存中添加新的编码
        SystemCodeMap.getSystemCode(systemCodeValuePO_old.getTypeCode()).put(systemCodeValue.getDicCode(),systemCodeValue);
        return RspBO.success(null);
    }

    @Override
    public RspBO<Boolean> syncH2(SyncReqBO syncReqBO) {
        String userId = noneInterfaceConfig.getUserId();
        // When no user id is bound to the request, the configured userId from noneInterfaceConfig
        // is used to find the tenant instead.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(ObjectUtils.isEmpty(UserHolder.getUserId()) ? userId : UserHolder.getUserId()).getTenantId());
        NodeDataBO nodeDataBO = syncH2(syncReqBO, "门户选择数据同步", tenantId);
        pubSubMsgHandler.writeRedisNode(nodeDataBO, "SYNC_DATA");
        return RspBO.success(true);
    }

    @Override
    public NodeDataBO syncH2(SyncReqBO syncReqBO, String code, Long tenantId) {
        log.info(code);
        // Logs an object parsed from a fixed JSON sample that lists every category; it does not
        // affect the payload.
        log.info(GsonUtil.fromJson("{\"ability\":[\"abilityBasic\",\"abilityRelation\"],\"app\":[\"app\",\"region\"],\"plugin\":[\"plugin\"],\"systemCode\":[\"systemCode\"],\"exception\":[\"exception\"],\"clusterIds\":[]}\n", SyncReqBO.class));
        NodeDataBO nodeDataBO = new NodeDataBO();
        nodeDataBO.setClusterIds(syncReqBO.getClusterIds());
        nodeDataBO.setHirerId(tenantId);
        // The flag is always "all" and every SyncBO gets null as its third argument.
        nodeDataBO.setFlag("all");
        List<NodeDataBO.SyncBO> syncBOS = Lists.newArrayList();

        // Null or empty category lists are skipped by CollectionUtils.isEmpty. abilityBasic adds
        // five entries; every other recognised name adds one or two. Example: ability
        // ["abilityBasic"] with app ["region"] gives 5 + 2 = 7 entries, in the fixed order of
        // these blocks.
        if (!CollectionUtils.isEmpty(syncReqBO.getAbility())) {
            if (syncReqBO.getAbility().contains(ABILITY_BASIC)) {
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.ABILITY.getCode(), SecondLevelEnum.ABILITY_BASIC.getCode(), null));
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.ABILITY.getCode(), SecondLevelEnum.ABILITY_EXT.getCode(), null));
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.ABILITY.getCode(), SecondLevelEnum.ABILITY_LOGIC.getCode(), null));
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.ABILITY.getCode(), SecondLevelEnum.ABILITY_PARAM.getCode(), null));
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.ABILITY.getCode(), SecondLevelEnum.ABILITY_WS_EXT.getCode(), null));
            }

            if (syncReqBO.getAbility().contains(ABILITY_RELATION)) {
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.ABILITY.getCode(), SecondLevelEnum.ABILITY_RELATION.getCode(), null));
            }
        }
        if (!CollectionUtils.isEmpty(syncReqBO.getApp())) {
            if (syncReqBO.getApp().contains(APP)) {
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.APP.getCode(), SecondLevelEnum.APP.getCode(), null));
            }
            // region adds two entries, one for app regions and one for app region addresses.
            if (syncReqBO.getApp().contains(REGION)) {
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.APP.getCode(), SecondLevelEnum.APP_REGION.getCode(), null));
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.APP.getCode(), SecondLevelEnum.APP_REGION_ADDR.getCode(), null));
            }
        }

        if (!CollectionUtils.isEmpty(syncReqBO.getPlugin())) {
            if (syncReqBO.getPlugin().contains(PLUGIN)) {
                // plugin adds the plugin entry followed by its extension entry.
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.PLUGIN.getCode(), SecondLevelEnum.PLUGIN_PLUGIN.getCode(), null));
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.PLUGIN.getCode(), SecondLevelEnum.PLUGIN_PLUGIN_EXT.getCode(), null));
            }
        }

        if (!CollectionUtils.isEmpty(syncReqBO.getSystemCode())) {
            if (syncReqBO.getSystemCode().contains(SYSTEM_CODE)) {
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.SYSTEM_CODE.getCode(), SecondLevelEnum.SYSTEM_CODE.getCode(), null));
            }
        }

        if (!CollectionUtils.isEmpty(syncReqBO.getException())) {
            if (syncReqBO.getException().contains(EXCEPTION)) {
                syncBOS.add(nodeDataBO.newSyncBO(FisrtLevelEnum.EXCEPTION.getCode(), SecondLevelEnum.EXCEPTION.getCode(), null));
            }
        }
        nodeDataBO.setSyncBOs(syncBOS);
        return nodeDataBO;
    }

    /**
     * Pages response codes. Filter fields are copied from the request onto a RspCodePO by
     * BeanMapper, and results are always ordered by rsp_code ascending.
     */
    @Override
    public RspBO<RspPage<RspCodeRspBO>> rspCodeList(RspCodeReqBO rspCodeReqBO) {
        log.debug("SysServiceImpl.rspCodeList:{}", rspCodeReqBO);
        int pageNo = rspCodeReqBO.getPageNo();// 当前页码
        int pageSize = rspCodeReqBO.getPageSize();// 每页个数
        RspCodePO rspCodePO = BeanMapper.map(rspCodeReqBO, RspCodePO.class);
        // startPage comes right before queryByCond so that query is the one paged and counted.
        Page page = PageMethod.startPage(pageNo, pageSize, "rsp_code asc");
        List<RspCodePO> rspCodePOList = rspCodeMapper.queryByCond(rspCodePO);
        List<RspCodeRspBO> rspCodeRspBOList = BeanMapper.mapList(rspCodePOList, RspCodeRspBO.class);

        RspPage<RspCodeRspBO> rspPage = new RspPage<>(pageSize, pageNo, rspCodeRspBOList, page.getTotal());
        return RspBO.success(rspPage);
    }


    @Override
    @Transactional
    public RspBO delSystemCodeByCodeId(ReqSystemCodeBO reqSystemCodeBO) {
        //校验入参
        ValidBatchUtils.isNotEmpty(reqSystemCodeBO, "codeId");
        //查询在删除前该数据是否存在，并将原始数据的内容保存在systemCodeValuePO_old中
        SystemCodeValuePO systemCodeValuePO_old = new SystemCodeValuePO();
        systemCodeValuePO_old.setCodeId(reqSystemCodeBO.getCodeId());
        // The row is read before deleting because its typeCode and dicCode are the cache keys, and
        // those cannot be read once the row is gone.
        systemCodeValuePO_old = systemCodeValueMapper.queryLimitOne(systemCodeValuePO_old);
        if (systemCodeValuePO_old == null)
            return RspBO.error("该编码不存在");
        systemCodeValueMapper.deleteSystemCodeValueByCodeId(reqSystemCodeBO.getCodeId());
        //在内存中删除该编码
        SystemCodeMap.removeSystemCodeValue(systemCodeValuePO_old.getTypeCode(),systemCodeValuePO_old.getDicCode());
        return RspBO.success(null);
    }


    /**
     * 描述: xml字符串转json格式
     */

    @Override
    public RspBO xml2json(String xml) {
        try {
            return RspBO.success(DataFormatUtil.XmlToJsonReplaceBlank(xml));
        } catch (Exception e) {
            throw new ZTBusinessException("xml生成树异常：" + e.getMessage());
        }
    }


    @Override
    public RspBO refreshSystemCodeMap() {
        SystemCodeMap.removeAll();
        // One query returns every type along with its list of values.
        List<SystemCodeTypePO> systemCodeTypePOList = systemCodeTypeMapper.findAllSystemCodeTypeWithSystemCodeValue();
        for (SystemCodeTypePO systemCodeTypePO : systemCodeTypePOList) {
            SystemCodeType systemCodeType = BeanMapper.map(systemCodeTypePO, SystemCodeType.class);
            Map<String, SystemCodeValue> stringSystemCodeValueMap = new HashMap<>();
            List<SystemCodeValuePO> systemCodeValueList = systemCodeTypePO.getSystemCodeValuePOList();
            for (SystemCodeValuePO systemCodeValuePO : systemCodeValueList) {
                SystemCodeValue systemCodeValue = BeanMapper.map(systemCodeValuePO, SystemCodeValue.class);
                // Values are keyed by dicCode in a HashMap, so if two values in a type share a
                // dicCode, the one read later replaces the earlier one.
                stringSystemCodeValueMap.put(systemCodeValue.getDicCode(), systemCodeValue);
            }
            systemCodeType.setSystemCodeValueMap(stringSystemCodeValueMap);
            SystemCodeMap.getSystemCodeMap().put(systemCodeType.getTypeCode(), systemCodeType);
        }
        return RspBO.success(true);
    }

    @Override
    public RspBO<RspSystemCodeBO> qrySystemCodeByCode(ReqSystemCodeBO reqSystemCodeBO) {
        //校验入参
        ValidBatchUtils.isNotEmpty(reqSystemCodeBO, "typeCode","dicCode");
        SystemCodeValuePO systemCodeValuePO = new SystemCodeValuePO();
        systemCodeValuePO.setTypeCode(reqSystemCodeBO.getTypeCode());
        systemCodeValuePO.setDicCode(reqSystemCodeBO.getDicCode());
        systemCodeValuePO = systemCodeValueMapper.queryLimitOne(systemCodeValuePO);
        RspSystemCodeBO rspSystemCodeBO = null;
        if (systemCodeValuePO != null){
            rspSystemCodeBO = BeanMapper.map(systemCodeValuePO,RspSystemCodeBO.class);
        }
        return RspBO.success(rspSystemCodeBO);
    }

    @Override
    public RspBO<List<OptionRspBO>> qryDeployType(Long abilityId) {
        List<OptionRspBO> list = new ArrayList<>();
        if (abilityId != null) {
            AbilityPO abilityPO = abilityMapper.queryByAbilityId(abilityId);
            // An id that matches no ability throws a business exception instead of returning an
            // empty list.
            if (ObjectUtils.isEmpty(abilityPO)){
                throw new ZTBusinessException("能力Id有问题，未查询到对应信息!");
            }
            if ("PushClient".equals(abilityPO.getOutputClient())){
                OptionRspBO optionRspBO = new OptionRspBO("KAFKA","Kafka");
                OptionRspBO optionRspBO1 = new OptionRspBO("ROCKETMQ","RocketMq");
                list.add(optionRspBO);
                list.add(optionRspBO1);
            }else {
                OptionRspBO optionRspBO = new OptionRspBO("API","Api");
                list.add(optionRspBO);
            }
        } else {
            Class<AdminConstants.PushMethod> clazz = AdminConstants.PushMethod.class;
            list = getLabelByClass(clazz);
        }
        return RspBO.success(list);
    }

    @Override
    public RspBO<List<OptionRspBO>> qrySubmitType() {
        List<OptionRspBO> list = Lists.newArrayList();
        OptionRspBO trueOptionRspBO = new OptionRspBO();
        trueOptionRspBO.setLabel("自动提交");
        trueOptionRspBO.setValue("true");
        OptionRspBO falseOptionRspBO = new OptionRspBO();
        falseOptionRspBO.setLabel("手动提交");
        falseOptionRspBO.setValue("false");
        list.add(trueOptionRspBO);
        list.add(falseOptionRspBO);
        return RspBO.success(list);
    }


    @Override
    public RspBO<List<OptionRspBO>> qryConsumerType() {
        Class<AdminConstants.KafkaAutoOffsetReset> clazz = AdminConstants.KafkaAutoOffsetReset.class;
        return RspBO.success(getLabelByClass(clazz));
    }

    /**
     * Turns every static field of the class into an option, with the field name as label and its
     * value's toString as value; instance fields are skipped. The order is that of
     * getDeclaredFields, which the JDK does not guarantee.
     */
    private List<OptionRspBO> getLabelByClass(Class clazz) {
        List<OptionRspBO> list = Lists.newArrayList();
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) {
            // Making the field accessible lets non-public constants be read as well.
            field.setAccessible(true);
            if (Modifier.isStatic(field.getModifiers())) { // 判断一个属性是否为静态
                OptionRspBO optionRspBO = new OptionRspBO();
                try {
                    optionRspBO.setLabel(field.getName());
                    // get(null) reads a static field without an instance; a field holding null
                    // would throw NullPointerException at toString.
                    optionRspBO.setValue(field.get(null).toString());
                } catch (IllegalAccessException e) {
                    // IllegalAccessException is wrapped in ZTBusinessException with its message.
                    throw new ZTBusinessException(e.getMessage());
                }
                list.add(optionRspBO);
            }
        }
        return list;
    }

    /**
     * Copies the cached values of one type code into a new list in the map's iteration order, so
     * callers can modify the list without touching the cache.
     */
    private List<SystemCodeValue> getValueList(String type) {
        Map<String, SystemCodeValue> valueMap = SystemCodeMap.getSystemCode(type);
        List<SystemCodeValue> systemCodeValueList = Lists.newArrayList();
        valueMap.forEach((k, v) -> {
            systemCodeValueList.add(v);
        });
        return systemCodeValueList;
    }

    /**
     * Maps each cached value to an option, with dicValue as label and dicCode as value; an empty
     * input gives an empty list.
     */
    private List<OptionRspBO> fomate(List<SystemCodeValue> list) {
        List<OptionRspBO> bos = list.stream().map(tmp -> {
            OptionRspBO bo = new OptionRspBO();
            bo.setLabel(tmp.getDicValue());
            bo.setValue(tmp.getDicCode());
            return bo;
        }).collect(Collectors.toList());
        return bos;
    }
}
