/*
 * Reports which abilities a region has deployed and which ones the region's app is bound to. It
 * also exports the deployed list as a text file, lists copy-source regions, removes provide-deploy
 * rows to unbind abilities, and lists an app region's clusters. inquireList and creatExport both
 * start from getCreatAppRegion. That method walks the region's provide-deploy rows and resolves
 * each row to its ability, its cluster and a full path through getEprPath. inquireList then builds
 * a second list from the app's bound abilities, using default HTTP paths or region-template
 * overrides. It pages both lists in memory. Apart from the injected mappers and services, no state
 * is shared between calls.
 */
package com.quanovio.abilityadmin.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.service.AbilityErpPathService;
import com.quanovio.abilityadmin.app.model.bo.AppAbilityRepBO;
import com.quanovio.abilityadmin.app.model.bo.AppCreatExportRspBo;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRepBO;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRspBO;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRsqBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppUnbindAbilityReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppUnbindAbilityRspBO;
import com.quanovio.abilityadmin.app.service.AppAssociationService;
import com.quanovio.abilityadmin.app.service.AppRegionService;
import com.quanovio.abilityadmin.constant.TemplateEnum;
import com.quanovio.abilityadmin.mapper.AbilityAppMapper;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDeployMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHttpCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHttpDefaultMapper;
import com.quanovio.abilityadmin.mapper.AppRegionMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.RegionMapper;
import com.quanovio.abilityadmin.model.po.AbilityAppPO;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDeployPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHttpCustomPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHttpDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityTemplatePo;
import com.quanovio.abilityadmin.model.po.AppRegionPO;
import com.quanovio.abilityadmin.model.po.AppRegionsPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.RegionPO;
import com.quanovio.abilityadmin.platform.service.PlatformTemplateService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
public class AppAssciationServiceImpl implements AppAssociationService {

    private static final Logger log = LoggerFactory.getLogger(AppAssciationServiceImpl.class);

    @Autowired
    AppRegionMapper appRegionMapper;

    @Autowired
    RegionMapper regionMapper;

    @Autowired
    AbilityMapper abilityMapper;

    @Autowired
    ClusterMapper clusterMapper;

    @Autowired
    AbilityProvideDeployMapper abilityProvideDeployMapper;

    @Autowired
    AbilityProvideHttpCustomMapper abilityProvideHttpCustomMapper;

    @Autowired
    AbilityProvideHttpDefaultMapper abilityProvideHttpDefaultMapper;

    @Resource
    AppRegionService appRegionService;

    @Autowired
    AbilityAppMapper abilityAppMapper;

    @Autowired
    private ResourceLoader resourceLoader;

    @Autowired
    private AbilityErpPathService abilityErpPathService;

    @Autowired
    private PlatformTemplateService platformTemplateService;

