/*
 * Handles JSON messages from web and core nodes and publishes sync data and notices back through
 * the pub/sub client. Only the master instance processes incoming messages, and redisCoreNodeDeal
 * sends each one to a handler chosen by its code string. Heartbeats refresh the cached web-node
 * map and the node table, then broadcast a NOTIFY. The outbound methods build a RedisSyncDataBo
 * and publish it either to every entry in adminClusterConfig's core-heart list or, through
 * bulkPushData, only to entries matching a cluster id. That core-heart list is shared state:
 * heartbeats reorder it and every broadcast iterates it.
 */
package com.quanovio.abilityadmin.config.pubsub;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.DeployCallBackBO;
import com.quanovio.abilityadmin.config.pubsub.loader.PubSubRes;
import com.quanovio.abilityadmin.mapper.AbilityProvideDeployMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.NodeMapper;
import com.quanovio.abilityadmin.mapper.PluginMapper;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqCacheDataPo;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.NodePO;
import com.quanovio.abilityadmin.model.po.PluginPO;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.AbilityMessagePoolService;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaSubRspBo;
import com.quanovio.abilityadmin.system.model.bo.SyncReqBO;
import com.quanovio.abilityadmin.system.service.SyncDataService;
import com.quanovio.abilityadmin.system.service.SysService;
import com.quanovio.atp.base.constant.ConstantBaseVersion;
import com.quanovio.atp.base.model.TokenRefreshBo;
import com.quanovio.plugin.cache.CacheClient;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import com.quanovio.portalcommon.config.systemcode.SystemParam;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.enums.ExtensionPointPositionEnum;
import com.quanovio.portalcommon.enums.FisrtLevelEnum;
import com.quanovio.portalcommon.enums.SecondLevelEnum;
import com.quanovio.portalcommon.model.bo.ModifyStatusBO;
import com.quanovio.portalcommon.model.bo.NodeDataBO;
import com.quanovio.portalcommon.model.bo.RedisSyncDataBo;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;
import com.quanovio.portalcommon.model.bo.SyncServiceBO;
import com.quanovio.portalcommon.service.PluginService;
import com.quanovio.portalcommon.util.DateUtil;
import com.quanovio.portalcommon.util.GsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 消息处理类
 */
@Service
@Data
public class PubSubMsgHandler {

    private static final Logger log = LoggerFactory.getLogger(PubSubMsgHandler.class);

    /**
     * Holds each node's heartbeat entry under the node name and the web-node map under the
     * WEB_NODES key, both read and rewritten by initClusterNodeDeal.
     */
    @Autowired
    CacheClient cacheClient;

    @Resource
    NodeMapper nodeMapper;

    @Resource
    ClusterMapper clusterMapper;

    /**
     * Its syncWay value picks the route: when it is non-empty and not "api", full data is packaged
     * for pub/sub, otherwise only service lists or nothing is sent.
     */
    @Resource
    SystemParam systemParam;

    /**
     * Supplies the master flag that gates incoming messages and the core-heart list of node names
     * that serve as channel keys for every publish here.
     */
    @Autowired
    AdminClusterConfig adminClusterConfig;

    @Autowired
    SyncDataService syncDataService;

    /**
     * Every publish goes through this client, on the channel that ChannelNaming derives from a
     * node name.
     */
    @Resource
    PubSubRes pubSubRes;

    @Resource
    SysService sysService;

    @Resource
    AbilityProvideDeployMapper abilityProvideDeployMapper;

    @Autowired
    private PluginMapper pluginMapper;

    @Value("${atp.web.heartbeat.expired:60}")
    private int webNodesMapExpired;

    /**
     * When false, bulkPushData strips the braces from the heartbeat name prefix before matching
     * channel keys.
     */
    @Value("${redis.hashTags:false}")
    private Boolean hashTags;

    /**
     * Provides the WEB_NODES cache key and the heartbeat name prefix used to match cluster
     * channels.
     */
    @Autowired
    private ConstantBaseVersion constantBaseVersion;

    @Resource
    PluginService pluginService;

    @Autowired
    private AbilityMessagePoolService abilityMessagePoolService;

    /**
     * Chooses per sync item between syncIncrementData and syncAllData when packaging data for
     * nodes.
     */
    @Value("${ability.sync.incremental.enabled:false}")
    private Boolean incrementalSyncEnabled;

