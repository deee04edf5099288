/*
 * Serves the cluster admin pages: it pages and edits cluster rows for the current user's tenant,
 * and it shows a cluster's core nodes and agent nodes. Cluster and agent-node queries go through
 * the mappers, using PageHelper paging bound to the current thread. Core-node data is read from a
 * JSON map in the cache, keyed by cluster id, and `delInvalidNods` writes that map back. Adding a
 * cluster also creates one app secret per tenant app. Deleting a cluster is refused while any
 * deployment, subscription, region or valid node still refers to it; otherwise its dependent rows
 * and cached nodes are removed.
 */
package com.quanovio.abilityadmin.cluster.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.google.common.collect.Maps;
import com.quanovio.abilityadmin.cluster.model.AgentNodeReqBO;
import com.quanovio.abilityadmin.cluster.model.AgentNodeRspBO;
import com.quanovio.abilityadmin.cluster.model.ClusterReqBO;
import com.quanovio.abilityadmin.cluster.model.NodeReqBO;
import com.quanovio.abilityadmin.cluster.model.NodeRspBO;
import com.quanovio.abilityadmin.cluster.service.ClusterService;
import com.quanovio.abilityadmin.config.pubsub.PubSubMsgHandler;
import com.quanovio.abilityadmin.mapper.AbilityAppMapper;
import com.quanovio.abilityadmin.mapper.AbilityPluginDeployMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDeployMapper;
import com.quanovio.abilityadmin.mapper.AgentNodeDubboMapper;
import com.quanovio.abilityadmin.mapper.AgentNodeHsfMapper;
import com.quanovio.abilityadmin.mapper.AgentNodeMapper;
import com.quanovio.abilityadmin.mapper.AgentProtocolMapper;
import com.quanovio.abilityadmin.mapper.AppMapper;
import com.quanovio.abilityadmin.mapper.AppRegionMapper;
import com.quanovio.abilityadmin.mapper.AppSecretMapper;
import com.quanovio.abilityadmin.mapper.AppSubscribeDeployMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.NodeMapper;
import com.quanovio.abilityadmin.mapper.RateLimiterAbilityMapper;
import com.quanovio.abilityadmin.model.po.AbilityAppPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDeployPO;
import com.quanovio.abilityadmin.model.po.AgentNodeDubboPO;
import com.quanovio.abilityadmin.model.po.AgentNodeHsfPO;
import com.quanovio.abilityadmin.model.po.AgentNodePO;
import com.quanovio.abilityadmin.model.po.AgentProtocolPO;
import com.quanovio.abilityadmin.model.po.AppPO;
import com.quanovio.abilityadmin.model.po.AppRegionPO;
import com.quanovio.abilityadmin.model.po.AppSecretPO;
import com.quanovio.abilityadmin.model.po.AppSubscribeDeployPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.NodePO;
import com.quanovio.atp.base.constant.ConstantBaseVersion;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.cache.CacheClient;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.config.systemcode.SystemCodeMap;
import com.quanovio.portalcommon.config.systemcode.SystemCodeValue;
import com.quanovio.portalcommon.constant.CodeMsg;
import com.quanovio.portalcommon.model.bo.ClusterRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.util.GetRandomPwd;
import com.quanovio.portalcommon.util.GsonUtil;
import com.quanovio.portalcommon.util.SqlUtil;
import com.quanovio.portalcommon.util.StrUtil;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.ArrayList;
import java.util.Date;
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
import org.springframework.util.StringUtils;

@Service
public class ClusterServiceImpl implements ClusterService {

    private static final Logger log = LogManager.getLogger(ClusterServiceImpl.class);

    @Resource
    private ClusterMapper clusterMapper;

    @Resource
    private NodeMapper nodeMapper;

    @Resource
    private AgentNodeMapper agentNodeMapper;

    @Resource
    private AgentProtocolMapper agentProtocolMapper;

    @Resource
    private AgentNodeHsfMapper agentNodeHsfMapper;