    /**
     * Returns a map with two pages: "creat" holds the deploy-based rows and "unCreat" holds the
     * bound-ability rows. Both pages are cut in memory with skip((pageNo - 1) * pageSize) and
     * limit(pageSize). For example, pageNo 3 with pageSize 10 skips 20 rows and returns rows 21 to
     * 30. The total on each page is the size of the whole list before cutting.
     */
    @Override
    public RspBO<Map<String, Object>> inquireList(AppAbilityRepBO appAbilityRepBO) {
        // The full deploy-based list is kept unpaged because it supplies the "creat" total and is
        // used again further down to exclude abilities already deployed in the requested cluster.
        List<AppRegionRsqBO> appRegionsBOList = getCreatAppRegion(appAbilityRepBO);
        List<AppRegionRsqBO> appRegionsBOListPage = new LinkedList<>(appRegionsBOList);
        appRegionsBOListPage = appRegionsBOListPage.stream()
                        .skip((appAbilityRepBO.getCreat().getPageNo() - 1) * appAbilityRepBO.getCreat().getPageSize())
                        .limit(appAbilityRepBO.getCreat().getPageSize())
                        .collect(Collectors.toList());
        RspPage creatRspPage = new RspPage(appAbilityRepBO.getCreat().getPageSize(), appAbilityRepBO.getCreat().getPageNo(), appRegionsBOListPage, (long) appRegionsBOList.size());
        Map<String, Object> map = new HashMap<>();
        map.put("creat", creatRspPage);

        List<AppRegionRsqBO> appRegionRsqBoList = new ArrayList<>();

        // The region is found by mapping the request fields onto a RegionPO and taking the first
        // match. That region is mapped to an AppRegionPO to find the app-region row, which is then
        // mapped to the AbilityAppPO used as the query condition. regionPOS is also read further
        // down for the template code.
        RegionPO regionPO = BeanMapper.map(appAbilityRepBO, RegionPO.class);
        RegionPO regionPOS = regionMapper.queryLimitOne(regionPO);
        AppRegionPO appRegionPO = BeanMapper.map(regionPOS, AppRegionPO.class);
        AppRegionPO appRegionPOList = appRegionMapper.queryLimitOne(appRegionPO);

        AbilityAppPO abilityAppPoss = BeanMapper.map(appRegionPOList, AbilityAppPO.class);
        // The ability English name from the request narrows the bound-ability query run by
        // queryByCondBlurry.
        abilityAppPoss.setAbilityEname(appAbilityRepBO.getAbilityEname());
        List<AbilityAppPO> abilityAppPOList = abilityAppMapper.queryByCondBlurry(abilityAppPoss);
        List<AbilityPO> abilityPoList = new LinkedList<>();
        // The ability lookup runs only when bound rows exist, so the mapper is never given an
        // empty name list.
        if (!ObjectUtils.isEmpty(abilityAppPOList)) {
            abilityPoList = abilityMapper.queryByAbilityEname(abilityAppPOList.stream().map(AbilityAppPO::getAbilityEname).collect(Collectors.toList()));
        }

        /**
         * 查询默认接口落地信息
         */
        List<AbilityProvideHttpDefaultPO> abilityProvideHttpDefaultPoList = new LinkedList<>();
        if (!ObjectUtils.isEmpty(abilityPoList)) {
            // Null ability ids are dropped before the batch query of default HTTP landing rows.
            abilityProvideHttpDefaultPoList = abilityProvideHttpDefaultMapper.queryByAbilityIds(abilityPoList.stream().map(AbilityPO::getAbilityId).filter(abilityId -> !ObjectUtils.isEmpty(abilityId)).collect(Collectors.toList()));
        }

        // All clusters are loaded once here. Any filtering by cluster happens in memory inside the
        // loop.
        List<ClusterPO> clusterPoList = clusterMapper.queryByCond(new ClusterPO());


        // The region template is requested with the REGION type and the upper-cased region code.
        // Its JSON is read as a map from "ename-version" to a path override; for example, ability
        // "order" at version "v1" uses the key "order-v1".
        AbilityTemplatePo abilityTemplatePo = new AbilityTemplatePo();
        abilityTemplatePo.setTemplateType(TemplateEnum.REGION.getCode());
        abilityTemplatePo.setTemplateCode(regionPOS.getRegionCode().toUpperCase());

        String regionResStr = platformTemplateService.getTemplate(abilityTemplatePo);

        JSONObject regionResJson = JSON.parseObject(regionResStr);

        // A blank router becomes an empty prefix, so each path starts directly with the landing
        // path.
        String routerStr = StringUtils.isNotBlank(appAbilityRepBO.getRouter()) ? appAbilityRepBO.getRouter() : "";
        for (AbilityAppPO abilityAppPos : abilityAppPOList) {
            // Each bound row must match exactly one ability by both English name and version. No
            // match is logged and skipped, and more than one match aborts the whole request.
            List<AbilityPO> abilityPos = abilityPoList.stream().filter(po -> Objects.equals(po.getAbilityEname(), abilityAppPos.getAbilityEname()) && Objects.equals(po.getAbilityVersion(), abilityAppPos.getAbilityVersion())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(abilityPos)) {
                log.warn("存在异常数据 {}！", abilityAppPos.getAbilityEname() + "_" + abilityAppPos.getAbilityVersion());
                continue;
            }

            if (abilityPos.size() > 1) {
                throw new ZTBusinessException("疑似存在重复能力 " + abilityAppPos.getAbilityEname() + "_" + abilityAppPos.getAbilityVersion() + " ！");
            }

            AbilityPO abilityPo = abilityPos.get(0);

            // More than one default HTTP landing row for the ability aborts the request. No row
            // means the ability is left out of the list.
            List<AbilityProvideHttpDefaultPO> provideHttpDefaultPos = abilityProvideHttpDefaultPoList.stream().filter(po -> Objects.equals(po.getAbilityId(), abilityPo.getAbilityId())).collect(Collectors.toList());
            if (provideHttpDefaultPos.size() > 1) {
                throw new ZTBusinessException("疑似存在能力 " + abilityAppPos.getAbilityEname() + "_" + abilityAppPos.getAbilityVersion() + " 存在多个默认落地发布范围！");
            }

            // 没有HTTP默认落地地址的能力（dubbo、hsf等）没有路径，跳过
            if (provideHttpDefaultPos.isEmpty()) {
                continue;
            }
            AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPo = provideHttpDefaultPos.get(0);

            AppRegionRsqBO appRegionRsqBO = BeanMapper.map(abilityPo, AppRegionRsqBO.class);
            // The path is the router plus the default landing path unless the template holds a
            // non-blank value for this ability. For example, router "/gw", landing path "/a/b" and
            // template value "/x" give "/gw/x".
            appRegionRsqBO.setPath(routerStr + abilityProvideHttpDefaultPo.getEprPath());

            String regionResValue = regionResJson.getString(abilityPo.getAbilityEname() + "-" + abilityPo.getAbilityVersion());
            if (StringUtils.isNotBlank(regionResValue)) {
                appRegionRsqBO.setPath(routerStr + regionResValue);
            }

            // With a cluster in the request, the row carries that single cluster id. It is added
            // only when its ability id does not appear in the deploy-based list, which was already
            // filtered to that cluster. Without a cluster in the request, every bound ability with
            // a default path is added.
            if (!ObjectUtils.isEmpty(appAbilityRepBO.getClusterId())) {
                ClusterPO clusterPo = new ClusterPO();
                clusterPo.setClusterId(appAbilityRepBO.getClusterId());
                List<ClusterPO> clusterPos = clusterPoList.stream().filter(po -> Objects.equals(appAbilityRepBO.getClusterId(), po.getClusterId())).collect(Collectors.toList());
                appRegionRsqBO.setClusterIds(new LinkedList<>());
                appRegionRsqBO.getClusterIds().add(appAbilityRepBO.getClusterId());
                List<AppRegionRsqBO> tmp = appRegionsBOList.stream().filter(data -> appRegionRsqBO.getAbilityId().equals(data.getAbilityId())).collect(Collectors.toList());
                if(tmp.isEmpty()){
                    appRegionRsqBoList.add(appRegionRsqBO);
                }
            } else {
                appRegionRsqBoList.add(appRegionRsqBO);
            }
        }
        // distinct() removes duplicates according to AppRegionRsqBO's equals. The size is taken
        // before paging so that it reports the full count.
        List<AppRegionRsqBO> appRegionRsqBosList = appRegionRsqBoList.stream().distinct().collect(Collectors.toList());
        int size = appRegionRsqBosList.size();
        appRegionRsqBosList =
                appRegionRsqBosList.stream().skip((appAbilityRepBO.getUnCreat().getPageNo() - 1) * appAbilityRepBO.getUnCreat().getPageSize()).limit(appAbilityRepBO.getUnCreat().getPageSize()).collect(Collectors.toList());


        RspPage unCreatRspPage = new RspPage(appAbilityRepBO.getUnCreat().getPageSize(), appAbilityRepBO.getUnCreat().getPageNo(), appRegionRsqBosList, (long) size);
        map.put("unCreat", unCreatRspPage);
        RspBO rspBo = RspBO.success(map);
        return rspBo;
    }