    /**
     * 接收 redis 客户端 信息
     */
    public void redisCoreNodeDeal(String message) {
        //如果不是主节点不进行数据库操作
        if (!adminClusterConfig.isMaster()) {
            log.warn("非主节点不进行数据库操作！");
            return;
        }
        // Parsing happens only after the master check, so other instances ignore even malformed
        // input. A code that matches no branch is dropped without any action, and a missing code
        // fails on equals.
        RedisSyncDataBo redisSyncDataBo = (RedisSyncDataBo) GsonUtil.fromJson(message, RedisSyncDataBo.class);
        //初始化节点信息
        if (redisSyncDataBo.getCode().equals("INIT_NODE")) {
            try {
                log.info("web节点初始化...");
                log.info("web节点初始化完成");
            } catch (Exception e) {
                log.error("web节点初始化失败！");
                NodePO nodePO = new NodePO();
                BeanUtils.copyProperties(redisSyncDataBo.getNodeBo(), nodePO);
                notifyWebCoreNodeAll(nodePO, "web节点初始化失败");
                log.error(e.getMessage(), e);
            }
        } else if (redisSyncDataBo.getCode().equals("PROCESSED")) {
            //处理消息完成
            webNodeProcessedDeal(redisSyncDataBo);
        } else if (redisSyncDataBo.getCode().equals("PUBSUB")) {
            //精准化数据推送
            webAccurateDataPush(redisSyncDataBo);
        } else if (redisSyncDataBo.getCode().equals("DEPLOY_RETURN")) {
            //返回部署能力
            webDeployReturnDeal(redisSyncDataBo);
        } else if (redisSyncDataBo.getCode().equals("HEARTBEAT")) {
            // A heartbeat registers or refreshes the sending node in the cache, the node table and
            // the core-heart list.
            initClusterNodeDeal(redisSyncDataBo);
        } else if (redisSyncDataBo.getCode().equals("TOKEN_REFRESH")) {
            tokenRefreshDeal(redisSyncDataBo);
        } else if (redisSyncDataBo.getCode().equals("CONGESTION")) {
            // Congestion reports are only logged at error level with the whole message.
            try {
                log.error("此消息处理有问题：{}", redisSyncDataBo);
            } catch (Exception e) {
                log.error("节点访问异常：{}" + redisSyncDataBo.getNodeIp() + ":" + redisSyncDataBo.getPort());
                log.error(e.getMessage(), e);
            }
        } else if (redisSyncDataBo.getCode().equals("MQ_OPERATION_QUEUE")) {
            //同步发布排队中的消息
            mqOperationQueue(redisSyncDataBo);
        }
    }

    /**
     * Reads the objects stored under "kafkaSubRspBo" and "mqCacheDataPo" in extData and hands both
     * to the message pool queue. A message without extData fails here with a null pointer that
     * reaches redisCoreNodeDeal's caller.
     */
    private void mqOperationQueue(RedisSyncDataBo redisSyncDataBo) {

        JSONObject extData = redisSyncDataBo.getExtData();
        KafkaSubRspBo kafkaSubRspBo = extData.getObject("kafkaSubRspBo", KafkaSubRspBo.class);
        AbilityProvideMqCacheDataPo mqCacheDataPo = extData.getObject("mqCacheDataPo", AbilityProvideMqCacheDataPo.class);
        abilityMessagePoolService.pushDataQueue(kafkaSubRspBo, mqCacheDataPo);
    }

    /**
     * An exception for one plugin id is logged with its cause and the loop goes on to the
     * remaining ids. A plugin id with no row fails on getPluginType.
     */
    private void tokenRefreshDeal(RedisSyncDataBo redisSyncDataBo) {
        try {
            // The outer catch covers failures before the loop, such as a missing refresh object or
            // a null plugin id list.
            TokenRefreshBo tokenRefreshBo = redisSyncDataBo.getTokenRefreshBo();
            for (Long pluginId : tokenRefreshBo.getPluginIds()) {
                try {
                    PluginPO pluginPo = pluginMapper.queryByPluginId(pluginId);
                    String pluginType = pluginPo.getPluginType();
                    log.info("插件补偿刷新鉴权 pluginId:{} pluginName:{} data:{}", pluginId, pluginPo.getPluginName(), tokenRefreshBo);
                    // The plugin's stored type selects the refresh handler, and the extension
                    // position is always ABILITY_POSITION.
                    RspBO<Object> mapRspBO = pluginService.handleTokenRefresh(tokenRefreshBo, pluginType, ExtensionPointPositionEnum.ABILITY_POSITION.getCode());
                    log.info(GsonUtil.toJson(mapRspBO));
                } catch (Exception e) {
                    log.error("token补偿刷新异常！pluginId:{}", pluginId, e);
                }
            }
        } catch (Exception e) {
            log.error("token补偿刷新异常！", e);
        }
    }