    @Resource
    private AgentNodeDubboMapper agentNodeDubboMapper;

    @Resource
    private AuthorityService authorityService;

    @Resource
    private AppMapper appMapper;

    @Resource
    private AppSecretMapper appSecretMapper;

    @Resource
    private RateLimiterAbilityMapper rateLimiterAbilityMapper;

    @Resource
    private AbilityPluginDeployMapper abilityPluginDeployMapper;

    @Resource
    private AbilityProvideDeployMapper abilityProvideDeployMapper;

    @Resource
    private AppSubscribeDeployMapper appSubscribeDeployMapper;

    @Resource
    private AppRegionMapper appRegionMapper;

    @Resource
    private AbilityAppMapper abilityAppMapper;

    @Autowired
    private PubSubMsgHandler pubSubMsgHandler;

    /**
     * Shared cache that holds the web-node map under the key from
     * `constantBaseVersion.getWEB_NODES()`; `qryCoreNodeList` reads it and `delInvalidNods` reads
     * and rewrites it.
     */
    @Autowired
    CacheClient cacheClient;

    /**
     * Supplies the cache key for the web-node map, so both core-node methods use the same entry.
     */
    @Autowired
    private ConstantBaseVersion constantBaseVersion;

    /**
     * @description 集群列表
     */
    @Override
    public RspBO<RspPage<ClusterRspBO>> qryClusterList(ClusterReqBO clusterReqBO) {

        // The tenant id comes from the logged-in user's profile, not from the request, so a caller
        // can only list its own tenant's clusters.
        log.debug("ClusterServiceImpl.qryClusterList:{}", clusterReqBO);
        // 获取用户信息
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        //%str%
        if (!StringUtils.isEmpty(clusterReqBO.getClusterName())) {
            // Wraps the filter for a LIKE match, for example "web" becomes "%web%"; this changes
            // the caller's request object in place.
            clusterReqBO.setClusterName("%" + clusterReqBO.getClusterName() + "%");
        }
        //%str%
        if (!StringUtils.isEmpty(clusterReqBO.getClusterEname())) {
            clusterReqBO.setClusterEname("%" + clusterReqBO.getClusterEname() + "%");
        }
        //排序（仅允许字段名和 asc/desc，防止注入）
        StringBuilder order = new StringBuilder();
        // The sort field must be word characters only and is turned from camelCase into a column
        // name; sortOrder is added only when it is asc or desc in any case. For example,
        // "createTime" with "DESC" gives the converted column plus " DESC", "createTime" with "up"
        // gives the column alone, and "a;b" falls back to the default order.
        if (!StringUtils.isEmpty(clusterReqBO.getSortName()) && clusterReqBO.getSortName().matches("\\w+")) {
            order.append(StrUtil.CamelToUnderline(clusterReqBO.getSortName()));
            if ("asc".equalsIgnoreCase(clusterReqBO.getSortOrder()) || "desc".equalsIgnoreCase(clusterReqBO.getSortOrder())) {
                order.append(" ").append(clusterReqBO.getSortOrder());
            }
        } else {
            order.append(SqlUtil.getDefaultOrderBy());
        }
        int pageNo = clusterReqBO.getPageNo();
        int pageSize = clusterReqBO.getPageSize();
        // The mapped request fields act as query conditions, and the hirer id set next limits the
        // rows to the tenant.
        ClusterPO clusterPO = BeanMapper.map(clusterReqBO, ClusterPO.class);
        clusterPO.setHirerId(tenantId);
        Page page;
        // The no-order branch runs only when the default order string is empty.
        if (!StringUtils.isEmpty(order)) {
            // `startPage` applies to the next mapper query on this thread, so the query must
            // follow directly; `page.getTotal()` is only filled in after it runs.
            page = PageMethod.startPage(pageNo, pageSize, order.toString());
        } else {
            page = PageMethod.startPage(pageNo, pageSize);
        }
        List<ClusterRspBO> clusterListBOReq = clusterMapper.queryListByCond(clusterPO);
        // `RspPage` takes pageSize before pageNo; the total is the count across all pages, not the
        // size of this page.
        RspPage<ClusterRspBO> rspPage = new RspPage<ClusterRspBO>(pageSize, pageNo, clusterListBOReq, page.getTotal());
        return RspBO.success(rspPage);
    }