    /**
     * Builds a UTF-8 text file. The first line is "regionName_regionCode", which also serves as
     * the file name without an extension. The second line gives the row count, and each following
     * line reads "clusterName abilityEname path". A null path is appended as the text null by
     * StringBuilder.
     */
    @Override
    public AppCreatExportRspBo creatExport(AppAbilityRepBO appAbilityRepBO) {
        List<AppRegionRsqBO> appRegionsBOList = getCreatAppRegion(appAbilityRepBO);
        RegionPO regionPo = new RegionPO();
        regionPo.setRegionId(appAbilityRepBO.getRegionId());
        RegionPO regionPos = regionMapper.queryLimitOne(regionPo);
        StringBuilder txt = new StringBuilder();
        String filename = regionPos.getRegionName() + "_" + regionPos.getRegionCode();
        txt.append(filename).append("\n");
        txt.append("数量" + " ").append(appRegionsBOList.size()).append("\n");
        for (AppRegionRsqBO appRegionRsqBO : appRegionsBOList) {
            txt.append(appRegionRsqBO.getClusterName()).append(" ").append(appRegionRsqBO.getAbilityEname()).append(" ").append(appRegionRsqBO.getPath()).append("\n");
        }
        AppCreatExportRspBo appCreatExportRspBo = new AppCreatExportRspBo();
        appCreatExportRspBo.setFilename(filename);
        appCreatExportRspBo.setData(txt.toString().getBytes(StandardCharsets.UTF_8));
        return appCreatExportRspBo;
    }