    /**
     * The stored status description is JSON with "success" and "failed" name lists and a total
     * "count". A successful report from a node moves its name from failed to success. For example,
     * count 3, success [a,b], failed [c]; when c reports success, the lists become [a,b,c] and [].
     * The deploy stays DEPLOYING until failed is empty and success holds count names.
     */
    private void webDeployReturnDeal(RedisSyncDataBo redisSyncDataBo) {
        // The message text carries the callback JSON, and its trace id keys both the status read
        // and the status update below.
        DeployCallBackBO callBackBO = (DeployCallBackBO) GsonUtil.fromJson(redisSyncDataBo.getMsg(), DeployCallBackBO.class);
        log.info("能力部署：{}({}) {}({}) -> {}:{} -> {}",
                callBackBO.getAbilityEname(),
                callBackBO.getAbilityVersion(),
                redisSyncDataBo.getClusterEname(),
                redisSyncDataBo.getClusterId(),
                redisSyncDataBo.getNodeIp(),
                redisSyncDataBo.getPort(),
                redisSyncDataBo.isSuccess());

        // The stored description is read before the status test, so a report with any status other
        // than SUCCESS writes it back unchanged along with its own status.
        String statusDescriptionString = abilityProvideDeployMapper.queryDeployStatusByTraceId(callBackBO);
        try {
            if (callBackBO.getDeployStatus().equals(AdminConstants.AbilityDeployStatus.SUCCESS)) {
                JSONObject jsonObject = JSONObject.parseObject(statusDescriptionString);

                // Both lists are copied into ArrayLists, which support the removal and append
                // below.
                List<String> success = new ArrayList<>(GsonUtil.fromList(jsonObject.get("success").toString(), String[].class));
                List<String> failed = new ArrayList<>(GsonUtil.fromList(jsonObject.get("failed").toString(), String[].class));

                Boolean remove = Boolean.FALSE;

                // Every copy of the node's name is removed from failed, and the name is appended
                // to success once, and only if it was found. A node that was not listed as failed
                // leaves both lists unchanged.
                Iterator<String> iterator = failed.iterator();

                while (iterator.hasNext()) {
                    String name = iterator.next();
                    if (name.equals(redisSyncDataBo.getName())) {
                        iterator.remove();
                        remove = Boolean.TRUE;
                    }
                }
                if (Boolean.TRUE.equals(remove)) {
                    success.add(redisSyncDataBo.getName());
                }

                // For example, count 3 with success [a,b,c] and failed [] gives SUCCESS. Count 3
                // with success [a,b] and failed [c] gives DEPLOYING.
                callBackBO.setDeployStatus(failed.size() == 0 && success.size() == Integer.parseInt(jsonObject.get("count").toString())
                        ? AdminConstants.AbilityDeployStatus.SUCCESS : AdminConstants.AbilityDeployStatus.DEPLOYING);

                jsonObject.put("success", success);
                jsonObject.put("failed", failed);

                statusDescriptionString = jsonObject.toString();
            }
            callBackBO.setStatusDescription(statusDescriptionString);
        } catch (Exception e) {
            log.info("获取web部署返回信息失败{}", e);
            // Any parse problem, such as a null description, a missing key or a non-numeric count,
            // marks the deploy FAIL and keeps the description as read.
            callBackBO.setStatusDescription(statusDescriptionString);
            callBackBO.setDeployStatus(AdminConstants.AbilityDeployStatus.FAIL);
        }
        // The update runs on every path, including the failure path above.
        abilityProvideDeployMapper.updateDeployStatusByTraceId(callBackBO);
    }

    /**
     * Answers one node's data request. Full data for the requesting node's cluster is packaged and
     * published as SYNC_DATA only on that node's own channel.
     */
    private void webAccurateDataPush(RedisSyncDataBo redisSyncDataReqBo) {
        //查询要转发的数据内容
        SyncReqBO syncReqBO = syncReqPack(Collections.singletonList(redisSyncDataReqBo.getClusterId()));
        // The cluster ids in the returned NodeDataBO, not the requested id, decide which clusters
        // get packaged.
        NodeDataBO nodeDataBO = sysService.syncH2(syncReqBO, "能力发布获取全量更新内容！", null);
        //同步集群的id列表
        List<Long> syncDataClusterIdList = nodeDataBO.getClusterIds();
        //响应 redis-pub/sub数据封装
        RedisSyncDataBo redisSyncDataRspBo = new RedisSyncDataBo();
        redisSyncDataRspBo.setCode("SYNC_DATA");
        syncDataAcquisitionAndPackaging(nodeDataBO, syncDataClusterIdList, redisSyncDataRspBo);
        pubSubRes.getClient().publish(ChannelNaming.get(redisSyncDataReqBo.getName()), GsonUtil.toJson(redisSyncDataRspBo));
    }

