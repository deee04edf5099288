/*
 * Lists, adds and removes the subscriptions that link apps to an ability. Both list calls share
 * qryPage, which scopes the request to the caller's tenant, builds LIKE patterns and a checked
 * sort, starts PageHelper paging, and then fills in cluster names. addAbilitySubscribe finds or
 * creates the ability-app link for each request. For each cluster it then replaces any earlier
 * subscription deployment and its rate-limit row with a new pair, all in one transaction. Removal
 * is handed to the app-side service.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.quanovio.abilityadmin.ability.model.bo.AbilitySubscribeDeployBO;
import com.quanovio.abilityadmin.ability.model.bo.DelAbilitySubscribeReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilitySubscribeReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilitySubscribeRspBO;
import com.quanovio.abilityadmin.ability.service.AbilitySubscribeService;
import com.quanovio.abilityadmin.app.model.bo.AppSubscribeDeployBO;
import com.quanovio.abilityadmin.app.service.AppSubscribeService;
import com.quanovio.abilityadmin.mapper.AbilityAppMapper;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AppMapper;
import com.quanovio.abilityadmin.mapper.AppSubscribeDeployMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.RateLimiterSubscribeMapper;
import com.quanovio.abilityadmin.model.po.AbilityAppPO;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.AppPO;
import com.quanovio.abilityadmin.model.po.AppSubscribeDeployPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.RateLimiterSubscribePO;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.constant.CodeMsg;
import com.quanovio.portalcommon.constant.Constants;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.util.StrUtil;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class AbilitySubscribeServiceImpl implements AbilitySubscribeService {

    private static final Logger log = LogManager.getLogger(AbilitySubscribeServiceImpl.class);

    @Resource
    private AppSubscribeService appSubscribeService;
    @Resource
    private AppSubscribeDeployMapper appSubscribeDeployMapper;
    @Resource
    private AbilityAppMapper abilityAppMapper;
    @Resource
    private AbilityMapper abilityMapper;
    @Resource
    private AppMapper appMapper;
    @Resource
    private ClusterMapper clusterMapper;
    @Resource
    private RateLimiterSubscribeMapper rateLimiterSubscribeMapper;
    @Resource
    AuthorityService authorityService;

    @Override
    public RspBO<RspPage<QryAbilitySubscribeRspBO>> qryAbilitySubscribeListPageByCond(QryAbilitySubscribeReqBO reqBO) throws ZTBusinessException {
        log.debug("AbilitySubscribeServiceImpl.qryAbilitySubscribeListPageByCond:{}", reqBO);
        return qryPage(reqBO, true);
    }

    @Override
    public RspBO<RspPage<QryAbilitySubscribeRspBO>> qryAbilityUnSubscribeListPageByCond(QryAbilitySubscribeReqBO reqBO) throws ZTBusinessException {
        log.debug("AbilitySubscribeServiceImpl.qryAbilityUnSubscribeListPageByCond:{}", reqBO);
        return qryPage(reqBO, false);
    }

    /** 已订阅（subscribed=true）或未订阅的应用分页 */
    private RspBO<RspPage<QryAbilitySubscribeRspBO>> qryPage(QryAbilitySubscribeReqBO reqBO, boolean subscribed) {
        // The tenant comes from the logged-in user and is written into the request, replacing any
        // hirerId the caller sent, so the mapper queries see only this tenant.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        reqBO.setHirerId(tenantId);
        // A missing ability ID is rejected before any query runs.
        if (reqBO.getAbilityId() == null) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        // Name and code become contains-patterns for LIKE, so "pay" becomes "%pay%". Empty values
        // are left as they are.
        if (!StringUtils.isEmpty(reqBO.getAppName())) {
            reqBO.setAppName("%" + reqBO.getAppName() + "%");
        }
        if (!StringUtils.isEmpty(reqBO.getAppCode())) {
            reqBO.setAppCode("%" + reqBO.getAppCode() + "%");
        }

        // 排序字段和方向会拼进SQL，只接受标识符和asc/desc
        StringBuilder order = new StringBuilder();
        // sortName must contain only word characters before it is converted to column form, so
        // "name; drop" fails and the default order is used. A direction is appended only for asc
        // or desc in any letter case: "DESC" is kept, while "down" is dropped and the column sorts
        // alone.
        if (!StringUtils.isEmpty(reqBO.getSortName()) && reqBO.getSortName().matches("\\w+")) {
            order.append(StrUtil.CamelToUnderline(reqBO.getSortName()));
            String sortOrder = reqBO.getSortOrder();
            if ("asc".equalsIgnoreCase(sortOrder) || "desc".equalsIgnoreCase(sortOrder)) {
                order.append(" ").append(sortOrder);
            }
        }

        int pageNo = reqBO.getPageNo();
        int pageSize = reqBO.getPageSize();
        Page page;
        // PageHelper binds paging to the next query run on this thread, so the mapper call must
        // come right after it. The cluster lookups below run later and are not paged.
        if (order.length() > 0) {
            page = PageMethod.startPage(pageNo, pageSize, order.toString());
        } else {
            page = PageMethod.startPage(pageNo, pageSize);
        }

        // The same request drives both queries; only the mapper method differs between subscribed
        // and unsubscribed apps.
        List<QryAbilitySubscribeRspBO> rows = subscribed
                ? appSubscribeDeployMapper.queryAbilitySubscribePageByCond(reqBO)
                : appSubscribeDeployMapper.qryAbilityUnSubscribeListPageByCond(reqBO);

        // Cluster names are looked up one row at a time. A row with no cluster ID, or whose
        // cluster is not found, keeps a null clusterName.
        for (QryAbilitySubscribeRspBO row : rows) {
            if (row.getClusterId() != null) {
                ClusterPO clusterPO = clusterMapper.queryByClusterId(row.getClusterId());
                if (clusterPO != null) {
                    row.setClusterName(clusterPO.getClusterName());
                }
            }
        }

        // page.getTotal is the full match count, while rows holds only the current page.
        return RspBO.success(new RspPage<>(pageSize, pageNo, rows, page.getTotal()));
    }

    /** The same unsubscription as from the app side. */
    @Override
    public RspBO<Boolean> deleteAbilitySubscribe(List<AppSubscribeDeployBO> list) throws ZTBusinessException {
        return appSubscribeService.deleteAppSubscribe(list);
    }

    @Override
    @Transactional(rollbackFor = ZTBusinessException.class)
    public RspBO<Boolean> addAbilitySubscribe(List<AbilitySubscribeDeployBO> list) throws ZTBusinessException {
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        log.debug("AbilitySubscribeServiceImpl.addAbilitySubscribe:{}", list);
        // Each entry must carry a cluster list, an ability, an app and all six rate-limit figures
        // before any row is written.
        list.forEach(ls -> ValidBatchUtils.isNotEmpty(ls, "clusterReqBOList", "abilityId", "appId", "capacity",
                "dailyCapacity", "rate", "singleMaxRate", "singleMaxCount", "singleDailyMaxCount"));
        // Any failure inside, including a lookup that finds no ability or app, is logged and
        // rethrown as ZTBusinessException. The rollbackFor setting then rolls back every row this
        // call has written.
        try {
            //订阅人
            Long userId = Long.parseLong(UserHolder.getUserId());
            // Every deployment and rate-limit row created in this call shares one timestamp.
            Date currentDate = new Date();
            for (AbilitySubscribeDeployBO deployBO : list) {
                //根据abilityId查询能力，appId查询应用
                AbilityPO abilityPO = abilityMapper.queryByAbilityId(deployBO.getAbilityId());
                AppPO appPO = appMapper.queryByAppId(deployBO.getAppId());

                // The link is keyed by relation type, tenant, ability name and version, and app
                // code, so this object also serves as the lookup condition.
                AbilityAppPO abilityAppPO = new AbilityAppPO();
                abilityAppPO.setRelationType(Constants.RelationType.SUBSCRIBE);
                abilityAppPO.setHirerId(tenantId);
                abilityAppPO.setAbilityEname(abilityPO.getAbilityEname());
                abilityAppPO.setAbilityVersion(abilityPO.getAbilityVersion());
                abilityAppPO.setAppCode(appPO.getAppCode());

                List<AbilityAppPO> abilityAppPOList = abilityAppMapper.queryByCond(abilityAppPO);
                // If several links match, the first one's ID is reused. Otherwise insertSelective
                // creates the link, and the code below needs that insert to fill abilityAppId back
                // into the object.
                boolean exists = !CollectionUtils.isEmpty(abilityAppPOList);
                if (exists) {
                    abilityAppPO.setAbilityAppId(abilityAppPOList.get(0).getAbilityAppId());
                } else {
                    abilityAppMapper.insertSelective(abilityAppPO);
                }

                // Each listed cluster gets its own deployment and rate-limit row, so clusters [1,
                // 2] give two deployments sharing the same limits.
                for (Long clusterId : deployBO.getClusterReqBOList()) {
                    // Old deployments can exist only when the link already existed, so a newly
                    // created link skips the clean-up.
                    if (exists) {
                        //同一集群重复订阅时，先删除原订阅及其限流
                        AppSubscribeDeployPO condition = new AppSubscribeDeployPO();
                        condition.setAbilityAppId(abilityAppPO.getAbilityAppId());
                        condition.setClusterId(clusterId);
                        // Rate-limit rows are deleted first, while the old deployments that lead
                        // to their IDs can still be found.
                        for (AppSubscribeDeployPO old : appSubscribeDeployMapper.queryByCond(condition)) {
                            rateLimiterSubscribeMapper.deleteRateLimiterSubscribeBySubscribeDeployId(old.getSubscribeDeployId());
                        }
                        DelAbilitySubscribeReqBO delAbilitySubscribeReqBO = new DelAbilitySubscribeReqBO();
                        delAbilitySubscribeReqBO.setAbilityAppId(abilityAppPO.getAbilityAppId());
                        delAbilitySubscribeReqBO.setClusterId(clusterId);
                        // The old deployments for this link and cluster are then removed, so
                        // subscribing again replaces them instead of adding duplicates.
                        appSubscribeDeployMapper.deleteAppSubscribeDeployByCond(delAbilitySubscribeReqBO);
                    }

                    AppSubscribeDeployPO appSubscribeDeployPO = new AppSubscribeDeployPO();
                    appSubscribeDeployPO.setAbilityAppId(abilityAppPO.getAbilityAppId());
                    appSubscribeDeployPO.setClusterId(clusterId);
                    appSubscribeDeployPO.setDeployUserId(userId);
                    appSubscribeDeployPO.setDeployTime(currentDate);
                    // The rate-limit row takes its subscribeDeployId from this object, so this
                    // insert must fill the generated ID back in.
                    appSubscribeDeployMapper.insertSelective(appSubscribeDeployPO);

                    RateLimiterSubscribePO rateLimiterSubscribePO = new RateLimiterSubscribePO();
                    rateLimiterSubscribePO.setCapacity(deployBO.getCapacity());
                    rateLimiterSubscribePO.setDailyCapacity(deployBO.getDailyCapacity());
                    rateLimiterSubscribePO.setRate(deployBO.getRate());
                    rateLimiterSubscribePO.setSingleMaxRate(deployBO.getSingleMaxRate());
                    rateLimiterSubscribePO.setSingleMaxCount(deployBO.getSingleMaxCount());
                    rateLimiterSubscribePO.setSingleDailyMaxCount(deployBO.getSingleDailyMaxCount());
                    rateLimiterSubscribePO.setSubscribeDeployId(appSubscribeDeployPO.getSubscribeDeployId());
                    rateLimiterSubscribePO.setCreateTime(currentDate);
                    rateLimiterSubscribePO.setCreateUserId(userId);
                    rateLimiterSubscribeMapper.insertSelective(rateLimiterSubscribePO);
                }
            }
        } catch (Exception e) {
            log.error("AbilitySubscribeServiceImpl.addAbilitySubscribe:{}", CodeMsg.APP_SUBSCRIBE_ERROR.getMessage(), e);
            throw new ZTBusinessException(CodeMsg.APP_SUBSCRIBE_ERROR.getMessage());
        }
        // Success is returned only after every entry and every cluster has been written.
        return RspBO.success(true);
    }
}
