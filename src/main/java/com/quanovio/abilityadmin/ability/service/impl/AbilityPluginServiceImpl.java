/*
 * Binds plugins to abilities per cluster for the current user's tenant, unbinds them, and pages
 * through the plugins bound or not bound to an ability. Each binding is one ability-plugin
 * relation row plus one deploy row per cluster. Unbinding deletes a deploy row and removes the
 * relation once its last deploy row is gone. PluginService does the plugin-type specific work
 * through handleAdd, handleDelete and handleGetAbilityPlugin, always with the ability
 * extension-point code. Binding first unbinds any existing binding on each requested cluster
 * through this class's own query and delete methods, and the batch unbind resolves deploy ids and
 * then loops through bathDeleteAbilityPlugin.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.google.common.collect.Lists;
import com.quanovio.abilityadmin.ability.model.bo.AbilityBindPluginBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginReqsBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityPluginService;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityPluginDeployMapper;
import com.quanovio.abilityadmin.mapper.AbilityPluginMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.PluginMapper;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.AbilityPluginDeployPO;
import com.quanovio.abilityadmin.model.po.AbilityPluginPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.PluginPO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginBindAbilityRspBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginReqsBO;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.model.AuthorityUserInfoBO;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.constant.CodeMsg;
import com.quanovio.portalcommon.enums.ExtensionPointPositionEnum;
import com.quanovio.portalcommon.enums.StepEnum;
import com.quanovio.portalcommon.model.bo.AbilityPluginReqBO;
import com.quanovio.portalcommon.model.bo.QryClusterReqBo;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.service.PluginService;
import com.quanovio.portalcommon.util.SqlUtil;
import com.quanovio.portalcommon.util.StrUtil;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * @Classname: AbilityPluginServiceImpl
 * @Description: 能力插件绑解绑业务实现类
 */
@Service
public class AbilityPluginServiceImpl implements AbilityPluginService {
    private static final Logger log = LogManager.getLogger(AbilityPluginServiceImpl.class);

    /**
     * Runs the plugin-type specific add, delete and final lookup steps; every call here passes the
     * ability extension-point code.
     */
    @Resource
    private PluginService pluginService;

    @Resource
    private PluginMapper pluginMapper;

    @Resource
    private AbilityPluginDeployMapper abilityPluginDeployMapper;

    @Resource
    private AbilityPluginMapper abilityPluginMapper;

    @Resource
    private AbilityMapper abilityMapper;

    /**
     * Used only to fill cluster names into the bound-plugin page.
     */
    @Resource
    private ClusterMapper clusterMapper;

    /**
     * Resolves the logged-in user's tenant id, which is set on the paging queries and on the bind
     * pre-check.
     */
    @Resource
    private AuthorityService authorityService;

    /**
     * 分页查询未绑定插件列表
     *
     * @param qryPluginReqBO 查询条件
     */
    @Override
    public RspBO<RspPage<QryPluginRspBO>> qryUnBindPluginsListPageByCond(QryPluginReqBO qryPluginReqBO) throws ZTBusinessException {

        // 获取用户登录信息
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        // The tenant id of the logged-in user overwrites any hirerId the caller sent, so the query
        // gets that tenant rather than a caller-supplied one.
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        qryPluginReqBO.setHirerId(tenantId);

        log.debug("AbilityPluginServiceImpl.qryUnBindPluginsListPageByCond:{}", qryPluginReqBO);

        // An ability id is required; an empty one throws before any paging starts.
        if (StringUtils.isEmpty(qryPluginReqBO.getAbilityId())) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }

        // 模糊查询
        if (!StringUtils.isEmpty(qryPluginReqBO.getPluginEname())) {
            // The request object is changed in place: "abc" becomes "%abc%" for a LIKE match, so
            // passing the same object to a second call would wrap it again.
            qryPluginReqBO.setPluginEname("%" + qryPluginReqBO.getPluginEname() + "%");
        }
        if (!StringUtils.isEmpty(qryPluginReqBO.getPluginName())) {
            qryPluginReqBO.setPluginName("%" + qryPluginReqBO.getPluginName() + "%");
        }