    /**
     * For each cluster id, every sync item is run through the sync service, and the serialized
     * responses are stored in the map under the id as a string. For example, one cluster 12 and
     * five items give a list of five JSON strings under "12".
     */
    private void syncDataAcquisitionAndPackaging(NodeDataBO nodeDataBO, List<Long> syncDataClusterIdList, RedisSyncDataBo redisSyncDataRspBo) {
        /**
         * 末尾追加异常表同步项
         */
        NodeDataBO.SyncBO rspCodeSyncBO = new NodeDataBO.SyncBO(FisrtLevelEnum.EXCEPTION.getCode(), SecondLevelEnum.EXCEPTION.getCode(), null);
        // This appends to the caller's NodeDataBO list, so each call adds one more exception item
        // to that object.
        nodeDataBO.getSyncBOs().add(rspCodeSyncBO);
        // Any earlier map on the message is replaced. On the api route, or when syncWay is empty,
        // the map stays empty and only an error is logged.
        redisSyncDataRspBo.setSyncDataMap(new HashMap<>());
        //当前路由方式不为 api时，对消息进行处理发送
        if (!ObjectUtils.isEmpty(systemParam.getSyncWay()) && !systemParam.getSyncWay().equals("api")) {
            syncDataClusterIdList.forEach(clusterId -> {
                List<String> syncDataList = new ArrayList<>();
                nodeDataBO.getSyncBOs().forEach(syncBO -> {

                    SyncDataReqBO syncDataReqBO = new SyncDataReqBO();
                    BeanUtils.copyProperties(syncBO, syncDataReqBO);
                    syncDataReqBO.setClusterId(clusterId);
                    // The hirer id is always 1 for these sync requests.
                    syncDataReqBO.setHirerId(1L);
                    // 开启增量同步时同步增量数据，否则同步全量数据
                    RspBO rspBO = incrementalSyncEnabled ?
                            syncDataService.syncIncrementData(syncDataReqBO) :
                            syncDataService.syncAllData(syncDataReqBO);
                    // Nulls are serialized, so nodes receive absent fields explicitly, and dates
                    // use the fixed second-precision pattern.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();
                    syncDataList.add(gson.toJson(rspBO));
                });
                redisSyncDataRspBo.getSyncDataMap().put(String.valueOf(clusterId), syncDataList);
            });
        } else {
            log.error("admin 推送配置存在问题！syncWay:{}", systemParam.getSyncWay());
        }
    }

    /**
     * Only logs the outcome. A success flag that is not true, null included, is logged as a
     * failure together with the received message and the reason.
     */
    private void webNodeProcessedDeal(RedisSyncDataBo redisSyncDataBo) {
        if (Boolean.TRUE.equals(redisSyncDataBo.isSuccess())) {
            log.info("节点消息处理成功：" + ChannelNaming.get(redisSyncDataBo.getName()));
        } else {
            log.error("节点消息处理失败：" + ChannelNaming.get(redisSyncDataBo.getName()));
            log.error("节点收到消息：" + redisSyncDataBo.getReceiveMsg());
            log.error("失败原因：" + redisSyncDataBo.getMsg());
        }
    }

