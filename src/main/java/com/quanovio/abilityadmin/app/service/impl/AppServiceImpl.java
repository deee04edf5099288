/*
 * Serves application administration for the current user's tenant: a paged list with each app's
 * regions grouped by cluster, single-app lookup, registration, update, deletion, attendance
 * sign-in and sign-out, and uniqueness checks for names and codes. Most methods first get the
 * tenant id by loading the current user (UserHolder id) through AuthorityService and parsing its
 * tenant id as a Long, then scope mapper calls by it. Registration and update write the app row,
 * an optional extension row, and one secret row per cluster from ClusterApi, with an RSA key pair
 * when the remark asks for one. Paged queries call PageHelper's startPage immediately before the
 * mapper query, so the returned Page holds the total count. Attendance changes publish a
 * CHECK_MODIFY message after the database update.
 */
package com.quanovio.abilityadmin.app.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.quanovio.abilityadmin.app.model.bo.AppExtColumnReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppProviderReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppProviderRspBO;
import com.quanovio.abilityadmin.app.model.bo.AppRegionBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqModifyBO;
import com.quanovio.abilityadmin.app.model.bo.AppRspBO;
import com.quanovio.abilityadmin.app.service.AppService;
import com.quanovio.abilityadmin.config.pubsub.PubSubMsgHandler;
import com.quanovio.abilityadmin.mapper.AbilityAppMapper;
import com.quanovio.abilityadmin.mapper.AppExtColumnMapper;
import com.quanovio.abilityadmin.mapper.AppMapper;
import com.quanovio.abilityadmin.mapper.AppRegionMapper;
import com.quanovio.abilityadmin.mapper.AppSecretMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.RegionAddrMapper;
import com.quanovio.abilityadmin.mapper.RegionMapper;
import com.quanovio.abilityadmin.model.po.AbilityAppPO;
import com.quanovio.abilityadmin.model.po.AppExtColumnPO;
import com.quanovio.abilityadmin.model.po.AppPO;
import com.quanovio.abilityadmin.model.po.AppSecretPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.RegionAddrPO;
import com.quanovio.abilityadmin.model.po.RegionPO;
import com.quanovio.abilityadmin.system.model.bo.AppForSelectRspBO;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.api.ClusterApi;
import com.quanovio.portalcommon.config.systemcode.SystemCodeMap;
import com.quanovio.portalcommon.config.systemcode.SystemCodeValue;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.constant.CodeMsg;
import com.quanovio.portalcommon.enums.FisrtLevelEnum;
import com.quanovio.portalcommon.enums.SecondLevelEnum;
import com.quanovio.portalcommon.model.bo.ClusterBO;
import com.quanovio.portalcommon.model.bo.ModifyStatusBO;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.util.GetRandomPwd;
import com.quanovio.portalcommon.util.Sha256SingUtils;
import com.quanovio.portalcommon.util.SqlUtil;
import com.quanovio.portalcommon.util.StrUtil;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Spring service bean whose only state is injected collaborators and the logger, so concurrent
 * calls share nothing but the mappers and the thread-bound user in UserHolder.
 */
@Service
public class AppServiceImpl implements AppService {

    private static final Logger log = LogManager.getLogger(AppServiceImpl.class);

    /**
     * Looks up user info by id; used for the tenant id and for creator and updater display names.
     */
    @Resource
    private AuthorityService authorityService;

    @Resource
    private AppMapper appMapper;

    @Resource
    private AppRegionMapper appRegionMapper;     // 应用分区关系mapper

    @Resource
    private RegionMapper regionMapper;          //分区mapper

    @Resource
    private RegionAddrMapper regionAddrMapper;       //分区节点地址mapper

    @Resource
    private AbilityAppMapper abilityAppMapper;

    /**
     * Publishes app status changes after attendance updates, through notifyModify.
     */
    @Autowired
    private PubSubMsgHandler pubSubMsgHandler;

    @Resource
    ClusterMapper clusterMapper;

    /**
     * Its cluster list decides how many secret rows registration creates and update checks, one
     * per cluster.
     */
    @Resource
    private ClusterApi clusterApi;

    /**
     * Holds secret rows keyed by app id and cluster id; read, inserted, updated and deleted per
     * app.
     */
    @Resource
    private AppSecretMapper appSecretMapper;

    @Resource
    private AppExtColumnMapper appExtColumnMapper;