    /**
     * @description 新增集群
     */
    @Override
    @Transactional
    public RspBO<Boolean> clusterAdd(ClusterReqBO clusterReqBO) {

        log.debug("ClusterServiceImpl.clusterAdd:{}", clusterReqBO);
        // clusterEname and clusterName must both be non-empty before anything is read or written.
        ValidBatchUtils.isNotEmpty(clusterReqBO, "clusterEname", "clusterName");

        try {
            //查询编码是否存在
            ClusterPO clusterPOForQuery = new ClusterPO();
            // Only the code is set as a condition, so the check looks across all clusters, not
            // just those of this tenant.
            clusterPOForQuery.setClusterEname(clusterReqBO.getClusterEname());
            clusterPOForQuery = clusterMapper.queryLimitOne(clusterPOForQuery);
            if (clusterPOForQuery != null) {
                // Returns an error result without writing anything when the code is already taken.
                return RspBO.error("\u7f16\u7801:" + clusterReqBO.getClusterEname() + "\u5df2\u5b58\u5728");
            }

            Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());

            ClusterPO clusterPO = BeanMapper.map(clusterReqBO, ClusterPO.class);
            clusterPO.setHirerId(tenantId);
            clusterPO.setCreateUserId(Long.parseLong(UserHolder.getUserId()));
            clusterPO.setCreateTime(new Date());
            // The secrets below take their cluster id from this same object after the insert.
            clusterMapper.insertSelective(clusterPO);

            //为租户下每个应用生成该集群的秘钥
            AppPO appPO = new AppPO();
            appPO.setHirerId(tenantId);
            if (appPO == null) throw new ZTBusinessException("\u6ce8\u518c\u96c6\u7fa4\u83b7\u53d6\u79df\u6237id\u5931\u8d25");
            // Lists every app of the tenant; each gets a fresh 32-character random secret for the
            // new cluster, so a tenant with 3 apps gets 3 secret rows.
            List<AppPO> appPOS = appMapper.queryByCondList(appPO);
            appPOS.stream().forEach(a -> {
                AppSecretPO appSecretPO = new AppSecretPO();
                appSecretPO.setAppSecret(GetRandomPwd.getRandomPwd(32));
                appSecretPO.setClusterId(clusterPO.getClusterId());
                appSecretPO.setAppId(a.getAppId());
                appSecretPO.setAppCode(a.getAppCode());
                appSecretMapper.insert(appSecretPO);
            });
        } catch (Exception e) {
            // Any exception from the block above is replaced with a business exception carrying a
            // fixed message; the original message is not passed on.
            throw new ZTBusinessException("\u7cfb\u7edf\u5f02\u5e38");
        }