    /**
     * Handles a heartbeat. It moves the node name to the end of the core-heart list and rewrites
     * the cluster's entry in the cached web-node map. It then inserts or updates the node row and
     * broadcasts a NOTIFY to all core nodes.
     */
    private void initClusterNodeDeal(RedisSyncDataBo redisSyncDataReqBo) {
        NodePO nodePO = new NodePO();
        BeanUtils.copyProperties(redisSyncDataReqBo.getNodeBo(), nodePO);
        if (!ObjectUtils.isEmpty(nodePO)) {
            // 重新定位node在coreHeart的位置至末尾
            adminClusterConfig.getCoreHeart().remove(redisSyncDataReqBo.getName());
            adminClusterConfig.getCoreHeart().add(redisSyncDataReqBo.getName());
            Boolean flag = false;
            // Cluster id and port must be non-null here, and they are compared and stored as
            // strings below.
            String clusterId = nodePO.getClusterId().toString();
            String nodeIp = nodePO.getNodeIp();
            String port = nodePO.getPort().toString();
            // The node's own heartbeat entry must already exist in the cache under its name. If
            // the cache returns null, toString throws, and startTime is read from this entry.
            Map<String, Object> webHeartbeatInfo = GsonUtil.toObjectMap(cacheClient.get(redisSyncDataReqBo.getName()).toString());
            Object webNodesObj = cacheClient.get(constantBaseVersion.getWEB_NODES());
            // A missing web-node map is treated as the empty JSON object, so the first heartbeat
            // in a cluster creates its entry.
            String webNodesStr = ObjectUtils.isEmpty(webNodesObj) ? "{}" : webNodesObj.toString();
            // The map is keyed by cluster id string, and each value lists ip:port entries with
            // their efficient and invalid node lists and counts.
            Map<String, List<Map<String, Object>>> nodes = (Map) GsonUtil.fromJson(webNodesStr, Map.class);

            List<Map<String, Object>> nodeInfos = nodes.get(clusterId);

            // 新建容器替换原容器
            List<Map<String, Object>> newNodeInfos = new ArrayList<>();

            // 构建新的 efficient node
            Map<String, String> newEfficientNode = new HashMap<>();
            newEfficientNode.put("createUserId", "1");
            newEfficientNode.put("updateUserId", "1");
            newEfficientNode.put("validFlag", "0");
            newEfficientNode.put("startTime", webHeartbeatInfo.get("startTime").toString());
            // Keeps the node name from its first '<' on, for example "prefix<abc>" becomes
            // "<abc>". A name without '<' becomes just "<".
            newEfficientNode.put("name", "<" + StringUtils.substringAfter(redisSyncDataReqBo.getName(), "<"));
            newEfficientNode.put("remark", "刷新成功:" + DateUtil.formatDateWithMS(new Date()));
            newEfficientNode.put("resUsingRate", "0");
            if (!CollectionUtils.isEmpty(nodeInfos)) {
                for (Map<String, Object> nodeInfo : nodeInfos) {
                    // 存在clusterId、nodeIp、port相同则更新有效节点数
                    if (nodeInfo.get("nodeIp").equals(nodeIp) && nodeInfo.get("port").equals(port)) {
                        List<Object> efficientNodes = new ArrayList<>();
                        // Round-tripping through JSON yields a fresh mutable list that can be
                        // filtered and appended.
                        efficientNodes.addAll(GsonUtil.fromList(GsonUtil.toJson(nodeInfo.get("efficientNodes")), Object[].class));
                        // A repeated heartbeat refreshes the node's own entry.
                        efficientNodes.removeIf(n -> newEfficientNode.get("name").equals(((Map<?, ?>) n).get("name")));
                        efficientNodes.add(newEfficientNode);
                        nodeInfo.put("efficientNodes", efficientNodes);
                        // Counts are stored as strings in this cache, for example "3" for three
                        // node instances at this ip:port.
                        nodeInfo.put("efficientNodeCount", efficientNodes.size() + "");
                        newNodeInfos.add(nodeInfo);

                        flag = true;
                        continue;
                    }

                    // Entries for other ip:port pairs are copied unchanged and keep their order.
                    newNodeInfos.add(nodeInfo);
                }
            }
            // 不存在则新增节点信息
            if (!flag) {
                // A new ip:port entry starts with this node as its only efficient node and no
                // invalid nodes.
                Map<String, Object> nodeInfo = new HashMap<>();
                List<Object> efficientNodes = new ArrayList<>();
                efficientNodes.add(newEfficientNode);

                nodeInfo.put("nodeIp", nodeIp);
                nodeInfo.put("port", port);
                nodeInfo.put("invalidNodes", new ArrayList<>());
                nodeInfo.put("invalidNodeCount", "0");
                nodeInfo.put("efficientNodes", efficientNodes);
                nodeInfo.put("efficientNodeCount", "1");
                nodeInfo.put("createTime", DateUtil.formatDateWithMS(new Date()));
                newNodeInfos.add(nodeInfo);
                flag = true;
            }

            if (flag) {
                // The cluster's list is replaced whole, and the entire web-node map is written
                // back under the same key.
                nodes.put(clusterId, newNodeInfos);
                cacheClient.set(constantBaseVersion.getWEB_NODES(), GsonUtil.toJson(nodes));
            } else {
                //新建容器失败！
                log.error("新建容器失败！");
            }
            //查询当前是否存在集群
            ClusterPO tmp = clusterMapper.queryByClusterId(nodePO.getClusterId());
            // The cache and the core-heart list are updated before this check, so an unknown
            // cluster stops only the database write and the notice.
            if (ObjectUtils.isEmpty(tmp)) {
                log.error("节点初始化错误,集群不存在：{}", ChannelNaming.get(nodePO));
                return;
            }

            NodePO selectNodePo = new NodePO();
            selectNodePo.setClusterId(nodePO.getClusterId());
            selectNodePo.setNodeIp(nodePO.getNodeIp());
            selectNodePo.setPort(nodePO.getPort());

            // An existing row is found by cluster id, ip and port together.
            NodePO oldNodePO = nodeMapper.queryLimitOne(selectNodePo);
            try {
                // Both paths set validFlag to 1 and record user 1. Only the notice text tells
                // receivers whether the node was added or modified.
                if (oldNodePO == null) {
                    nodePO.setValidFlag(1);
                    nodePO.setCreateUserId(1L);
                    nodePO.setCreateTime(new Date());
                    nodeMapper.insertSelective(nodePO);
                    log.info("Mysql创建核心节点成功");
                    notifyWebCoreNodeAll(nodePO, "新增节点");
                } else {
                    nodePO.setValidFlag(1);
                    nodePO.setUpdateUserId(1L);
                    nodePO.setUpdateTime(new Date());
                    nodeMapper.updateByIPAndPort(nodePO);
                    log.info("Mysql修改核心节点成功");
                    notifyWebCoreNodeAll(nodePO, "修改节点");
                }
            } catch (Exception e) {
                // Database errors are logged and not rethrown, so the cache and core-heart changes
                // made above remain.
                log.error("Mysql注册节点发生错误：{}", ChannelNaming.get(nodePO), e);
            }

        } else {
            log.error("节点初始化错误：{}", ChannelNaming.get(nodePO));
        }
    }