        // 排序，只接受字段名和 asc/desc，防止拼接进 SQL
        StringBuilder order = new StringBuilder();
        // Only names made of word characters and dots pass. For example, "createTime" is passed
        // through StrUtil.CamelToUnderline, while "name;drop" fails the check and the default
        // order from SqlUtil is used instead.
        if (!StringUtils.isEmpty(qryPluginReqBO.getSortName()) && qryPluginReqBO.getSortName().matches("[\\w.]+")) {
            order.append(StrUtil.CamelToUnderline(qryPluginReqBO.getSortName()));
            // The direction is appended only when it is asc or desc in any letter case: "DESC" is
            // kept, while "up" leaves just the column, so the database's default direction
            // applies.
            if (!StringUtils.isEmpty(qryPluginReqBO.getSortOrder())
                    && ("asc".equalsIgnoreCase(qryPluginReqBO.getSortOrder())
                    || "desc".equalsIgnoreCase(qryPluginReqBO.getSortOrder()))) {
                order.append(" ").append(qryPluginReqBO.getSortOrder());
            }
        } else {
            order.append(SqlUtil.getDefaultOrderBy());
        }
        int pageNo = qryPluginReqBO.getPageNo();
        int pageSize = qryPluginReqBO.getPageSize();
        Page page;
        // If the default order is also empty, paging starts without an ordering.
        if (!StringUtils.isEmpty(order)) {
            // PageHelper applies paging to the next query run on this thread, so the mapper call
            // must come straight after this; that query also fills in the total on the returned
            // Page.
            page = PageMethod.startPage(pageNo, pageSize, order.toString());
        } else {
            page = PageMethod.startPage(pageNo, pageSize);
        }
        List<QryPluginRspBO> pluginPOList = pluginMapper.queryUnBindPluginsByAbilityId(qryPluginReqBO);
        // The total comes from the Page and counts all matching rows, while the list holds only
        // the current page.
        RspPage<QryPluginRspBO> rspPage = new RspPage<>(pageSize, pageNo, pluginPOList, page.getTotal());
        return RspBO.success(rspPage);
    }

    /**
     * 分页查询绑定插件列表
     *
     * @param qryPluginReqBO 查询条件
     */
    @Override
    public RspBO<RspPage<QryPluginRspBO>> qryBindPluginsListPageByCond(QryPluginReqBO qryPluginReqBO) throws ZTBusinessException {

        // 获取用户登录信息
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        // Tenant scoping, validation, wildcards and ordering work the same as in the unbound
        // query; only the mapper call and the cluster-name step differ.
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        qryPluginReqBO.setHirerId(tenantId);

        log.debug("AbilityPluginServiceImpl.qryBindPluginsListPageByCond:{}", qryPluginReqBO);

        if (StringUtils.isEmpty(qryPluginReqBO.getAbilityId())) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }

        // 模糊查询
        if (!StringUtils.isEmpty(qryPluginReqBO.getPluginEname())) {
            qryPluginReqBO.setPluginEname("%" + qryPluginReqBO.getPluginEname() + "%");
        }
        if (!StringUtils.isEmpty(qryPluginReqBO.getPluginName())) {
            qryPluginReqBO.setPluginName("%" + qryPluginReqBO.getPluginName() + "%");
        }

        // 排序，只接受字段名和 asc/desc，防止拼接进 SQL
        StringBuilder order = new StringBuilder();
        if (!StringUtils.isEmpty(qryPluginReqBO.getSortName()) && qryPluginReqBO.getSortName().matches("[\\w.]+")) {
            order.append(StrUtil.CamelToUnderline(qryPluginReqBO.getSortName()));
            if (!StringUtils.isEmpty(qryPluginReqBO.getSortOrder())
                    && ("asc".equalsIgnoreCase(qryPluginReqBO.getSortOrder())
                    || "desc".equalsIgnoreCase(qryPluginReqBO.getSortOrder()))) {
                order.append(" ").append(qryPluginReqBO.getSortOrder());
            }
        } else {
            order.append(SqlUtil.getDefaultOrderBy());
        }
        int pageNo = qryPluginReqBO.getPageNo();
        int pageSize = qryPluginReqBO.getPageSize();
        Page page;
        if (!StringUtils.isEmpty(order)) {
            page = PageMethod.startPage(pageNo, pageSize, order.toString());
        } else {
            page = PageMethod.startPage(pageNo, pageSize);
        }
        // Each row carries the deploy id, relation id and cluster id; saveAbilityBindPlugin passes
        // the first two on to deleteAbilityPlugin when it rebinds.
        List<QryPluginRspBO> pluginPOList = pluginMapper.queryBindPluginsByAbilityId(qryPluginReqBO);

        // Each row is changed in place, with its cluster name looked up by its cluster id, one
        // query per row, so the page list itself ends up carrying the names.
        pluginPOList.stream().map(bo -> {
            QryClusterReqBo qryClusterReqBo = new QryClusterReqBo();
            qryClusterReqBo.setClusterId(bo.getClusterId());
            ClusterPO clusterPO = clusterMapper.queryByClusterId(bo.getClusterId());
            bo.setClusterName(clusterPO.getClusterName());
            return bo;
        }).collect(Collectors.toList());

        RspPage<QryPluginRspBO> rspPage = new RspPage<>(pageSize, pageNo, pluginPOList, page.getTotal());
        return RspBO.success(rspPage);
    }

    /**
     * 解绑能力插件
     *
     * @param qryPluginReqBO 查询条件
     */
    @Override
    @Transactional(rollbackFor = ZTBusinessException.class)
    public RspBO<Boolean> deleteAbilityPlugin(QryPluginReqBO qryPluginReqBO) throws ZTBusinessException {

        log.debug("AbilityPluginServiceImpl.deleteAbilityPlugin:{}", qryPluginReqBO);
        // All three ids named here are used below, and ValidBatchUtils receives them before any
        // lookup runs.
        ValidBatchUtils.isNotEmpty(qryPluginReqBO, new String[]{"abilityPluginDeployId", "pluginId", "abilityPluginId"});

        try {
            // The plugin type is read from the plugin record so that handleDelete can pick the
            // type-specific unbind; a missing plugin fails here and ends in the unbind error
            // below.
            PluginPO pluginPO = this.pluginMapper.queryByPluginId(qryPluginReqBO.getPluginId());
            String pluginType = pluginPO.getPluginType();
            /**
             *  2.处理插件(解绑)
             */
            Long abilityPluginDeployId = qryPluginReqBO.getAbilityPluginDeployId();
            // Plugin-side unbinding runs before the rows are deleted and is keyed by the deploy
            // id.
            pluginService.handleDelete(abilityPluginDeployId, pluginType, ExtensionPointPositionEnum.ABILITY_POSITION.getCode());
            /**
             *  3.删除相关表数据
             *      3.1 删除插件关联能力对应多个集群部署关系
             *      3.2 多个部署关系都删除完后再删除插件
             */
            AbilityPluginDeployPO abilityPluginDeployPO = new AbilityPluginDeployPO();
            // The deploy rows for this relation are read before the delete, so a count of one
            // means the row being deleted is the last. Example: if the plugin is bound on two
            // clusters, the list has 2 rows, only the deploy row is removed and the relation
            // stays; if it is bound on one, both go.
            abilityPluginDeployPO.setAbilityPluginId(qryPluginReqBO.getAbilityPluginId());
            // 查询多个集群部署关系列表
            List<AbilityPluginDeployPO> abilityPluginDeployPOList = this.abilityPluginDeployMapper.queryByCond(abilityPluginDeployPO);
            // 删除能力插件部署关系
            this.abilityPluginDeployMapper.deleteAbilityPluginDeployByAbilityPluginDeployId(qryPluginReqBO.getAbilityPluginDeployId());
            /**
             *  插件关联能力部署关系在只有一个的时候删除插件部署信息，否则不删除，只删除部署记录
             */
            if (!CollectionUtils.isEmpty(abilityPluginDeployPOList) && abilityPluginDeployPOList.size() == 1) {
                // 删除能力插件关系
                this.abilityPluginMapper.deleteAbilityPluginByAbilityPluginId(qryPluginReqBO.getAbilityPluginId());
            }
            return RspBO.success(true);
        } catch (Exception e) {
            // Every failure, business exceptions included, is logged with its cause and rethrown
            // as a ZTBusinessException with the unbind message, which the rollbackFor setting
            // covers, so the row deletions roll back together.
            log.error("AbilityPluginServiceImpl.deleteAbilityPlugin:{}", CodeMsg.PLUGIN_UNBIND_ERROR.getMessage(), e);
            throw new ZTBusinessException(CodeMsg.PLUGIN_UNBIND_ERROR.getMessage());
        }
    }

    /**
     * 批量删除能力插件
     *
     * @param qryPluginReqBO 查询条件
     */
    @Override
    @Transactional
    public RspBO<Boolean> bathDeleteAbilityPlugin(QryPluginReqBO qryPluginReqBO) throws ZTBusinessException {
        // An empty id list does nothing and still returns success.
        List<Long> abilityPluginDeployIds = qryPluginReqBO.getAbilityPluginDeployIds();
        // 根据部署关系表id查询插件绑定关系信息
        for (Long abilityPluginDeployId : abilityPluginDeployIds) {
            // 1.查询能力插件部署关系
            AbilityPluginDeployPO abilityPluginDeployPo = new AbilityPluginDeployPO();
            abilityPluginDeployPo.setAbilityPluginDeployId(abilityPluginDeployId);
            // The template object is replaced by the row found, so the next lookup uses that row's
            // ability-plugin id.
            abilityPluginDeployPo = abilityPluginDeployMapper.queryLimitOne(abilityPluginDeployPo);

            //2.查询能力插件关系
            AbilityPluginPO abilityPluginPo = new AbilityPluginPO();
            abilityPluginPo.setAbilityPluginId(abilityPluginDeployPo.getAbilityPluginId());
            abilityPluginPo = abilityPluginMapper.queryLimitOne(abilityPluginPo);

            //3.查询插件
            PluginPO pluginPO = new PluginPO();
            // The plugin is found by the tenant and English name taken from the relation row, not
            // by plugin id.
            pluginPO.setHirerId(abilityPluginPo.getHirerId());
            pluginPO.setPluginEname(abilityPluginPo.getPluginEname());
            PluginPO pluginPo = pluginMapper.queryLimitOne(pluginPO);


            /**
             *  1.校验插件列表
             */
            if (pluginPo != null) {
                // When no plugin matches, plugin-side unbinding is skipped, but the rows below are
                // still deleted.
                String pluginType = pluginPo.getPluginType();
                /**
                 *  2.处理插件(解绑)
                 */
                pluginService.handleDelete(abilityPluginDeployId, pluginType, ExtensionPointPositionEnum.ABILITY_POSITION.getCode());
            }


            //4.只剩最后一条部署关系时删除能力插件关系
            AbilityPluginDeployPO tempForQuery = new AbilityPluginDeployPO();
            tempForQuery.setAbilityPluginId(abilityPluginDeployPo.getAbilityPluginId());

            // This count is taken before the delete below, so a size of one means this deploy row
            // is the last; a size of zero also removes the relation.
            List<AbilityPluginDeployPO> abilityPluginDeployPoList = abilityPluginDeployMapper
                    .queryByCond(tempForQuery);

            // Each id is handled fully before the next one starts, so later ids see the counts
            // left by earlier deletes. Example: for two ids under one relation, the first sees 2
            // rows and keeps the relation, and the second sees 1 and removes it.
            if (abilityPluginDeployPoList.size() <= 1) {
                abilityPluginMapper
                        .deleteAbilityPluginByAbilityPluginId(abilityPluginDeployPo
                                .getAbilityPluginId());
            }
            //5.删除部署关系
            abilityPluginDeployMapper
                    .deleteAbilityPluginDeployByAbilityPluginDeployId(abilityPluginDeployId);

        }
        return RspBO.success(true);
    }

    /**
     * 批量解绑能力插件
     *
     * @param qryPluginReqBoList 查询条件
     */
    @Override
    @Transactional(rollbackFor = ZTBusinessException.class)
    public RspBO bathPluginUnBindAbility(List<QryPluginReqsBO> qryPluginReqBoList) throws ZTBusinessException {
        // Each request is turned into the deploy ids that match its ability, plugin and cluster,
        // and those ids are handed to bathDeleteAbilityPlugin; that call on this object runs
        // inside this method's transaction.
        for (QryPluginReqsBO qryPluginReqBO : qryPluginReqBoList) {

            //1.查询部署ID
            List<Long> abilityPluginDeployId = new ArrayList<>();

            Long abilityId = qryPluginReqBO.getAbilityId();

            PluginReqsBO pluginReqsBO = new PluginReqsBO();
            pluginReqsBO.setAbilityId(abilityId);
            pluginReqsBO.setPluginId(qryPluginReqBO.getPluginId());
            pluginReqsBO.setClusterId(qryPluginReqBO.getClusterId());
            // A request that matches nothing yields an empty id list, which
            // bathDeleteAbilityPlugin treats as no work.
            List<PluginBindAbilityRspBO> pluginBindAbilityRspBos = abilityMapper.queryCluster(pluginReqsBO);

            for (PluginBindAbilityRspBO pluginBindAbilityRspBO : pluginBindAbilityRspBos) {
                abilityPluginDeployId.add(pluginBindAbilityRspBO.getAbilityPluginDeployId());
            }

            QryPluginReqBO qryPluginReqBo1 = new QryPluginReqBO();
            qryPluginReqBo1.setAbilityPluginDeployIds(abilityPluginDeployId);

            bathDeleteAbilityPlugin(qryPluginReqBo1);
        }
        // The success payload here is a message string rather than a boolean.
        return RspBO.success("解绑成功！");
    }

    /**
     * 能力绑定插件
     *
     * @param abilityBindPluginBO 入参
     * @return com.quanovio.portalcommon.model.bo.RspBO
     */
    @Override
    @Transactional(rollbackFor = ZTBusinessException.class)
    public RspBO saveAbilityBindPlugin(AbilityBindPluginBO abilityBindPluginBO) throws ZTBusinessException {
        // The user id is recorded as the creator of a new relation and as the deployer of each new
        // deploy row.
        Long userId = Long.valueOf(UserHolder.getUserId());
        // 获取用户登录信息
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());

        log.debug("AbilityPluginServiceImpl.saveAbilityBindPlugin:{}", abilityBindPluginBO);
        // Besides these fields, an empty cluster list is rejected with an argument error, since
        // every later step loops over the clusters.
        ValidBatchUtils.isNotEmpty(abilityBindPluginBO, new String[]{"pluginId", "abilityId", "pluginType", "pluginName", "abilityName"});
        if (CollectionUtils.isEmpty(abilityBindPluginBO.getClusterIds())) {
            throw new ZTBusinessException(CodeMsg.APP_ARG_ERROR.getMessage());
        }

        try {
            // 当能力绑定插件的时候，
            // 1.先看集群ID是否绑定插件，
            // 2.如果有该集群部署的插件则删除
            for (Long clusterId : abilityBindPluginBO.getClusterIds()) {
                // Rebinding on a cluster replaces the existing binding: the bound-plugin query is
                // reused with the ability, plugin, cluster and tenant set, and if it reports any
                // rows, the first row's deploy and relation ids go to deleteAbilityPlugin.
                QryPluginReqBO qryPluginReqBO = new QryPluginReqBO();
                qryPluginReqBO.setClusterId(clusterId);
                qryPluginReqBO.setHirerId(tenantId);
                qryPluginReqBO.setAbilityId(abilityBindPluginBO.getAbilityId());
                qryPluginReqBO.setPluginId(abilityBindPluginBO.getPluginId());

                // This call looks up the tenant again and applies the default order; only the
                // first returned row is unbound, even when the total is higher.
                RspBO<RspPage<QryPluginRspBO>> rspPageRspBO = this.qryBindPluginsListPageByCond(qryPluginReqBO);

                //如果有查到数据就做解绑操作
                if (rspPageRspBO.getData().getRecordsTotal() >= 1L) {
                    List<QryPluginRspBO> qryPluginRspBos = rspPageRspBO.getData().getRows();
                    qryPluginReqBO.setAbilityPluginDeployId(qryPluginRspBos.get(0).getAbilityPluginDeployId());
                    qryPluginReqBO.setAbilityPluginId(qryPluginRspBos.get(0).getAbilityPluginId());
                    qryPluginReqBO.setPluginId(abilityBindPluginBO.getPluginId());
                    this.deleteAbilityPlugin(qryPluginReqBO);
                }
            }
            /** 1.能力对应插件关系 */
            AbilityPO abilityPo = abilityMapper.queryByAbilityId(abilityBindPluginBO.getAbilityId());

            PluginPO pluginPo = pluginMapper.queryByPluginId(abilityBindPluginBO.getPluginId());

            // 查询能力插件关系,存在相同的插件则直接关联,否则直接插入
            AbilityPluginPO abilityPluginPO = BeanMapper.map(abilityPo, AbilityPluginPO.class);
            // The ability's fields plus the plugin's English name serve as the queryLimitOne
            // template, so a relation that is found is reused rather than inserted again.
            abilityPluginPO.setPluginEname(pluginPo.getPluginEname());

            AbilityPluginPO abilityPluginPO1 = abilityPluginMapper.queryLimitOne(abilityPluginPO);

            if (abilityPluginPO1 != null) {
                // 存在则关联插件
                abilityPluginPO = abilityPluginPO1;
            } else {
                // 不存在则进行插入能力关联插件关系表
                abilityPluginPO.setCreateTime(new Date());
                // A new relation is inserted here, and the deploy rows below read its
                // abilityPluginId, so insertSelective has to fill the generated key back into this
                // object.
                abilityPluginPO.setCreateUserId(userId);
                /** 1.1 插入能力对应插件关系 */
                this.abilityPluginMapper.insertSelective(abilityPluginPO);
            }

            // Collects the new deploy ids, one per cluster in request order, for the final
            // handleGetAbilityPlugin call.
            List<Long> abilityPluginDeployIdList = Lists.newArrayList();

            /** 逐个集群插入能力插件部署关系 */
            for (Long clusterId : abilityBindPluginBO.getClusterIds()) {
                AbilityPluginDeployPO abilityPluginDeployPo = new AbilityPluginDeployPO();
                abilityPluginDeployPo.setAbilityPluginId(abilityPluginPO.getAbilityPluginId());
                abilityPluginDeployPo.setClusterId(clusterId);

                // 1.2 插入能力对应插件部署关系并获取Id
                abilityPluginDeployPo.setDeployTime(new Date());
                abilityPluginDeployPo.setDeployUserId(userId);
                // 获取插入数据库的主键ID
                this.abilityPluginDeployMapper.insertSelective(abilityPluginDeployPo);
                // Read right after insertSelective, which has to have filled the generated key
                // back into the object.
                Long abilityPluginDeployId = abilityPluginDeployPo.getAbilityPluginDeployId();

                abilityPluginDeployIdList.add(abilityPluginDeployId);

                /** 2.处理插件 */

                Map<String, Long> map = new HashMap<>();
                // handleAdd receives the new deploy id and the plugin id under these two keys,
                // together with the requested plugin type.
                map.put("abilityPluginDeployId", abilityPluginDeployId);
                map.put("pluginId", abilityBindPluginBO.getPluginId());

                pluginService.handleAdd(map, abilityBindPluginBO.getPluginType(), ExtensionPointPositionEnum.ABILITY_POSITION.getCode());

            }

            // The request fields are copied and given every new deploy id and the END step, and
            // the response from handleGetAbilityPlugin becomes this method's result.
            AbilityPluginReqBO abilityPluginReqBO = BeanMapper.map(abilityBindPluginBO, AbilityPluginReqBO.class);
            abilityPluginReqBO.setAbilityPluginDeployIds(abilityPluginDeployIdList);
            abilityPluginReqBO.setNextStep(StepEnum.END.getCode());

            return pluginService.handleGetAbilityPlugin(abilityPluginReqBO, ExtensionPointPositionEnum.ABILITY_POSITION.getCode());

        } catch (Exception e) {
            // Any failure, including a ZTBusinessException from the inner unbind, is logged and
            // rethrown with the bind error message, which rolls back the unbinds and inserts made
            // in this call.
            log.error("AbilityPluginServiceImpl.saveAbilityBindPlugin:{}", CodeMsg.PLUGIN_BIND_ERROR.getMessage(), e);
            throw new ZTBusinessException(CodeMsg.PLUGIN_BIND_ERROR.getMessage());
        }
    }
}