    /**
     * Collects one row per provide-deploy record of the request's region. The region is resolved
     * by id, and the deploy rows are then queried by its region code. Each deploy row costs
     * several single-row lookups: the app row, the ability, the path and the cluster.
     */
    private List<AppRegionRsqBO> getCreatAppRegion(AppAbilityRepBO appAbilityRepBO) {
        List<AppRegionRsqBO> appRegionsBOList = new ArrayList<>();
        RegionPO regionPo = new RegionPO();
        regionPo.setRegionId(appAbilityRepBO.getRegionId());
        RegionPO regionPos = regionMapper.queryLimitOne(regionPo);
        AbilityProvideDeployPO abilityProvideDeployPo = new AbilityProvideDeployPO();
        abilityProvideDeployPo.setRegionCode(regionPos.getRegionCode());
        List<AbilityProvideDeployPO> abilityProvideDeployPoList = abilityProvideDeployMapper.queryByCond(abilityProvideDeployPo);
        if (!ObjectUtils.isEmpty(abilityProvideDeployPoList)) {
            for (AbilityProvideDeployPO abilityProvideDeployPos : abilityProvideDeployPoList) {
                AppRegionRsqBO appRegionRsqBO = new AppRegionRsqBO();
                // The app row is found by the deploy row's abilityAppId; its English name and
                // version identify the ability.
                AbilityAppPO abilityAppPo = new AbilityAppPO();
                abilityAppPo.setAbilityAppId(abilityProvideDeployPos.getAbilityAppId());
                AbilityAppPO abilityAppPos = abilityAppMapper.queryLimitOne(abilityAppPo);
                AbilityPO abilityPo = new AbilityPO();
                abilityPo.setAbilityEname(abilityAppPos.getAbilityEname());
                abilityPo.setAbilityVersion(abilityAppPos.getAbilityVersion());
                // The ability is looked up by English name and the version of the app row.
                AbilityPO abilityPos = abilityMapper.queryLimitOne(abilityPo);
                appRegionRsqBO.setAbilityId(abilityPos.getAbilityId());
                appRegionRsqBO.setAbilityEname(abilityPos.getAbilityEname());
                AppRegionsPO appRegionsPo = new AppRegionsPO();
                appRegionsPo.setProvideDeployId(abilityProvideDeployPos.getProvideDeployId());
                appRegionsPo.setAbilityId(abilityPos.getAbilityId());
                // The path is resolved before the cluster check, so it is also computed for rows
                // the cluster filter then drops.
                String path = getEprPath(appRegionsPo);
                appRegionRsqBO.setPath(path);
                ClusterPO clusterPo = new ClusterPO();
                // With no cluster in the request, every deploy row is kept. Otherwise only rows
                // whose cluster id equals the requested one are kept. Either way, the cluster name
                // comes from a per-row lookup.
                if (ObjectUtils.isEmpty(appAbilityRepBO.getClusterId())) {

                    clusterPo.setClusterId(abilityProvideDeployPos.getClusterId());
                    ClusterPO clusterPos = clusterMapper.queryLimitOne(clusterPo);
                    appRegionRsqBO.setClusterId(clusterPos.getClusterId());
                    appRegionRsqBO.setClusterName(clusterPos.getClusterName());
                    appRegionsBOList.add(appRegionRsqBO);
                } else {
                    if (abilityProvideDeployPos.getClusterId().equals(appAbilityRepBO.getClusterId())) {
                        clusterPo.setClusterId(abilityProvideDeployPos.getClusterId());
                        ClusterPO clusterPos = clusterMapper.queryLimitOne(clusterPo);
                        appRegionRsqBO.setClusterId(clusterPos.getClusterId());
                        appRegionRsqBO.setClusterName(clusterPos.getClusterName());
                        appRegionsBOList.add(appRegionRsqBO);
                    }
                }
            }
        }
        return appRegionsBOList;
    }