    /**
     * Builds a NOTIFY whose text is the type, then ip:port, then the cluster id, and publishes it
     * once per core-heart key.
     */
    public void notifyWebCoreNodeAll(NodePO nodePO, String typeString) {
        RedisSyncDataBo redisSyncDataBo = new RedisSyncDataBo();
        redisSyncDataBo.setCode("NOTIFY");
        redisSyncDataBo.setMsg(typeString + "：" + nodePO.getNodeIp() + ":" + nodePO.getPort() + "  集群：" + nodePO.getClusterId());
        adminClusterConfig.getCoreHeart().forEach(key -> pubSubRes.getClient()
                .publish(ChannelNaming.get(key), GsonUtil.toJson(redisSyncDataBo)));
        log.info("节点增加全局通知");
    }

    /**
     * Lists every node row of the cluster, separated by two spaces, into one NOTIFY sent to all
     * core nodes, not only those of that cluster. A cluster with no rows sends the header text
     * alone.
     */
    public void delRedisClusterNode(ClusterPO clusterPO) {
        NodePO nodePO = new NodePO();
        nodePO.setClusterId(clusterPO.getClusterId());
        List<NodePO> delNodePoList = nodeMapper.queryByCond(nodePO);
        StringBuilder stringBuilder = new StringBuilder("节点删除：集群(" + nodePO.getClusterId() + ") ");
        delNodePoList.forEach(delNodePO -> {
            stringBuilder.append(delNodePO.getNodeIp() + ":" + delNodePO.getPort() + "  ");
        });
        RedisSyncDataBo redisSyncDataBo = new RedisSyncDataBo();
        redisSyncDataBo.setCode("NOTIFY");
        redisSyncDataBo.setMsg(stringBuilder.toString());
        adminClusterConfig.getCoreHeart().forEach(key -> pubSubRes.getClient()
                .publish(ChannelNaming.get(key), GsonUtil.toJson(redisSyncDataBo)));
    }