    /**
     * @Description: 应用分页列表
     */
    @Override
    public RspBO<RspPage<AppRspBO>> qryAppListPageByCond(final AppReqBO appReqBO) throws ZTBusinessException {
        // 查租户id
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        // The tenant id overwrites any value the caller sent, so the list only covers this
        // tenant's apps.
        appReqBO.setHirerId(tenantId);

        log.debug("AppServiceImpl.qryAppListPageByCond:{}", appReqBO);

        // Name and code filters are wrapped for a LIKE match, so "pay" becomes "%pay%"; the
        // request object itself is changed.
        if (!StringUtils.isEmpty(appReqBO.getAppName())) {
            appReqBO.setAppName("%" + appReqBO.getAppName() + "%");
        }
        if (!StringUtils.isEmpty(appReqBO.getAppCode())) {
            appReqBO.setAppCode("%" + appReqBO.getAppCode() + "%");
        }
        StringBuilder order = new StringBuilder();
        // 排序字段和方向直接拼入SQL，只接受标识符和asc/desc
        if (!StringUtils.isEmpty(appReqBO.getSortName()) && appReqBO.getSortName().matches("\\w+")) {
            // The sort name is passed through StrUtil.CamelToUnderline before it becomes ORDER BY
            // text; a direction other than asc or desc, in any case, is left off, which gives the
            // database's ascending default.
            order.append(StrUtil.CamelToUnderline(appReqBO.getSortName()));
            if ("asc".equalsIgnoreCase(appReqBO.getSortOrder()) || "desc".equalsIgnoreCase(appReqBO.getSortOrder())) {
                order.append(" ").append(appReqBO.getSortOrder());
            }
        } else {
            // Used when the sort name is empty or has characters outside \w, so a rejected sort
            // name falls back silently rather than failing.
            order.append(SqlUtil.getDefaultOrderBy());
        }
        // Execute the query and get the paging object
        int pageNo = appReqBO.getPageNo();
        int pageSize = appReqBO.getPageSize();
        Page page;
        if (!StringUtils.isEmpty(order)) {
            // PageHelper attaches the page and ORDER BY to the next mapper query on this thread,
            // so no other query may run between here and queryListByBO.
            page = PageMethod.startPage(pageNo, pageSize, order.toString());
        } else {
            page = PageMethod.startPage(pageNo, pageSize);
        }
        List<AppRspBO> appRspBOList = appMapper.queryListByBO(appReqBO);
        // 参会状态数据转换
        appRspBOList.stream().map(bo -> {
            //获取参会状态
            SystemCodeValue attentStatus = SystemCodeMap.getSystemCode("1000", bo.getAttendStatus() + "");
            // The status name is set on each element in place, so appRspBOList itself carries the
            // names; a status with no entry leaves the name unset.
            if (attentStatus != null) {
                bo.setAttendStatusName(attentStatus.getDicValue());
            }
            return bo;
        }).collect(Collectors.toList());
        // page.getTotal() counts all matching rows, not only the rows on this page.
        RspPage<AppRspBO> rspPage = new RspPage<>(pageSize, pageNo, appRspBOList, page.getTotal());
        // Each row on the page costs one region query plus at most one address query per cluster,
        // so the work grows with page size.
        rspPage.getRows().forEach(appRspBO -> {
            // 查询应用下所有分区
            List<AppRegionBO> appRegionBoList = appRegionMapper.queryByAppId(appRspBO.getAppId());
            // 应用所有分区的总数
            appRspBO.setRegionNum(appRegionBoList.size());
            // 每个集群下有哪些分区
            Map<String, List<JSONObject>> regionList = new LinkedHashMap<>();
            //按照集群名字分组, key=集群名,value 某一集群下所有分区
            Map<String, List<AppRegionBO>> clusterRegionBoList = appRegionBoList.stream().collect(Collectors.groupingBy(AppRegionBO::getClusterName, Collectors.toList()));
            // Each cluster name becomes one key of regionList, holding one JSON entry per region
            // in that cluster.
            clusterRegionBoList.forEach((clusterName, regionMapOneList) -> {
                List<JSONObject> regionMap = new LinkedList<>();
                List<String> regionAddrIdsList = regionMapOneList.stream().map(AppRegionBO::getRegionAddrIds).collect(Collectors.toList());
                // Addresses are stored as comma-separated id strings; a set merges them, so "3,7"
                // and "7,9" give {3,7,9} and each address is fetched once.
                Set<Long> regionAddrIds = new HashSet<>();
                //收集该应用对应的分区Id下的节点Id
                regionAddrIdsList.forEach(regionAddrIdsStr -> {
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(regionAddrIdsStr)) {
                        String[] strIds = regionAddrIdsStr.split(",");
                        // Long.parseLong throws on any entry that is not a plain number, such as "
                        // 7" after "3, 7", which fails the whole listing.
                        regionAddrIds.addAll(Arrays.stream(strIds).map(Long::parseLong).collect(Collectors.toSet()));
                    }
                });
                // 找到该节点的IP地址
                Map<Long, RegionAddrPO> regionAddrMap;
                if (!CollectionUtils.isEmpty(regionAddrIds)) {
                    // One batch query per cluster for every address id the cluster's regions use.
                    List<RegionAddrPO> regionAddrPoList = regionAddrMapper.queryByRegionAddrIds(new ArrayList<>(regionAddrIds));
                    regionAddrMap = regionAddrPoList.stream().collect(Collectors.toMap(RegionAddrPO::getRegionAddrId, regionAddr -> regionAddr));
                } else {
                    // With no address ids at all the mapper is not called and lookups use an empty
                    // map.
                    regionAddrMap = new HashMap<>();
                }
                regionMapOneList.forEach(regionOne -> {
                    JSONObject data = new JSONObject();
                    data.put("regionName", regionOne.getRegionName());
                    // A callProtocol equal to HTTPS_INT gives "https"; any other value, null
                    // included, gives "http".
                    data.put("protocol", AdminConstants.Http.HTTPS_INT.equals(regionOne.getCallProtocol()) ? "https" : "http");
                    data.put("regionDeployNum", regionOne.getRegionDeployNum());
                    List<String> regionAddressList = new LinkedList<>();
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(regionOne.getRegionAddrIds())) {
                        // 将分区地址转换为字符串返回
                        Arrays.stream(regionOne.getRegionAddrIds().split(",")).forEach(regionAddrId -> {
                            RegionAddrPO addrPo = regionAddrMap.get(Long.parseLong(regionAddrId));
                            regionAddressList.add(ObjectUtils.isEmpty(addrPo.getPort()) ? addrPo.getIp() : addrPo.getIp() + ":" + addrPo.getPort());
                        });
                    }
                    data.put("regionAddressList", String.join(";", regionAddressList));
                    regionMap.add(data);
                });
                regionList.put(clusterName, regionMap);
            });
            appRspBO.setRegionList(regionList);
        });

        return RspBO.success(rspPage);
    }


    @Override
    public RspBO<AppRspBO> qryAppByAppId(final Long appId) throws ZTBusinessException {
        log.debug("AppServiceImpl.qryAppByAppId:{}", appId);
        // StringUtils.isEmpty on an object is true for null, so a null appId is rejected before
        // any query.
        if (StringUtils.isEmpty(appId)) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        AppPO appPO = appMapper.queryByAppId(appId);
        AppRspBO appRspBO = BeanMapper.map(appPO, AppRspBO.class);
        // Each user name costs one AuthorityService call; a missing user id leaves the matching
        // name unset.
        if (!StringUtils.isEmpty(appRspBO.getCreateUserId())) {
            appRspBO.setCreateUserName(authorityService.getUserInfoByUserId(String.valueOf(appRspBO.getCreateUserId())).getName());
        }
        if (!StringUtils.isEmpty(appRspBO.getUpdateUserId())) {
            appRspBO.setUpdateUserName(authorityService.getUserInfoByUserId(String.valueOf(appRspBO.getUpdateUserId())).getName());
        }
        //获取参会状态
        SystemCodeValue attentStatus = SystemCodeMap.getSystemCode("1000", appRspBO.getAttendStatus() + "");
        if (attentStatus != null) {
            appRspBO.setAttendStatusName(attentStatus.getDicValue());
        }
        return RspBO.success(appRspBO);
    }

    /**
     * @Description: 应用注册
     */
    @Override
    @Transactional(rollbackFor = ZTBusinessException.class)
    public RspBO<Boolean> appRegiste(AppReqBO appReqBO) throws ZTBusinessException {
        // Required properties are named as strings and checked by ValidBatchUtils before any
        // tenant lookup or write.
        ValidBatchUtils.isNotEmpty(appReqBO,
                "appName", "appCode", "appContact",
                "appPhone", "isProvider");
        // 校验联系电话
        if (StringUtils.isEmpty(appReqBO.getAppPhone()) || !StrUtil.isPhone(appReqBO.getAppPhone())) {
            throw new ZTBusinessException(CodeMsg.APP_ARG_ERROR.getMessage());
        }
        // Any exception in the body is rethrown as ZTBusinessException with only the original
        // message, which the rollbackFor rule covers, so the app, extension and secret inserts
        // roll back together.
        try {
            // 注册的新应用默认值
            AppPO appPO = BeanMapper.map(appReqBO, AppPO.class);
            // 查租户id
            appPO.setHirerId(Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId()));
            // 出席状态默认为参加
            appPO.setAttendStatus(1);
            // 签入时间
            appPO.setCheckinTime(new Date());
            // At registration the creator and the updater are both the current user.
            appPO.setCreateUserId(Long.parseLong(UserHolder.getUserId()));
            appPO.setCreateTime(new Date());
            appPO.setUpdateUserId(Long.parseLong(UserHolder.getUserId()));
            appPO.setUpdateTime(new Date());
            // Later inserts read appPO.getAppId(), so this insert must fill in the generated app
            // id.
            appMapper.insertSelective(appPO);

            //新增扩展信息
            if(appReqBO.getAppExtColumnReqBO() != null ){
                // An extension row is written only when the request carries one; appUpdate inserts
                // it later if it is still missing.
                AppExtColumnPO appExtColumnPO = BeanMapper.map(appReqBO.getAppExtColumnReqBO(), AppExtColumnPO.class);
                appExtColumnPO.setAppId(appPO.getAppId());
                appExtColumnMapper.insertSelective(appExtColumnPO);
            }

            // 插入appsecret表
            List<ClusterBO> clusterBOS = clusterApi.qryAllCluster();
            // If ClusterApi returns no clusters, the app is registered with no secret rows.
            clusterBOS.forEach(params -> {
                // Every cluster gets its own random 32-character secret.
                String sercret = GetRandomPwd.getRandomPwd(32);
                AppSecretPO appSecretPO = new AppSecretPO();
                appSecretPO.setAppId(appPO.getAppId());

                appSecretPO.setClusterId(params.getClusterId());
                appSecretPO.setAppSecret(sercret);
                appSecretPO.setAppCode(appPO.getAppCode());
                // Key generation failures are printed and swallowed, so the secret row is still
                // inserted, just without keys; a null remark ends here too and gives no keys.
                try {
                    String remark = appReqBO.getRemark();
                    int size = 0;
                    // The remark picks the RSA key size: text containing "RSA1024" gives 1024,
                    // otherwise "RSA2048" gives 2048, otherwise 0 and no key pair.
                    if(remark.contains("RSA1024")){
                        size = 1024;
                    }else if(remark.contains("RSA2048")){
                        size = 2048;
                    }

                    if(0 != size ){
                        // genKeyPair returns a map whose "RSAPublicKey" and "RSAPrivateKey"
                        // entries fill the two key columns.
                        Map<String,String> keys = Sha256SingUtils.genKeyPair(size);
                        appSecretPO.setPublicKey(keys.get("RSAPublicKey"));
                        appSecretPO.setPrivateKey(keys.get("RSAPrivateKey"));
                    }
                } catch(Exception e1) {
                    e1.printStackTrace();
                }

                appSecretMapper.insertDynamic(appSecretPO);
            });

            return RspBO.success(true);
        } catch (Exception e) {
            throw new ZTBusinessException(e.getMessage());
        }
    }

    @Override
    public RspBO<Boolean> updateAttendIn(final List<Long> list) throws ZTBusinessException {
        log.debug("AppServiceImpl.updateAttendIn:{}", list);
        // A null or empty id list is rejected before any write.
        if (CollectionUtils.isEmpty(list)) {
            throw new ZTBusinessException(CodeMsg.APP_ARG_ERROR.getMessage());
        }
        try {
            // Each id becomes a PO with only the id, signed-in status, check-in time and updater
            // fields set.
            List<AppPO> listPO = list.stream().map(bo -> {
                AppPO appPO = new AppPO();
                appPO.setAppId(bo);
                appPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_IN);
                appPO.setCheckinTime(new Date());
                appPO.setUpdateUserId(Long.parseLong(UserHolder.getUserId()));
                appPO.setUpdateTime(new Date());
                return appPO;
            }).collect(Collectors.toList());
            // All ids are updated in one mapper call.
            appMapper.updateAttendByAppId(listPO);
            // 通知检查修改
            notifyModify(list, 1);
            return RspBO.success(true);
        } catch (Exception e) {
            // The cause is logged in full, while the caller gets only the fixed sign-in error
            // message.
            log.error("AppServiceImpl.updateAttendIn:{}", CodeMsg.APP_SIGNIN_ERROR.getMessage(), e);
            throw new ZTBusinessException(CodeMsg.APP_SIGNIN_ERROR.getMessage());
        }


    }

    @Override
    public RspBO<Boolean> updateAttendOut(final List<Long> list) throws ZTBusinessException {
        log.debug("AppServiceImpl.updateAttendOut:{}", list);
        if (CollectionUtils.isEmpty(list)) {
            throw new ZTBusinessException(CodeMsg.APP_ARG_ERROR.getMessage());
        }
        try {
            List<AppPO> listPO = list.stream().map(bo -> {
                AppPO appPO = new AppPO();
                appPO.setAppId(bo);
                // Sign-out stamps checkoutTime and leaves checkinTime alone.
                appPO.setAttendStatus(AdminConstants.AttendStatus.SIGN_OUT);
                appPO.setCheckoutTime(new Date());
                appPO.setUpdateUserId(Long.parseLong(UserHolder.getUserId()));
                appPO.setUpdateTime(new Date());
                return appPO;
            }).collect(Collectors.toList());
            appMapper.updateAttendByAppId(listPO);
            // 通知检查修改
            notifyModify(list, 0);
            return RspBO.success(true);
        } catch (Exception e) {
            // The cause is logged and replaced by the fixed sign-out error message.
            log.error("AppServiceImpl.updateAttendOut:{}", CodeMsg.APP_SIGNOUT_ERROR.getMessage(), e);
            throw new ZTBusinessException(CodeMsg.APP_SIGNOUT_ERROR.getMessage());
        }
    }

    /**
     * @Description: 更新应用
     */
    @Override
    public RspBO<Boolean> appUpdate(AppReqModifyBO appReqBO) throws ZTBusinessException {
        // 校验联系电话
        ValidBatchUtils.isNotEmpty(appReqBO, "appId",
                "appName", "appCode", "appContact",
                "appPhone", "isProvider");
        if (StringUtils.isEmpty(appReqBO.getAppPhone()) || !StrUtil.isPhone(appReqBO.getAppPhone())) {
            throw new ZTBusinessException(CodeMsg.PHONE_ERROR.getMessage());
        }
        try {
            AppPO appPO = BeanMapper.map(appReqBO, AppPO.class);
            // 根据租户id
            appPO.setHirerId(Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId()));
            // 更新人
            appPO.setUpdateUserId(Long.parseLong(UserHolder.getUserId()));
            appPO.setUpdateTime(new Date());
            // The app row is written before the extension and secret rows.
            appMapper.updateAppByAppId(appPO);

            //更新应用扩展表数据
            AppExtColumnReqBO appExtColumnReqBO = appReqBO.getAppExtColumnReqBO();
            if(appExtColumnReqBO != null){
                AppExtColumnPO appExtColumnPO = BeanMapper.map(appExtColumnReqBO, AppExtColumnPO.class);
                appExtColumnPO.setAppId(appPO.getAppId());
                // 注册时未填扩展信息的应用没有扩展行，此时新增
                if (appExtColumnMapper.updateAppExtColumnByAppId(appExtColumnPO) == 0) {
                    appExtColumnMapper.insertSelective(appExtColumnPO);
                }
            }

            //  修改密钥表
            List<ClusterBO> clusterBOS = clusterApi.qryAllCluster();
            clusterBOS.forEach(params -> {
                AppSecretPO appSecretPO = new AppSecretPO();
                appSecretPO.setAppId(appPO.getAppId());
                appSecretPO.setClusterId(params.getClusterId());
                // The existing row for this app and cluster decides between inserting and updating
                // the secret.
                AppSecretPO tmp = appSecretMapper.selectByAppIdAndClusterId(appPO.getAppId(), params.getClusterId());

                try {
                    // A null remark counts as empty, so no key size is chosen.
                    String remark = appReqBO.getRemark() == null ? "" : appReqBO.getRemark();
                    int size = 0;
                    if(remark.contains("RSA1024")){
                        size = 1024;
                    }else if(remark.contains("RSA2048")){
                        size = 2048;
                    }

                    // Keys are made only when the row is missing or lacks either key, so an
                    // existing pair is kept; with a 1024-bit pair stored and a remark asking for
                    // "RSA2048", the 1024-bit keys stay.
                    if(0 != size && (tmp == null || ObjectUtils.isEmpty(tmp.getPublicKey()) || ObjectUtils.isEmpty(tmp.getPrivateKey()) )){
                        Map<String,String> keys = Sha256SingUtils.genKeyPair(size);
                        appSecretPO.setPublicKey(keys.get("RSAPublicKey"));
                        appSecretPO.setPrivateKey(keys.get("RSAPrivateKey"));
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                // A new row gets a fresh secret and the app code, while an existing row is passed
                // to update with only app id, cluster id and any new keys set.
                if (tmp == null) {
                    appSecretPO.setAppSecret(GetRandomPwd.getRandomPwd(32));
                    appSecretPO.setAppCode(appPO.getAppCode());
                    appSecretMapper.insertDynamic(appSecretPO);
                } else {
                    appSecretMapper.update(appSecretPO);
                }
            });

            return RspBO.success(true);
        } catch (Exception e) {
            // Every failure reaches the caller as ZTBusinessException carrying only the original
            // message.
            throw new ZTBusinessException(e.getMessage());
        }
    }

    @Override
    @Transactional(rollbackFor = ZTBusinessException.class)
    public RspBO<Boolean> deleteApp(final Long appId) throws ZTBusinessException {
        // The tenant is looked up before appId is validated, so a failed user lookup fails first.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        log.debug("AppServiceImpl.deleteApp:{}", appId);
        if (StringUtils.isEmpty(appId)) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        // 找到应用
        AppPO appPO = appMapper.queryByAppId(appId);
        // A missing app and another tenant's app give the same APP_ID_ERROR, so the caller cannot
        // tell them apart.
        if (appPO == null || !tenantId.equals(appPO.getHirerId())) {
            throw new ZTBusinessException(CodeMsg.APP_ID_ERROR.getMessage());
        }
        // 查找此应用所有的绑定关系，如果存在直接返回错误
        AbilityAppPO abilityAppPO = new AbilityAppPO();
        abilityAppPO.setHirerId(tenantId);
        abilityAppPO.setAppCode(appPO.getAppCode());
        // Bindings are found by app code within the tenant, not by app id.
        List<AbilityAppPO> abilityAppPOS = abilityAppMapper.queryByCond(abilityAppPO);
        if (abilityAppPOS != null && abilityAppPOS.size() > 0) {
            String collect = abilityAppPOS.stream().map(a -> {
                // A relationType above 0 is labelled a providing binding, anything else a
                // subscribing one; each is listed as ename_version.
                if (a.getRelationType() > 0) {
                    return "存在提供能力关系-->" + a.getAbilityEname() + "_" + a.getAbilityVersion();
                }
                return "存在订购能力关系-->" + a.getAbilityEname() + "_" + a.getAbilityVersion();
            }).collect(Collectors.joining(","));
            // Thrown before anything is deleted, so a bound app is left as it was.
            throw new ZTBusinessException("应用不可删除：【" + collect + "】请先解除绑定关系");
        }
        //删除应用和当前应用关联的分区、集群
        try {
            // 找到应用下有哪些分区
            List<AppRegionBO> appRegionPOList = appRegionMapper.queryByAppId(appId);
            if (CollectionUtils.isEmpty(appRegionPOList)) {
                log.warn("应用分区关系表不存在相关记录");
            } else {
                // 获得所有的分区id
                List<Long> regionIds = appRegionPOList.stream().map(po -> po.getRegionId()).distinct().collect(Collectors.toList());
                // 所有的应用分区关系Id
                List<Long> appRegionIds = appRegionPOList.stream().map(po -> po.getAppRegionId()).collect(Collectors.toList());
                // 删除分区节点表下所有的分区节点数
                regionAddrMapper.deleteRegionAddrByRegionIds(regionIds);
                //删除应用下独属的分区
                regionMapper.deleteRegionByIds(regionIds);
                // 删除应用分区关系表下，中间关联的分区关系
                appRegionMapper.deleteAppRegionByIds(appRegionIds);
            }
            // 删除 appsecret 里的secret
            appSecretMapper.deleteByAppId(appId);
            //删除应用扩展表中的扩展信息
            appExtColumnMapper.deleteAppExtColumnByAppId(appId);
            //删除应用表里的应用
            appMapper.deleteAppByAppId(appId);

            // 最后删除抽象应用表，和他和抽象能力的关系
            if (!CollectionUtils.isEmpty(appRegionPOList)) {
                // Ability-app rows are removed only when region relations existed, using the app
                // code and tenant id of the first relation row.
                abilityAppMapper.deleteAbilityAppByAppCodeAndHirerId(appRegionPOList.get(0).getAppCode(), appRegionPOList.get(0).getHirerId());
            }
            return RspBO.success(true);
        } catch (Exception e) {
            // The cause is logged and the caller gets the fixed delete error, which rollbackFor
            // covers.
            log.error("AppServiceImpl.deleteApp:{}", CodeMsg.APP_DELETE_ERROR.getMessage(), e);
            throw new ZTBusinessException(CodeMsg.APP_DELETE_ERROR.getMessage());
        }

    }

    @Override
    public RspBO<RspPage<AppProviderRspBO>> qryAppProviderPageByCond(AppProviderReqBO appProviderReqBO) throws ZTBusinessException {
        log.debug("AppServiceImpl.qryAppProviderPageByCond:{}", appProviderReqBO);
        // A null appId is rejected before any filter is built.
        if (StringUtils.isEmpty(appProviderReqBO.getAppId())) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        // Ability name, English name and input protocol filters get LIKE wildcards, for example
        // "http" becomes "%http%".
        if (!StringUtils.isEmpty(appProviderReqBO.getAbilityName())) {
            appProviderReqBO.setAbilityName("%" + appProviderReqBO.getAbilityName() + "%");
        }
        if (!StringUtils.isEmpty(appProviderReqBO.getAbilityEname())) {
            appProviderReqBO.setAbilityEname("%" + appProviderReqBO.getAbilityEname() + "%");
        }
        if (!StringUtils.isEmpty(appProviderReqBO.getInputProtocal())) {
            appProviderReqBO.setInputProtocal("%" + appProviderReqBO.getInputProtocal() + "%");
        }
        StringBuilder order = new StringBuilder();
        // 排序字段和方向直接拼入SQL，只接受标识符和asc/desc
        if (!StringUtils.isEmpty(appProviderReqBO.getSortName()) && appProviderReqBO.getSortName().matches("\\w+")) {
            // Sort name and direction follow the same rules as the app listing.
            order.append(StrUtil.CamelToUnderline(appProviderReqBO.getSortName()));
            if ("asc".equalsIgnoreCase(appProviderReqBO.getSortOrder()) || "desc".equalsIgnoreCase(appProviderReqBO.getSortOrder())) {
                order.append(" ").append(appProviderReqBO.getSortOrder());
            }
        } else {
            order.append(SqlUtil.getDefaultOrderBy());
        }
        // Execute the query and get the paging object
        int pageNo = appProviderReqBO.getPageNo();
        int pageSize = appProviderReqBO.getPageSize();
        // 查租户id
        appProviderReqBO.setHirerId(Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId()));
        Page page;
        if (!Objects.isNull(order)) {
            // PageHelper binds page and ORDER BY to the next mapper query on this thread.
            page = PageMethod.startPage(pageNo, pageSize, order.toString());
        } else {
            page = PageMethod.startPage(pageNo, pageSize);
        }
        List<AppProviderRspBO> appProviderRspBOList = appMapper.queryAppProviderByCond(appProviderReqBO);
        appProviderRspBOList.stream().map(bo -> {
            SystemCodeValue attentStatus = SystemCodeMap.getSystemCode("1000", bo.getAttendStatus() + "");
            if (attentStatus != null) {
                bo.setAttendStatusName(attentStatus.getDicValue());
            }
            // Each row costs one cluster query to fill in the cluster name; an unknown cluster id
            // leaves the name unset.
            ClusterPO clusterPO = clusterMapper.queryByClusterId(bo.getClusterId());
            if (clusterPO != null) {
                bo.setClusterName(clusterPO.getClusterName());
            }
            return bo;
        }).collect(Collectors.toList());
        // The total comes from the Page that startPage opened before the mapper call.
        RspPage<AppProviderRspBO> rspPage = new RspPage<>(pageSize, pageNo, appProviderRspBOList, page.getTotal());
        return RspBO.success(rspPage);
    }

    @Override
    public List<AppForSelectRspBO> queryAllApp() {
        // 查租户id
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        // 查询条件
        AppPO appPO = new AppPO();
        appPO.setHirerId(tenantId);

        ValidBatchUtils.isNotEmpty(appPO, "hirerId");
        // The filter is the tenant id alone, so every app of the tenant is returned.
        List<AppRspBO> appPOList = appMapper.queryByCond(appPO);
        List<AppForSelectRspBO> appForSelectRspBOList =
                appPOList.stream().map(a -> new AppForSelectRspBO(a.getAppName(), a.getAppCode())).collect(Collectors.toList());
        return appForSelectRspBOList;
    }

    /**
     * @Description: 获取所有提供能力的应用数据
     */
    @Override
    public List<JSONObject> queryAllProvideApp() {
        // 查租户id
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        // 查询条件
        AppPO appPO = new AppPO();
        appPO.setHirerId(tenantId);

        ValidBatchUtils.isNotEmpty(appPO, "hirerId");
        List<AppRspBO> appPOList = appMapper.queryByCond(appPO);
        // 提供能力的应用
        List<AppRspBO> appForSelectRspBOList =
                appPOList.stream().filter(a -> AdminConstants.ProvideType.PROVIDE_TYPE_TRUE.equals(a.getIsProvider())).collect(Collectors.toList());
        List<JSONObject> appRspBoList = new LinkedList<>();
        appForSelectRspBOList.forEach(appRspBo -> {
            // Each option uses keys value (app id), label (app name) and code (app code).
            JSONObject rspBo = new JSONObject();
            rspBo.put("value", appRspBo.getAppId());
            rspBo.put("label", appRspBo.getAppName());
            rspBo.put("code", appRspBo.getAppCode());
            appRspBoList.add(rspBo);
        });
        return appRspBoList;
    }

    @Override
    public List<OptionGenerRspBO<String, String>> appProvideListWithCode() {
        // 查租户id
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        // 查询条件
        AppPO appPO = new AppPO();
        appPO.setHirerId(tenantId);

        ValidBatchUtils.isNotEmpty(appPO, "hirerId");
        List<AppRspBO> appPOList = appMapper.queryByCond(appPO);
        // 提供能力的应用
        List<OptionGenerRspBO<String, String>> appForSelectRspBOList =
                appPOList.stream().filter(a -> AdminConstants.ProvideType.PROVIDE_TYPE_TRUE.equals(a.getIsProvider())).map(a -> new OptionGenerRspBO<>(a.getAppName(), a.getAppCode())).collect(Collectors.toList());
        return appForSelectRspBOList;
    }

    @Override
    public RspBO<Boolean> checkRegionCode(String regionCode) throws ZTBusinessException {
        if (StringUtils.isEmpty(regionCode)) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        RegionPO po = new RegionPO();
        po.setRegionCode(regionCode);
        // The lookup uses the region code alone, with no tenant set; true means no region has this
        // code yet.
        RegionPO region = regionMapper.queryLimitOne(po);
        if (region == null) {
            return RspBO.success(true);
        }
        return RspBO.success(false);
    }

    @Override
    public RspBO<Boolean> checkAppCode(Long appId, String appCode) throws ZTBusinessException {
        if (StringUtils.isEmpty(appCode)) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        // 查租户id
        Long hirerId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        AppPO app = null;
        // When editing, the app's current code is passed so the mapper can tell it apart from the
        // new one; a new app passes null.
        if (appId != null) {
            // appId是应用id
            app = appMapper.queryByAppId(appId);
            if (app == null) {
                // An unknown appId is an error, not "code available".
                throw new ZTBusinessException(CodeMsg.APP_ID_ERROR.getMessage());
            }
            app = appMapper.checkAppCode(hirerId, app.getAppCode(), appCode);
        } else {
            app = appMapper.checkAppCode(hirerId, null, appCode);
        }

        // true means no conflicting app was found, so the code may be used.
        if (app == null) {
            return RspBO.success(true);
        }
        return RspBO.success(false);
    }

    @Override
    public RspBO<Boolean> checkAppName(Long appId, String appName) throws ZTBusinessException {
        if (StringUtils.isEmpty(appName)) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        // 查租户id
        Long hirerId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        AppPO app = null;
        if (appId != null) {
            // appId是应用id
            app = appMapper.queryByAppId(appId);
            if (app == null) {
                throw new ZTBusinessException(CodeMsg.APP_ID_ERROR.getMessage());
            }
            // As with codes, an existing app passes its current name so the mapper can tell it
            // apart from the new one.
            app = appMapper.checkAppName(hirerId, app.getAppName(), appName);
        } else {
            app = appMapper.checkAppName(hirerId, null, appName);
        }
        // true means the name is free within the tenant.
        if (app == null) {
            return RspBO.success(true);
        }
        return RspBO.success(false);
    }


    /**
     * @Description: 通知修改状态
     */
    private void notifyModify(List<Long> list, int status) {
        // 查租户id
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        // The message carries the tenant, the APP first and second level codes, the affected app
        // ids and the status, and is published under "CHECK_MODIFY".
        ModifyStatusBO modifyStatusBO = new ModifyStatusBO();
        modifyStatusBO.setHirerId(tenantId);
        modifyStatusBO.setFirstLevel(FisrtLevelEnum.APP.getCode());
        modifyStatusBO.setSecondLevel(SecondLevelEnum.APP.getCode());
        modifyStatusBO.setPrimaryIds(list);
        modifyStatusBO.setStatus(status);
        pubSubMsgHandler.abilityStatus(modifyStatusBO, "CHECK_MODIFY");
    }

    /**
     * @Description: 获取提供能力的应用列表
     */
    @Override
    public RspBO qryAppProvideByTenantId() {
        // 查租户id
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        appMapper.queryAllApp();
        // 查询出来的应用列表过滤后返回
        List<AppPO> appPOS = appMapper.qryAppProvideByTenantId(tenantId);
        List<AppForSelectRspBO> appForSelectRspBOList =
                appPOS.stream().map(a -> new AppForSelectRspBO(a.getAppName(), a.getAppId().toString())).collect(Collectors.toList());
        return RspBO.success(appForSelectRspBOList);
    }
}