        return RspBO.success(true);
    }

    /**
     * @description 查询集群详情
     */
    @Override
    public RspBO<ClusterRspBO> qryClusterById(Long clusterId) {

        log.debug("ClusterServiceImpl.qryClusterById:{}", clusterId);
        // With a `Long` argument this is true only for null.
        if (StringUtils.isEmpty(clusterId)) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        ClusterPO clusterPO = clusterMapper.queryByClusterId(clusterId);
        if (clusterPO == null) {
            return RspBO.error("\u96c6\u7fa4\u4e0d\u5b58\u5728");
        }
        ClusterRspBO clusterRspBO = BeanMapper.map(clusterPO, ClusterRspBO.class);
        //获取创建人和更新人
        if (!StringUtils.isEmpty(clusterRspBO.getCreateUserId())) {
            clusterRspBO.setCreateUserName(authorityService.getUserInfoByUserId(String.valueOf(clusterRspBO.getCreateUserId())).getName());
        }
        if (!StringUtils.isEmpty(clusterRspBO.getUpdateUserId())) {
            clusterRspBO.setUpdateUserName(authorityService.getUserInfoByUserId(String.valueOf(clusterRspBO.getUpdateUserId())).getName());
        }
        return RspBO.success(clusterRspBO);
    }

    /**
     * @description 删除集群
     */
    @Override
    @Transactional
    public RspBO<Boolean> delClusterById(Long clusterId) {

        log.debug("ClusterServiceImpl.delClusterById:{}", clusterId);
        if (StringUtils.isEmpty(clusterId)) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        // The tenant check runs only when the cluster is found; a missing cluster goes on to the
        // checks and deletes below.
        ClusterPO clusterPO = clusterMapper.queryByClusterId(clusterId);
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        if (clusterPO != null && !tenantId.equals(clusterPO.getHirerId())) {
            throw new ZTBusinessException("\u96c6\u7fa4\u4e0d\u5b58\u5728");
        }

        //1.0 查询当前是否存在能力发布（未解除发布关系）
        List<AbilityProvideDeployPO> abilityProvideDeployPOS = abilityProvideDeployMapper.queryByClusterId(clusterId);
        if (abilityProvideDeployPOS != null && abilityProvideDeployPOS.size() > 0) {
            String collect = abilityProvideDeployPOS.stream().map(a -> {
                AbilityAppPO abilityAppPO = abilityAppMapper.queryByAbilityAppId(a.getAbilityAppId());
                return "\u5e94\u7528" + abilityAppPO.getAppCode() + "\u90e8\u7f72\u80fd\u529b" + abilityAppPO.getAbilityEname() + "_" + abilityAppPO.getAbilityVersion();
            }).collect(Collectors.joining(","));
            throw new ZTBusinessException("\u96c6\u7fa4\u4e0d\u53ef\u5220\u9664\uff0c" + clusterPO.getClusterName() + "\u5b58\u5728\u80fd\u529b\u53d1\u5e03:" + collect + ",\u8bf7\u5148\u89e3\u9664\u53d1\u5e03\u5173\u7cfb\uff0c\u518d\u5220\u9664\u6b64\u96c6\u7fa4");
        }

        //1.1 查询当前是否存在能力订阅（未解除订阅关系）
        List<AppSubscribeDeployPO> appSubscribeDeployPOS = appSubscribeDeployMapper.queryByClusterId(clusterId);
        if (appSubscribeDeployPOS != null && appSubscribeDeployPOS.size() > 0) {
            String collect = appSubscribeDeployPOS.stream().map(a -> {
                AbilityAppPO abilityAppPO = abilityAppMapper.queryByAbilityAppId(a.getAbilityAppId());
                return "\u5e94\u7528" + abilityAppPO.getAppCode() + "\u8ba2\u8d2d\u80fd\u529b" + abilityAppPO.getAbilityEname() + "_" + abilityAppPO.getAbilityVersion();
            }).collect(Collectors.joining("\uff0c"));
            throw new ZTBusinessException("\u96c6\u7fa4\u4e0d\u53ef\u5220\u9664\uff0c" + clusterPO.getClusterName() + "\u5b58\u5728\u5e94\u7528\u8ba2\u8d2d\u80fd\u529b:" + collect + ",\u8bf7\u5148\u89e3\u9664\u8ba2\u8d2d\u5173\u7cfb\uff0c\u518d\u5220\u9664\u6b64\u96c6\u7fa4");
        }

        //1.2 查询当前是否存在应用分区
        List<AppRegionPO> appRegionPOS = appRegionMapper.queryByClusterId(clusterId);
        if (appRegionPOS != null && appRegionPOS.size() > 0) {
            String collect = appRegionPOS.stream().map(a -> {
                return "\u5e94\u7528>" + a.getAppCode() + "\u5206\u533a>" + a.getRegionCode() + "";
            }).collect(Collectors.joining(","));
            throw new ZTBusinessException("\u96c6\u7fa4\u4e0d\u53ef\u5220\u9664\uff0c" + clusterPO.getClusterName() + "\u5b58\u5728\u5206\u533a\u3002" + collect + ",\u8bf7\u5148\u5220\u9664\u5206\u533a\uff0c\u518d\u5220\u9664\u6b64\u96c6\u7fa4");
        }

        //正常逻辑
        //1.0 查询当前是否存在核心节点
        NodePO nodePO = new NodePO();
        nodePO.setClusterId(clusterId);
        nodePO.setValidFlag(1);
        List<NodePO> nodePOList = nodeMapper.queryByCond(nodePO);

        //2.0 查询当前是否存在代理节点
        AgentNodePO agentNodePO = new AgentNodePO();
        agentNodePO.setClusterId(clusterId);
        agentNodePO.setValidFlag(1);
        List<AgentNodePO> agentNodePOList = agentNodeMapper.queryByCond(agentNodePO);

        if (!CollectionUtils.isEmpty(nodePOList) || !CollectionUtils.isEmpty(agentNodePOList)) {
            throw new ZTBusinessException("\u96c6\u7fa4\u5b58\u5728\u6709\u6548\u7684\u6838\u5fc3\u8282\u70b9\u6216\u8005\u4ee3\u7406\u8282\u70b9\uff0c\u4e0d\u53ef\u5220\u9664");
        }

        // Reuses the same condition object with validFlag 0 to find the remaining agent nodes, so
        // their protocol rows are deleted before the agent-node rows they hang off.
        agentNodePO.setValidFlag(0);
        agentNodePOList = agentNodeMapper.queryByCond(agentNodePO);
        if (!CollectionUtils.isEmpty(agentNodePOList)) {
            //拿出代理节点id
            List<Long> agentNodeIds = agentNodePOList.stream().map(po -> po.getAgentNodeId()).collect(Collectors.toList());
            agentProtocolMapper.deleteByAgentNodeIds(agentNodeIds);
        }
        // With the checks passed, every dependent table tied to the cluster id is cleared: agent
        // nodes, the cluster row, rate-limiter rows and app secrets, then core nodes after the
        // cache cleanup.
        agentNodeMapper.deleteByClusterId(clusterId);
        clusterMapper.deleteClusterByClusterId(clusterId);
        //删除集群id限流
        rateLimiterAbilityMapper.deleteRateLimiterAbilityByClusterId(clusterId);
        //删除集群id秘钥
        appSecretMapper.deleteByClusterId(clusterId);

        //删除redis中的集群节点
        if (clusterPO != null) {
            // Cached node entries are removed only when the cluster row existed, because the
            // handler needs the loaded cluster object.
            pubSubMsgHandler.delRedisClusterNode(clusterPO);
        }
        nodeMapper.deleteByClusterId(clusterId);
        return RspBO.success(true);
    }

    /**
     * @description 修改集群
     */
    @Override
    public RspBO<Boolean> updateCluster(ClusterReqBO clusterReqBO) {

        log.debug("ClusterServiceImpl.updateCluster:{}", clusterReqBO);
        // clusterId, clusterEname and clusterName are all required.
        ValidBatchUtils.isNotEmpty(clusterReqBO, "clusterId", "clusterEname", "clusterName");
        try {
            ClusterPO clusterPO = BeanMapper.map(clusterReqBO, ClusterPO.class);
            ClusterPO existing = clusterMapper.queryByClusterId(clusterPO.getClusterId());
            Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
            // A cluster that is missing or belongs to another tenant is reported as not existing.
            if (existing == null || !tenantId.equals(existing.getHirerId())) {
                throw new ZTBusinessException("\u96c6\u7fa4\u4e0d\u5b58\u5728");
            }
            clusterPO.setUpdateUserId(Long.parseLong(UserHolder.getUserId()));
            clusterPO.setUpdateTime(new Date());
            clusterMapper.updateClusterByClusterId(clusterPO);
        } catch (Exception e) {
            // Rethrows with the caught exception's message, so the not-found message above reaches
            // the caller unchanged.
            throw new ZTBusinessException(e.getMessage());
        }
        return RspBO.success(true);
    }

    /**
     * @description 集群核心节点列表
     */
    @Override
    public RspBO<RspPage<NodeRspBO>> qryCoreNodeList(NodeReqBO nodeReqBO) {

        log.debug("ClusterServiceImpl.qryCoreNodeList:{}", nodeReqBO);
        // The cluster id is required because it selects the entry in the cached node map.
        if (StringUtils.isEmpty(nodeReqBO.getClusterId())) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        List<Map> rspInfoList = new ArrayList<Map>();
        // The cache holds one JSON object mapping cluster id strings to lists of node maps. An
        // empty cache, a missing map or a missing cluster entry each log a message and give an
        // empty list.
        Object object = cacheClient.get(constantBaseVersion.getWEB_NODES());
        if (ObjectUtils.isEmpty(object)) {
            log.info("\u8be5\u96c6\u7fa4\u4e0b\u6ca1\u6709\u8282\u70b9\u6570\u636e\u4fe1\u606f\uff01");
        } else {
            Map<String, Object> nodesInfo = GsonUtil.fromJson(object.toString(), Map.class);
            if (!ObjectUtils.isEmpty(nodesInfo)) {
                // The key is the id as a string, for example cluster 12 is looked up as "12".
                Object o = nodesInfo.get(nodeReqBO.getClusterId() + "");
                if (!ObjectUtils.isEmpty(o)) {
                    rspInfoList = GsonUtil.fromList(GsonUtil.toJson(o), Map[].class);
                } else {
                    log.info("\u8be5\u96c6\u7fa4\u4e0b\u6ca1\u6709\u8282\u70b9\u6570\u636e\u4fe1\u606f\uff01");
                }
            } else {
                log.info("\u6ca1\u6709\u4efb\u4f55web\u8282\u70b9\u4fe1\u606f\uff01");
            }
        }
        // The whole node list is returned; its size is the total, and pageSize and pageNo are only
        // echoed into the page.
        RspPage<NodeRspBO> rspPage = new RspPage(nodeReqBO.getPageSize(), nodeReqBO.getPageNo(), rspInfoList, Long.parseLong(rspInfoList.size() + ""));
        return RspBO.success(rspPage);
    }

    /**
     * @description 去除集群核心节点列表无效节点
     */
    @Override
    public RspBO<Boolean> delInvalidNods(NodeReqBO nodeReqBO) {

        log.debug("ClusterServiceImpl.delInvalidNods:{}", nodeReqBO);
        Object cached = cacheClient.get(constantBaseVersion.getWEB_NODES());
        // With nothing cached there is nothing to clean, so it returns success without writing the
        // cache.
        if (ObjectUtils.isEmpty(cached)) {
            return RspBO.success(true);
        }
        Map<String, Object> nodes = GsonUtil.fromJson(cached.toString(),
                Map.class);
        Long clusterId = nodeReqBO.getClusterId();
        if (!ObjectUtils.isEmpty(nodes)) {
            if (!ObjectUtils.isEmpty(nodes.get(clusterId.toString()))) {
                List<Object> nodesInfo = GsonUtil.fromList(GsonUtil.toJson(nodes.get(clusterId.toString())),
                        Object[].class);
                List<Object> nodesNewInfo = new ArrayList<>();
                for (Object node : nodesInfo) {
                    Map<String, Object> nodeInfo = GsonUtil.toObjectMap(GsonUtil.toJson(node));
                    // Every node kept in the list has its invalid-node list and count reset to
                    // empty and "0".
                    nodeInfo.put("invalidNodes", new ArrayList<>());
                    nodeInfo.put("invalidNodeCount", "0");
                    //去除有效节点数为0
                    if (nodeInfo.get("efficientNodeCount").equals("0")) {
                        String nodeIp = nodeInfo.get("nodeIp").toString();
                        Integer port = Integer.parseInt(nodeInfo.get("port").toString());
                        // The database row is found by cluster id, IP and port, and the port is
                        // parsed from the cached value's text.
                        nodeMapper.deleteNodeByClusterIdAndNodeIpAndPort(clusterId, nodeIp, port);
                    } else {
                        nodesNewInfo.add(nodeInfo);
                    }
                }
                // If no node is left, the cluster's key is removed entirely rather than kept with
                // an empty list.
                if (nodesNewInfo.size() != 0) {
                    nodes.put(nodeReqBO.getClusterId() + "", nodesNewInfo);
                } else {
                    nodes.remove(nodeReqBO.getClusterId() + "");
                }
            } else {
                log.info("\u66f4\u65b0\u8282\u70b9\uff1a\u8be5\u96c6\u7fa4\u4e0b\u6ca1\u6709web\u4fe1\u606f\uff01");
            }
        } else {
            log.info("\u66f4\u65b0\u8282\u70b9\uff1a\u6ca1\u6709\u4efb\u4f55\u8282\u70b9\u4fe1\u606f\uff01");
        }
        // The map is written back even when the cluster had no entry, so other clusters' entries
        // are rewritten unchanged.
        cacheClient.set(constantBaseVersion.getWEB_NODES(), GsonUtil.toJson(nodes));

        return RspBO.success(true);
    }

    /**
     * @description 集群代理节点列表
     */
    @Override
    public RspBO<RspPage<AgentNodeRspBO>> qryAgentNodeList(AgentNodeReqBO agentNodeReqBO) {

        log.debug("ClusterServiceImpl.qryAgentNodeList:{}", agentNodeReqBO);
        // The cluster id is required here even though the filter fields come from the whole mapped
        // request.
        if (StringUtils.isEmpty(agentNodeReqBO.getClusterId())) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }
        //排序（仅允许字段名和 asc/desc，防止注入）
        StringBuilder order = new StringBuilder();
        // Same sort rule as the cluster list: a word-only field converted from camelCase, and a
        // direction only if it is asc or desc.
        if (!StringUtils.isEmpty(agentNodeReqBO.getSortName()) && agentNodeReqBO.getSortName().matches("\\w+")) {
            order.append(StrUtil.CamelToUnderline(agentNodeReqBO.getSortName()));
            if ("asc".equalsIgnoreCase(agentNodeReqBO.getSortOrder()) || "desc".equalsIgnoreCase(agentNodeReqBO.getSortOrder())) {
                order.append(" ").append(agentNodeReqBO.getSortOrder());
            }
        } else {
            order.append(SqlUtil.getDefaultOrderBy());
        }
        int pageNo = agentNodeReqBO.getPageNo();
        int pageSize = agentNodeReqBO.getPageSize();

        AgentNodePO agentNodePO = BeanMapper.map(agentNodeReqBO, AgentNodePO.class);
        Page page;
        if (!StringUtils.isEmpty(order)) {
            // Paging binds to the `queryByCond` call that follows, and the total is read from
            // `page` afterwards.
            page = PageMethod.startPage(pageNo, pageSize, order.toString());
        } else {
            page = PageMethod.startPage(pageNo, pageSize);
        }
        List<AgentNodePO> agentNodePOList = agentNodeMapper.queryByCond(agentNodePO);
        List<AgentNodeRspBO> agentNodeRspBOList = BeanMapper.mapList(agentNodePOList, AgentNodeRspBO.class);

        //获取validFlagName
        agentNodeRspBOList.stream().map(bo -> {
            // Looks up dictionary group "1002" by the flag's text form; when nothing matches,
            // validFlagName is left unset.
            SystemCodeValue systemCodeValue = SystemCodeMap.getSystemCode("1002", bo.getValidFlag() + "");
            if (systemCodeValue != null) {
                bo.setValidFlagName(systemCodeValue.getDicValue());
            }
            return bo;
        }).collect(Collectors.toList());

        RspPage<AgentNodeRspBO> rspPage = new RspPage<AgentNodeRspBO>(pageSize, pageNo, agentNodeRspBOList, page.getTotal());
        return RspBO.success(rspPage);
    }

    /**
     * @description 查询集群代理节点详情并渲染页面
     */
    @Override
    public RspBO<Map<String, Object>> qryAgentNodeById(Long agentNodeId) {

        log.debug("ClusterServiceImpl.qryAgentNodeById:{}", agentNodeId);
        // Builds the response as {type, shareData: {formData}}; type names the detail view and
        // formData holds the field values.
        Map<String, Object> map = Maps.newHashMap();
        Map<String, Object> shareData = Maps.newHashMap();
        Map<String, Object> formData = Maps.newHashMap();
        if (StringUtils.isEmpty(agentNodeId)) {
            throw new ZTBusinessException(CodeMsg.QUERY_COND_EMPTY.getMessage());
        }

        AgentNodePO agentNodePO = agentNodeMapper.queryByAgentNodeId(agentNodeId);
        if (agentNodePO == null) {
            throw new ZTBusinessException(CodeMsg.AGENT_NODE_DETAIL_ERROR.getMessage());
        }

        formData.put("AgentNodeIp", agentNodePO.getAgentNodeIp());
        formData.put("port", agentNodePO.getPort());
        formData.put("protocol", agentNodePO.getProtocol());
        formData.put("remark", agentNodePO.getRemark());

        AgentProtocolPO agentProtocolPO = new AgentProtocolPO();
        agentProtocolPO.setAgentNodeId(agentNodePO.getAgentNodeId());
        agentProtocolPO.setProtocol(agentNodePO.getProtocol());
        // Finds one protocol row for the node id and the node's protocol; a missing row, like a
        // missing node, fails with the same detail error.
        agentProtocolPO = agentProtocolMapper.queryLimitOne(agentProtocolPO);
        if (agentProtocolPO == null) {
            throw new ZTBusinessException(CodeMsg.AGENT_NODE_DETAIL_ERROR.getMessage());
        }

        // Only the exact value "hsf" takes this branch; any other protocol is read as a Dubbo
        // record, keyed by the same protocolId.
        if (agentProtocolPO.getProtocol().equals("hsf")) {
            AgentNodeHsfPO agentNodeHsfPO = agentNodeHsfMapper.queryByAgnetHsfId(agentProtocolPO.getProtocolId());
            if (agentNodeHsfPO == null) {
                throw new ZTBusinessException(CodeMsg.AGENT_NODE_DETAIL_ERROR.getMessage());
            }
            formData.put("edasAddr", agentNodeHsfPO.getEdasAddr());
            formData.put("tenantId", agentNodeHsfPO.getTenantId());
            formData.put("ak", agentNodeHsfPO.getAk());
            formData.put("sk", agentNodeHsfPO.getSk());
            // The type string tells the front end which detail form to render for this protocol.
            map.put("type", "proxy-node-detail-hsf");
        } else {
            AgentNodeDubboPO agentNodeDubboPO = agentNodeDubboMapper.queryByAgnetDubboId(agentProtocolPO.getProtocolId());
            if (agentNodeDubboPO == null) {
                throw new ZTBusinessException(CodeMsg.AGENT_NODE_DETAIL_ERROR.getMessage());
            }
            // Dubbo nodes give their registry address, account and password instead of the hsf
            // fields.
            formData.put("zkAddr", agentNodeDubboPO.getZkAddr());
            formData.put("account", agentNodeDubboPO.getAccount());
            formData.put("dubboPwd", agentNodeDubboPO.getDubboPwd());
            map.put("type", "proxy-node-detail-dubbo");
        }
        shareData.put("formData", formData);

        map.put("shareData", shareData);

        return RspBO.success(map);
    }
}