    /**
     * Uses the same syncWay test as the packaging step. The pub/sub route sends full data plus the
     * service list, the api route only the service list, and any exception is logged rather than
     * thrown.
     */
    public void abilityRelease(List<SyncServiceBO> syncServiceBOList, String code) {
        try {
            if (!ObjectUtils.isEmpty(systemParam.getSyncWay()) && !systemParam.getSyncWay().equals("api")) {
                dataSyncPubSub(syncServiceBOList, code);
            } else {
                dataSyncApi(syncServiceBOList, code);
            }
        } catch (Exception e) {
            log.error("{} 数据写入失败！", systemParam.getSyncWay());
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Flattens and de-duplicates the cluster ids, for example [[1,2],[2,3]] becomes [1,2,3]. A
     * service with a null id collection fails in the flatMap.
     */
    public void dataSyncApi(List<SyncServiceBO> syncServiceBOList, final String code) {
        //去重，选取所需要发布redis消息的集群id
        List<Long> clusterIdList = syncServiceBOList.stream().map(SyncServiceBO::getClusterIds).flatMap(Collection::stream)
                .distinct().collect(Collectors.toList());
        RedisSyncDataBo redisSyncDataBo = new RedisSyncDataBo();
        redisSyncDataBo.setSyncServiceBOList(syncServiceBOList);
        redisSyncDataBo.setCode(code);
        bulkPushData(clusterIdList, redisSyncDataBo);
    }

    public void dataSyncPubSub(List<SyncServiceBO> syncServiceBOList, final String code) {
        //去重，选取所需要发布redis消息的集群id
        List<Long> clusterIdList = syncServiceBOList.stream().map(SyncServiceBO::getClusterIds).flatMap(Collection::stream)
                .distinct().collect(Collectors.toList());

        // Full data is fetched for the de-duplicated clusters and packaged by the ids syncH2
        // returns. The publish still targets the de-duplicated list.
        NodeDataBO nodeDataBO = sysService.syncH2(syncReqPack(clusterIdList), "能力发布获取全量更新内容！", null);
        //同步集群的id列表
        List<Long> syncDataClusterIdList = nodeDataBO.getClusterIds();
        //响应 redis-pub/sub数据封装
        RedisSyncDataBo redisSyncDataBo = new RedisSyncDataBo();
        redisSyncDataBo.setCode(code);
        syncDataAcquisitionAndPackaging(nodeDataBO, syncDataClusterIdList, redisSyncDataBo);

        redisSyncDataBo.setSyncServiceBOList(syncServiceBOList);
        redisSyncDataBo.setCode(code);
        bulkPushData(clusterIdList, redisSyncDataBo);
    }

    /**
     * The status change is broadcast to every core node, whatever cluster it concerns.
     */
    public void abilityStatus(ModifyStatusBO modifyStatusBO, final String code) {
        try {
            RedisSyncDataBo redisSyncDataBo = new RedisSyncDataBo();
            redisSyncDataBo.setModifyStatusBO(modifyStatusBO);
            redisSyncDataBo.setCode(code);
            adminClusterConfig.getCoreHeart().forEach(key -> pubSubRes.getClient()
                    .publish(ChannelNaming.get(key), GsonUtil.toJson(redisSyncDataBo)));
        } catch (Exception e) {
            log.error("{} 数据写入失败！", systemParam.getSyncWay());
            log.error(e.getMessage(), e);
        }
    }


    /**
     * Packages per-cluster data for the ids carried in nodeDataBO, attaches the whole NodeDataBO,
     * and publishes only to the core nodes of those clusters.
     */
    public void writeRedisNode(NodeDataBO nodeDataBO, final String code) {
        try {
            // 获取所有的集群信息
            List<Long> clusterIdList = nodeDataBO.getClusterIds();

            // 组装数据
            RedisSyncDataBo redisSyncDataBo = new RedisSyncDataBo();
            redisSyncDataBo.setDataBO(nodeDataBO);
            redisSyncDataBo.setCode(code);

            // 数据同步获取
            syncDataAcquisitionAndPackaging(nodeDataBO, clusterIdList, redisSyncDataBo);

            bulkPushData(clusterIdList, redisSyncDataBo);
        } catch (Exception e) {
            log.error("{} 数据写入失败！", systemParam.getSyncWay());
            log.error(e.getMessage(), e);
        }
    }

    /**
     * syncDataMap 存储所有数据的 key = clusterId
     */
    public void increment(Long clusterId, String schema, Object multiple, List<Long> abilityIds) {
        // Builds a single-cluster map whose one entry is a successful RspBO wrapping {schema:
        // multiple}. For example, cluster 7 yields key "7" with one JSON string. The message is
        // broadcast as INCREMENT_SYNC_DATA to all core nodes.
        try {
            Map<String, List<String>> map = new TreeMap<>();
            List<String> syncData = new LinkedList<>();
            Gson gson = new GsonBuilder()
                                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .serializeNulls()
                                    .create();
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put(schema, multiple);
            syncData.add(gson.toJson(RspBO.success(dataMap)));
            map.put(String.valueOf(clusterId), syncData);
            RedisSyncDataBo redisSyncDataBo = new RedisSyncDataBo();
            redisSyncDataBo.setCode("INCREMENT_SYNC_DATA");
            incrementAbilityScope(abilityIds, map, redisSyncDataBo);
        } catch (Exception e) {
            log.error("{} 数据写入失败！", systemParam.getSyncWay());
            log.error(e.getMessage(), e);
        }
    }

    /**
     * The map is attached unchanged. extData carries the ability ids only when the list is
     * non-empty, and is otherwise left unset on the message.
     */
    private void incrementAbilityScope(List<Long> abilityIds, Map<String, List<String>> map, RedisSyncDataBo redisSyncDataBo) {
        redisSyncDataBo.setSyncDataMap(map);
        if (!CollectionUtils.isEmpty(abilityIds)) {
            JSONObject extData = new JSONObject();
            extData.put("abilityIds", abilityIds);
            redisSyncDataBo.setExtData(extData);
        }
        // 向所有核心节点广播
        adminClusterConfig.getCoreHeart().forEach(key -> pubSubRes.getClient()
                .publish(ChannelNaming.get(key), GsonUtil.toJson(redisSyncDataBo)));
    }

    /**
     * 以增量方式通知更新
     *
     * @param map
     */
    public void incrementWriteRedisNode(Map<String, List<String>> map, List<Long> abilityIds, final String code) {
        // The caller supplies the per-cluster map and the code, and the message goes to every core
        // node rather than per cluster.
        try {
            // 组装数据
            RedisSyncDataBo redisSyncDataBo = new RedisSyncDataBo();
            redisSyncDataBo.setCode(code);
            // 数据同步获取
            incrementAbilityScope(abilityIds, map, redisSyncDataBo);
        } catch (Exception e) {
            log.error("{} 数据写入失败！", systemParam.getSyncWay());
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Publishes only to core-heart keys that contain the heartbeat name followed by the cluster
     * id and the '-' that ends it. Clusters with no live core-heart entry receive nothing, and an
     * empty id list publishes nothing.
     */
    private void bulkPushData(List<Long> clusterIdList, RedisSyncDataBo redisSyncDataBo) {
        List<String> channels = adminClusterConfig.getCoreHeart();
        //发布redis消息
        clusterIdList.forEach(clusterId -> {
            log.info("channels:{}", channels);
            // The prefix is rebuilt for each cluster id and, when hashTags is false, has its
            // braces stripped, for example "{hb}x" becomes "hbx". The trailing '-' keeps cluster
            // 1's pattern "hbx1-" from matching keys of cluster 11.
            String name = constantBaseVersion.getWEB_NODES_HEARTBEAT();
            if (Boolean.FALSE.equals(hashTags)) {
                name = name.replace("{", "").replace("}", "");
            }
            String finalName = name;
            List<String> clusterChannel = channels.stream()
                                                  .filter(channel ->
                                                          channel.contains(finalName + clusterId + "-"))
                                                  .collect(Collectors.toList());
            // One publish goes out per matching core-heart key, on the channel ChannelNaming
            // derives from that key.
            clusterChannel.forEach(key -> pubSubRes.getClient()
                                                   .publish(ChannelNaming.get(key), GsonUtil.toJson(redisSyncDataBo)));
        });
    }

    /**
     * Requests fixed categories: ability basics and relations, app and region, plugin, system code
     * and exception. Only the cluster ids vary between calls.
     */
    private SyncReqBO syncReqPack(List<Long> clusterIds) {
        SyncReqBO syncReqBO = new SyncReqBO();

        List<String> ability = new ArrayList<>();
        ability.add("abilityBasic");
        ability.add("abilityRelation");

        List<String> app = new ArrayList<>();
        app.add("app");
        app.add("region");

        List<String> plugin = new ArrayList<>();
        plugin.add("plugin");

        List<String> systemCode = new ArrayList<>();
        systemCode.add("systemCode");

        List<String> exception = new ArrayList<>();
        exception.add("exception");

        syncReqBO.setAbility(ability);
        syncReqBO.setApp(app);
        syncReqBO.setPlugin(plugin);
        syncReqBO.setSystemCode(systemCode);
        syncReqBO.setException(exception);
        syncReqBO.setClusterIds(clusterIds);
        return syncReqBO;
    }
}