    /**
     * Resolves the full path for one deploy record. The deploy row gives the region code, and that
     * code gives the region id passed to theFullPath. A custom HTTP landing row for the deploy id
     * takes precedence. Otherwise the ability's default HTTP landing row is used, and null is
     * returned when neither exists.
     */
    private String getEprPath(AppRegionsPO appRegionsPo) {

        AbilityProvideDeployPO abilityProvideDeployPo = new AbilityProvideDeployPO();
        abilityProvideDeployPo.setProvideDeployId(appRegionsPo.getProvideDeployId());
        abilityProvideDeployPo = abilityProvideDeployMapper.queryLimitOne(abilityProvideDeployPo);

        RegionPO regionPo = new RegionPO();
        regionPo.setRegionCode(abilityProvideDeployPo.getRegionCode());
        regionPo = regionMapper.queryLimitOne(regionPo);

        /**
         * 先调用自定义接口
         */
        Long provideDeployId = appRegionsPo.getProvideDeployId();
        AbilityProvideHttpCustomPO abilityProvideHttpCustomPO = new AbilityProvideHttpCustomPO();
        abilityProvideHttpCustomPO.setProvideDeployId(provideDeployId);
        abilityProvideHttpCustomPO = abilityProvideHttpCustomMapper.queryLimitOne(abilityProvideHttpCustomPO);
        if (ObjectUtils.isEmpty(abilityProvideHttpCustomPO)) {
            AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO = new AbilityProvideHttpDefaultPO();
            abilityProvideHttpDefaultPO.setAbilityId(appRegionsPo.getAbilityId());
            abilityProvideHttpDefaultPO = abilityProvideHttpDefaultMapper.queryLimitOne(abilityProvideHttpDefaultPO);
            // 没有HTTP默认落地地址的能力（dubbo、hsf等）没有路径
            if (ObjectUtils.isEmpty(abilityProvideHttpDefaultPO)) {
                return null;
            }
            return abilityErpPathService.theFullPath(Boolean.TRUE,regionPo.getRegionId(),abilityProvideHttpDefaultPO.getEprPath());

        }
        return abilityErpPathService.theFullPath(Boolean.TRUE,regionPo.getRegionId(),abilityProvideHttpCustomPO.getEprPath());
    }

    /**
     * Turns each region returned by copyPart into an option map whose "value" is the region id and
     * whose "label" is the region name, in the mapper's order.
     */
    @Override
    public RspBO<List<Object>> copyPartList(AppReqBO appReqBO) {
        List<Object> list = new ArrayList<>();
        List<RegionPO> regionPos = appRegionMapper.copyPart(appReqBO);
        for (RegionPO regionPo : regionPos) {
            Map<String, Object> map = new HashMap<>();
            AppRegionRspBO appRegionRspBo = BeanMapper.map(regionPo, AppRegionRspBO.class);
            map.put("value", appRegionRspBo.getRegionId());
            map.put("label", appRegionRspBo.getRegionName());
            list.add(map);
        }
        RspBO rspBO = RspBO.success(list);
        return rspBO;
    }

    /**
     * A null or empty list is rejected before anything is deleted. For each item, every deploy row
     * matching its ability, region and cluster ids is fetched and then deleted one by one by
     * provideDeployId. The result is success(true) even when no row matched.
     */
    @Override
    public RspBO unBindAbility(List<AppUnbindAbilityReqBO> appUnbindAbilityReqBO) {
        if (ObjectUtils.isEmpty(appUnbindAbilityReqBO)) {
            throw new ZTBusinessException("请至少选择一条数据进行解绑");
        }
        for (AppUnbindAbilityReqBO appUnbindAbilityReqBO1 : appUnbindAbilityReqBO) {
            AppUnbindAbilityRspBO appUnbindAbilityRspBo = new AppUnbindAbilityRspBO();
            appUnbindAbilityRspBo.setAbilityId(appUnbindAbilityReqBO1.getAbilityId());
            appUnbindAbilityRspBo.setRegionId(appUnbindAbilityReqBO1.getRegionId());
            appUnbindAbilityRspBo.setClusterId(appUnbindAbilityReqBO1.getClusterId());
            List<AbilityProvideDeployPO> abilityProvideDeployPos = abilityProvideDeployMapper.queryClustersByAbilityId1(appUnbindAbilityRspBo);
            for (AbilityProvideDeployPO abilityProvideDeployPo : abilityProvideDeployPos) {
                abilityProvideDeployMapper.deleteAbilityProvideDeployByProvideDeployId(abilityProvideDeployPo.getProvideDeployId());
            }
        }

        return RspBO.success(true);
    }

    @Override
    public RspBO qryClusterInfo(AppRegionRepBO appRegionRepBO) {
        RspBO rspBO = appRegionService.qryAppRegionList(appRegionRepBO);
        RspPage page = (RspPage) rspBO.getData();
        List<AppRegionRspBO> appRegionRspBOList = page.getRows();
        String[] clusterIds = appRegionRspBOList.get(0).getClusterIdList().split(",");
        List<Map<String, Object>> cluster = new ArrayList<>();
        for (String clusterId : clusterIds) {
            ClusterPO clusterPo = clusterMapper.queryByClusterId(Long.parseLong(clusterId));
            Map<String, Object> map = new HashMap<>();
            map.put("label", clusterPo.getClusterName());
            map.put("value", clusterPo.getClusterId());
            cluster.add(map);
        }
        return RspBO.success(cluster);
    }


}
