/*
 * Manages which abilities an app subscribes to, per cluster, within the current user's tenant.
 * Both list queries follow one flow: stamp the tenant, require an appId, wrap text filters for
 * LIKE matching, build a whitelisted ORDER BY, start PageHelper paging, then fill each row's
 * cluster name. A subscription is stored as an ability-app relation row, one deployment row per
 * cluster under it, and one rate-limiter row per deployment. Subscribe and unsubscribe create or
 * remove these levels together inside a transaction, so a failure anywhere in a batch rolls back
 * the whole batch.
 */
package com.quanovio.abilityadmin.app.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.quanovio.abilityadmin.ability.model.bo.DelAbilitySubscribeReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppSubscribeDeployBO;
import com.quanovio.abilityadmin.app.model.bo.QryAppSubscribeReqBO;
import com.quanovio.abilityadmin.app.model.bo.QryAppSubscribeRspBO;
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
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.constant.CodeMsg;
import com.quanovio.portalcommon.constant.Constants;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.util.StrUtil;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class AppSubscribeServiceImpl implements AppSubscribeService {

    private static final Logger log = LogManager.getLogger(AppSubscribeServiceImpl.class);

    /**
     * Deployment rows, one per cluster under an ability-app relation; every method here reads or
     * writes them.
     */
    @Resource
    private AppSubscribeDeployMapper appSubscribeDeployMapper;
    /**
     * Ability-app relation rows, created on the first subscription and removed together with the
     * last deployment.
     */
    @Resource
    private AbilityAppMapper abilityAppMapper;
    @Resource
    private AbilityMapper abilityMapper;
    @Resource
    private AppMapper appMapper;
    @Resource
    private ClusterMapper clusterMapper;
    /**
     * Rate-limiter rows keyed by subscribeDeployId; they are removed whenever their deployment is
     * replaced or deleted.
     */
    @Resource
    private RateLimiterSubscribeMapper rateLimiterSubscribeMapper;
    /**
     * Resolves the current user's tenant id from the user id held by UserHolder.
     */
    @Resource
    AuthorityService authorityService;

    @Override
    public RspBO<RspPage<QryAppSubscribeRspBO>> qryAppSubscribeListPageByCond(QryAppSubscribeReqBO qryAppSubscribeReqBO) throws ZTBusinessException {
        // The tenant id arrives as a string and is parsed before any check, so a non-numeric value
        // throws NumberFormatException rather than ZTBusinessException.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        // Whatever hirerId the caller sent is overwritten, which scopes results to the current
        // tenant; the debug line after this logs the stamped value.
        qryAppSubscribeReqBO.setHirerId(tenantId);
        log.debug("AppSubscribeServiceImpl.qryAppSubscribeListPageByCond:{}", qryAppSubscribeReqBO);
        // appId is the one mandatory filter; a null or empty appId fails before the list query
        // runs.
        if(StringUtils.isEmpty(qryAppSubscribeReqBO.getAppId())) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        // Non-empty text filters are wrapped for substring matching, e.g. abilityName "pay"
        // becomes "%pay%". The request object is changed in place, so the caller sees the wrapped
        // values afterwards.
        if (!StringUtils.isEmpty(qryAppSubscribeReqBO.getAbilityName())) {
            qryAppSubscribeReqBO.setAbilityName("%" + qryAppSubscribeReqBO.getAbilityName() + "%");
        }
        if (!StringUtils.isEmpty(qryAppSubscribeReqBO.getAbilityEname())) {
            qryAppSubscribeReqBO.setAbilityEname("%" + qryAppSubscribeReqBO.getAbilityEname() + "%");
        }
        if (!StringUtils.isEmpty(qryAppSubscribeReqBO.getInputProtocal())) {
            qryAppSubscribeReqBO.setInputProtocal("%" + qryAppSubscribeReqBO.getInputProtocal() + "%");
        }
        if (!StringUtils.isEmpty(qryAppSubscribeReqBO.getOutputProtocal())) {
            qryAppSubscribeReqBO.setOutputProtocal("%" + qryAppSubscribeReqBO.getOutputProtocal() + "%");
        }

        // 排序字段和方向会拼进SQL，只接受标识符和asc/desc
        StringBuilder order = new StringBuilder();
        // The sort column must consist only of letters, digits or underscores, and is passed
        // through StrUtil.CamelToUnderline. A direction is appended only for asc or desc, in any
        // case. So sortOrder "DESC" adds " DESC", "up" adds nothing, and a sortName like "a;b"
        // leaves the clause empty, which means no ordering.
        if (!StringUtils.isEmpty(qryAppSubscribeReqBO.getSortName())
                && qryAppSubscribeReqBO.getSortName().matches("\\w+")) {
            order.append(StrUtil.CamelToUnderline(qryAppSubscribeReqBO.getSortName()));
            String sortOrder = qryAppSubscribeReqBO.getSortOrder();
            if ("asc".equalsIgnoreCase(sortOrder) || "desc".equalsIgnoreCase(sortOrder)) {
                order.append(" ").append(sortOrder);
            }
        }

        int pageNo = qryAppSubscribeReqBO.getPageNo();
        int pageSize = qryAppSubscribeReqBO.getPageSize();
        Page page;
        // PageHelper binds these page settings to the current thread and applies them to the next
        // mapper query. Nothing may run between startPage and the list query, and the returned
        // Page later supplies the total row count.
        if (!StringUtils.isEmpty(order)) {
            page = PageMethod.startPage(pageNo, pageSize, order.toString());
        } else {
            page = PageMethod.startPage(pageNo, pageSize);
        }

        List<QryAppSubscribeRspBO> appRspBOList = appSubscribeDeployMapper.queryAppSubscribePageByCond(qryAppSubscribeReqBO);

        // The map step changes each row in place, and collect is what forces it to run. The
        // collected list is discarded, so appRspBOList itself carries the cluster names; each row
        // costs one cluster lookup.
        appRspBOList.stream().map(po -> {
            ClusterPO clusterPO = clusterMapper.queryByClusterId(po.getClusterId());
            po.setClusterName(clusterPO.getClusterName());
            return po;
        })
                .collect(Collectors.toList());

        // Arguments go in pageSize, pageNo order; the total comes from PageHelper's count, not
        // from the size of this page.
        RspPage<QryAppSubscribeRspBO> rspPage = new RspPage<>(pageSize, pageNo, appRspBOList, page.getTotal());

        return RspBO.success(rspPage);
    }

    /**
     * Same flow as the subscribed-list query; only the mapper query that selects rows differs.
     */
    @Override
    public RspBO<RspPage<QryAppSubscribeRspBO>> qryAppUnSubscribeListPageByCond(QryAppSubscribeReqBO qryAppSubscribeReqBO) throws ZTBusinessException {
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        qryAppSubscribeReqBO.setHirerId(tenantId);
        log.debug("AppSubscribeServiceImpl.qryAppUnSubscribeListPageByCond:{}", qryAppSubscribeReqBO);
        if(StringUtils.isEmpty(qryAppSubscribeReqBO.getAppId())) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        if (!StringUtils.isEmpty(qryAppSubscribeReqBO.getAbilityName())) {
            qryAppSubscribeReqBO.setAbilityName("%" + qryAppSubscribeReqBO.getAbilityName() + "%");
        }
        if (!StringUtils.isEmpty(qryAppSubscribeReqBO.getAbilityEname())) {
            qryAppSubscribeReqBO.setAbilityEname("%" + qryAppSubscribeReqBO.getAbilityEname() + "%");
        }
        if (!StringUtils.isEmpty(qryAppSubscribeReqBO.getInputProtocal())) {
            qryAppSubscribeReqBO.setInputProtocal("%" + qryAppSubscribeReqBO.getInputProtocal() + "%");
        }
        if (!StringUtils.isEmpty(qryAppSubscribeReqBO.getOutputProtocal())) {
            qryAppSubscribeReqBO.setOutputProtocal("%" + qryAppSubscribeReqBO.getOutputProtocal() + "%");
        }

        // 排序字段和方向会拼进SQL，只接受标识符和asc/desc
        StringBuilder order = new StringBuilder();
        if (!StringUtils.isEmpty(qryAppSubscribeReqBO.getSortName())
                && qryAppSubscribeReqBO.getSortName().matches("\\w+")) {
            order.append(StrUtil.CamelToUnderline(qryAppSubscribeReqBO.getSortName()));
            String sortOrder = qryAppSubscribeReqBO.getSortOrder();
            if ("asc".equalsIgnoreCase(sortOrder) || "desc".equalsIgnoreCase(sortOrder)) {
                order.append(" ").append(sortOrder);
            }
        }

        int pageNo = qryAppSubscribeReqBO.getPageNo();
        int pageSize = qryAppSubscribeReqBO.getPageSize();
        Page page;
        if (!StringUtils.isEmpty(order)) {
            page = PageMethod.startPage(pageNo, pageSize, order.toString());
        } else {
            page = PageMethod.startPage(pageNo, pageSize);
        }

        List<QryAppSubscribeRspBO> appRspBOList = appSubscribeDeployMapper.queryAppUnSubscribePageByCond(qryAppSubscribeReqBO);

        appRspBOList.stream().map(po -> {
            ClusterPO clusterPO = clusterMapper.queryByClusterId(po.getClusterId());
            po.setClusterName(clusterPO.getClusterName());
            return po;
        })
                .collect(Collectors.toList());

        RspPage<QryAppSubscribeRspBO> rspPage = new RspPage<>(pageSize, pageNo, appRspBOList, page.getTotal());

        return RspBO.success(rspPage);
    }

    @Override
    @Transactional(rollbackFor = ZTBusinessException.class)
    public RspBO<Boolean> deleteAppSubscribe(final List<AppSubscribeDeployBO> list) throws ZTBusinessException {
        log.debug("AppSubscribeServiceImpl.deleteAppSubscribe:{}", list);
        // Each entry must carry both subscribeDeployId and abilityAppId, and the whole batch is
        // checked before the loop deletes anything.
        list.forEach(ls -> ValidBatchUtils.isNotEmpty(ls, "subscribeDeployId", "abilityAppId"));
        // Any failure, including an unchecked one, is rethrown as ZTBusinessException, which
        // matches rollbackFor. The transaction therefore undoes every deletion already made in
        // this batch.
        try {
            for (AppSubscribeDeployBO appSubscribeDeployBO : list) {
                AppSubscribeDeployPO appSubscribeDeployPO = new AppSubscribeDeployPO();
                appSubscribeDeployPO.setAbilityAppId(appSubscribeDeployBO.getAbilityAppId());
                // Deployments are re-read for each entry, so deletions made earlier in the same
                // batch are counted.
                List<AppSubscribeDeployPO> appSubscribeDeployPOList = appSubscribeDeployMapper.queryByCond(appSubscribeDeployPO);

                // If this is the relation's last or only deployment, all its deployments and the
                // relation itself are removed; otherwise only the given deployment goes. Example:
                // relation 7 has deployments on clusters A and B, and both are in one batch. The A
                // entry sees two rows and deletes A alone; the B entry then sees one row and
                // deletes B together with relation 7.
                if (CollectionUtils.isEmpty(appSubscribeDeployPOList) || appSubscribeDeployPOList.size() <= 1) {
                    appSubscribeDeployMapper.deleteAppSubscribeDeployByRegionId(appSubscribeDeployBO.getAbilityAppId());
                    abilityAppMapper.deleteAbilityAppByAbilityAppId(appSubscribeDeployBO.getAbilityAppId());
                } else {
                    appSubscribeDeployMapper.deleteAppSubscribeDeployBySubscribeDeployId(appSubscribeDeployBO.getSubscribeDeployId());
                }
                // The given deployment's rate-limiter row is removed in both branches.
                rateLimiterSubscribeMapper.deleteRateLimiterSubscribeBySubscribeDeployId(appSubscribeDeployBO.getSubscribeDeployId());
            }
        } catch (Exception e) {
            log.error("AppServiceImpl.deleteAppSubscribe:{}", CodeMsg.APP_UNSUBSCRIBE_ERROR.getMessage(), e);
            throw new ZTBusinessException(CodeMsg.APP_UNSUBSCRIBE_ERROR.getMessage());
        }
        return RspBO.success(true);
    }

    @Override
    @Transactional(rollbackFor = ZTBusinessException.class)
    public RspBO<Boolean> addAppSubscribe(List<AppSubscribeDeployBO> list) throws ZTBusinessException {
        // The tenant id is resolved before validation and outside the try, so a failure here is
        // not turned into ZTBusinessException.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        log.debug("AppSubscribeServiceImpl.addAppSubscribe:{}", list);
        // Every entry must have all listed limit and key fields before any row is written.
        list.forEach(ls -> ValidBatchUtils.isNotEmpty(ls, "clusterId", "abilityId", "appId", "capacity", "dailyCapacity",
                "rate", "singleMaxRate", "singleMaxCount", "singleDailyMaxCount"));
        try {
            //订阅人
            Long userId = Long.parseLong(UserHolder.getUserId());
            // One timestamp and one user id are shared by every deployment and rate-limiter row in
            // the batch.
            Date currentDate = new Date();
            for (AppSubscribeDeployBO appSubscribeDeployBO : list) {

                // The relation row starts as a copy of the request, marked as a subscription and
                // stamped with the tenant. It then gets the ability's English name and version and
                // the app's code, each looked up by id.
                AbilityAppPO abilityAppPO = BeanMapper.map(appSubscribeDeployBO, AbilityAppPO.class);
                abilityAppPO.setRelationType(Constants.RelationType.SUBSCRIBE);
                abilityAppPO.setHirerId(tenantId);

                //根据abilityId查询能力，设置能力英文名和版本
                AbilityPO abilityPO = abilityMapper.queryByAbilityId(appSubscribeDeployBO.getAbilityId());
                abilityAppPO.setAbilityEname(abilityPO.getAbilityEname());
                abilityAppPO.setAbilityVersion(abilityPO.getAbilityVersion());
                //根据appId查询app编码，设置appCode
                AppPO appPO = appMapper.queryByAppId(appSubscribeDeployBO.getAppId());
                abilityAppPO.setAppCode(appPO.getAppCode());

                // The filled relation PO doubles as the search condition for an existing relation.
                List<AbilityAppPO> abilityAppPOList = abilityAppMapper.queryByCond(abilityAppPO);
                AppSubscribeDeployPO appSubscribeDeployPO = BeanMapper.map(appSubscribeDeployBO, AppSubscribeDeployPO.class);
                appSubscribeDeployPO.setDeployUserId(userId);
                appSubscribeDeployPO.setDeployTime(currentDate);

                // With no existing relation, one is inserted first and its abilityAppId is read
                // from the same PO to link the new deployment, so this insert order matters.
                if (CollectionUtils.isEmpty(abilityAppPOList) || abilityAppPOList.size() <= 0) {
                    abilityAppMapper.insertSelective(abilityAppPO);

                    appSubscribeDeployPO.setAbilityAppId(abilityAppPO.getAbilityAppId());
                    appSubscribeDeployMapper.insertSelective(appSubscribeDeployPO);
                } else {
                    // With an existing relation, the first match is used, and subscribing again on
                    // a cluster replaces the deployment there. Rate-limiter rows of the old
                    // deployments on that cluster are deleted first, while their
                    // subscribeDeployIds can still be found. Then those deployments are deleted by
                    // relation id and cluster id, and the new one is inserted. Deployments on
                    // other clusters are kept.
                    AppSubscribeDeployPO oldDeployCond = new AppSubscribeDeployPO();
                    oldDeployCond.setAbilityAppId(abilityAppPOList.get(0).getAbilityAppId());
                    for (AppSubscribeDeployPO oldDeploy : appSubscribeDeployMapper.queryByCond(oldDeployCond)) {
                        if (Objects.equals(oldDeploy.getClusterId(), appSubscribeDeployPO.getClusterId())) {
                            rateLimiterSubscribeMapper.deleteRateLimiterSubscribeBySubscribeDeployId(oldDeploy.getSubscribeDeployId());
                        }
                    }
                    DelAbilitySubscribeReqBO delAbilitySubscribeReqBO = new DelAbilitySubscribeReqBO();
                    delAbilitySubscribeReqBO.setAbilityAppId(abilityAppPOList.get(0).getAbilityAppId());
                    delAbilitySubscribeReqBO.setClusterId(appSubscribeDeployPO.getClusterId());
                    appSubscribeDeployMapper.deleteAppSubscribeDeployByCond(delAbilitySubscribeReqBO);

                    appSubscribeDeployPO.setAbilityAppId(abilityAppPOList.get(0).getAbilityAppId());
                    appSubscribeDeployMapper.insertSelective(appSubscribeDeployPO);
                }
                // Each new deployment gets a fresh rate-limiter row copied from the request
                // limits. Its subscribeDeployId is read from the deployment PO after
                // insertSelective, so the deployment insert must come before this.
                RateLimiterSubscribePO rateLimiterSubscribePO = new RateLimiterSubscribePO();

                rateLimiterSubscribePO.setCapacity(appSubscribeDeployBO.getCapacity());
                rateLimiterSubscribePO.setDailyCapacity(appSubscribeDeployBO.getDailyCapacity());
                rateLimiterSubscribePO.setRate(appSubscribeDeployBO.getRate());
                rateLimiterSubscribePO.setSingleMaxRate(appSubscribeDeployBO.getSingleMaxRate());
                rateLimiterSubscribePO.setSingleMaxCount(appSubscribeDeployBO.getSingleMaxCount());
                rateLimiterSubscribePO.setSingleDailyMaxCount(appSubscribeDeployBO.getSingleDailyMaxCount());
                rateLimiterSubscribePO.setSubscribeDeployId(appSubscribeDeployPO.getSubscribeDeployId());
                rateLimiterSubscribePO.setCreateTime(currentDate);
                rateLimiterSubscribePO.setCreateUserId(userId);

                rateLimiterSubscribeMapper.insertSelective(rateLimiterSubscribePO);

            }
        } catch (Exception e) {
            log.error("AppServiceImpl.addAppSubscribe:{}", CodeMsg.APP_SUBSCRIBE_ERROR.getMessage(), e);
            throw new ZTBusinessException(CodeMsg.APP_SUBSCRIBE_ERROR.getMessage());
        }
        return RspBO.success(true);
    }
}
