/*
 * Elects one admin node as master through a shared cache key with an expiry, and on the master
 * keeps a cached map of web nodes per cluster, built from per-node heartbeat keys. run() does a
 * master check, starts an asynchronous load of the web-node map and a heartbeat pass, then
 * schedules all three tasks on the task scheduler with cron triggers. The master check sets
 * adminClusterConfig's master flag, and the web-node load and the heartbeat pass do work only when
 * that flag is set. Those two tasks read and edit adminClusterConfig's coreHeart set of heartbeat
 * key names and write the WEB_NODES cache key. A static semaphore ties how often the two web-node
 * tasks can run to the master check.
 */
package com.quanovio.abilityadmin.config.cluster;

import com.quanovio.abilityadmin.config.pubsub.loader.PubSubRes;
import com.quanovio.abilityadmin.mapper.NodeMapper;
import com.quanovio.atp.base.constant.ConstantBaseVersion;
import com.quanovio.plugin.cache.CacheClient;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import com.quanovio.portalcommon.config.systemcode.SystemParam;
import com.quanovio.portalcommon.model.bo.AdminMasterBo;
import com.quanovio.portalcommon.model.bo.RedisSyncDataBo;
import com.quanovio.portalcommon.util.DateUtil;
import com.quanovio.portalcommon.util.GsonUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Component
public class InitClusterMonitor {
    private static final Logger log = LoggerFactory.getLogger(InitClusterMonitor.class);

    @Resource
    private NodeMapper nodeMapper;

    @Resource
    ThreadPoolTaskScheduler threadPoolTaskScheduler;

    @Autowired
    CacheClient cacheClient;
    @Autowired
    AdminClusterConfig adminClusterConfig;
    @Autowired
    ServerProperties serverProperties;
    @Resource
    private PubSubRes pubSubRes;

    @Autowired
    private SystemParam systemParam;

    /**
     * Base for the check interval in seconds. run() passes it to SecureRandom.nextInt, so it must
     * be positive, and the chosen interval falls in 10 to value+9, e.g. 10 to 29 for the default
     * 20.
     */
    @Value("${atp.sync.time:20}")
    private Integer syncTimeInterval;


    /**
     * When false, the heartbeat pass strips braces from the heartbeat key names it builds, so
     * those names match keys written without hash tags.
     */
    @Value("${redis.hashTags:false}")
    private Boolean hashTags;

    @Autowired
    private ConstantBaseVersion constantBaseVersion;


    //控制主节点监测与web节点监测的执行顺序
    private static final Semaphore SEMAPHORE = new Semaphore(2);

    /**
     * The master check runs on the calling thread first, so the master flag is set before the
     * web-node tasks test it. The web-node load goes to the scheduler because it sleeps 60 seconds
     * when this node is master, while the first heartbeat pass also runs inline.
     */
    public void run() {
        //需要信号量控制
        Runnable webNodeRedisRun = () -> {
            try {
                // Each web-node load takes one permit and never returns it. Permits come back only
                // when adminMasterRun releases two, so once the two initial permits are used up,
                // these tasks wait for the next master check.
                SEMAPHORE.acquire(1);
                initClusterWebNodeToRedis();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        };

        //监测间隔在配置值基础上随机取值，避免多个节点同时竞争主节点
        String number = String.valueOf(syncTimeInterval);
        try {
            // The interval is a random integer from 0 to syncTimeInterval-1, plus 10; if SHA1PRNG
            // is unavailable, the catch leaves number at the plain configured value. Example:
            // syncTimeInterval 20 and a draw of 7 give 17.
            number = String.valueOf(SecureRandom.getInstance("SHA1PRNG").nextInt(Integer.parseInt(number)) + 10);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The seconds field "0/N" fires at second 0 and every N seconds after it within each
        // minute. With N 25 the runs come at 0, 25 and 50, so the gap across the minute boundary
        // is 10, not 25.
        String adminCron = "0/" + number + " * * * * ?";
        log.info("主节点监测cron:" + adminCron);
        String finalNumber = number;
        Runnable adminMasterRun = () ->{
            adminMasterMonitoring(finalNumber);
            // Releases two permits after every master check, whether or not this node became
            // master, adding to any permits still unused.
            SEMAPHORE.release(2);
        };

        // The heartbeat pass runs at half the master interval with integer division, e.g. 17 gives
        // 8; clusterNodeMonitoringNumber carries the same half value for its cache expiry.
        String webCron = "0/" + (Integer.parseInt(number) / 2) + " * * * * ?";
        log.info("集群节点监测cron:" + webCron);
        String clusterNodeMonitoringNumber = String.valueOf(Integer.parseInt(number) / 2);
        Runnable webHeartBeatRun =() ->{
            try {
                // Draws from the same permit pool as the web-node load, so each heartbeat pass
                // also consumes one permit.
                SEMAPHORE.acquire(1);
                clusterNodeMonitoring(clusterNodeMonitoringNumber);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        };

        adminMasterRun.run();
        log.info("主节点监控启动！");

        // Runs asynchronously; if this node is master, it sleeps 60 seconds before reading
        // heartbeats.
        threadPoolTaskScheduler.execute(webNodeRedisRun);
        log.info("web nodes缓存加载！");

        webHeartBeatRun.run();
        log.info("web节点心跳监控启动！");


        //定时刷新集群web节点
        threadPoolTaskScheduler.schedule(webNodeRedisRun, new CronTrigger("0 0 0 */1 * ?"));

        //定时监测主节点
        threadPoolTaskScheduler.schedule(adminMasterRun, new CronTrigger(adminCron));

        //定时监测web节点心跳
        threadPoolTaskScheduler.schedule(webHeartBeatRun, new CronTrigger(webCron));


    }

    /**
     * Expects finalNumber to be the numeric interval. The master key gets a lifetime of interval+2
     * seconds, both as a cache TTL and as the expired timestamp in the stored value. Interval 17
     * gives 19 seconds, which outlasts the gap of at most 17 seconds before the master's next
     * check.
     */
    private void adminMasterMonitoring(String finalNumber) {
        //1\如果master主信息已经不存在则直接第一次注册master信息
        if(ObjectUtils.isEmpty(cacheClient.get(constantBaseVersion.getMASTER_NAME()))){
            // The set below is unconditional, so the name read back after it, not this write,
            // decides whether this node is master.
            Date date = new Date(System.currentTimeMillis() + 1000 * (Long.parseLong(finalNumber) + 2));
            cacheClient.set(constantBaseVersion.getMASTER_NAME(), GsonUtil.toJson(AdminMasterBo.builder()
                    .name(adminClusterConfig.getName())
                    .time(DateUtil.formatDateWithMS(new Date()))
                    .expired(DateUtil.formatDateWithMS(date))
                    .build()));
            cacheClient.expire(constantBaseVersion.getMASTER_NAME(),Integer.parseInt(finalNumber) + 2);
        }
        //2\主名称已存在，
        AdminMasterBo adminMasterBo = GsonUtil.fromJson(cacheClient.get(constantBaseVersion.getMASTER_NAME()).toString(), AdminMasterBo.class);
        //a. 并且主节点就是自己则更新延长主节点有效期并设置clusterConfig.master=true
        if(adminMasterBo.getName().equalsIgnoreCase(adminClusterConfig.getName())){
            //判断是主节点，注册主节点
            if(Boolean.FALSE.equals(adminClusterConfig.isMaster())){
                log.info("{} 注册为主节点！",adminClusterConfig.getName());
            }
            // Sets the flag on every round the role is held, and refreshes time, expired and TTL
            // so the key stays alive while this node keeps checking.
            adminClusterConfig.setMaster(Boolean.TRUE);
            Date date = new Date(System.currentTimeMillis() + 1000 * (Long.parseLong(finalNumber) + 2));
            adminMasterBo.setTime(DateUtil.formatDateWithMS(new Date()));
            adminMasterBo.setExpired(DateUtil.formatDateWithMS(date));
            cacheClient.set(constantBaseVersion.getMASTER_NAME(), GsonUtil.toJson(adminMasterBo));
            cacheClient.expire(constantBaseVersion.getMASTER_NAME(),Integer.parseInt(finalNumber) + 2);
        }else{
            //b. 如果主节点是其他节点并且已超过有效期则清理主节点信息，否则当前节点不是主节点
            long expired = DateUtil.getStringToLocalDate(adminMasterBo.getExpired()).getTime();
            long nowTime =new Date().getTime();
            // Another node's entry whose expired time has passed is deleted, so the next round's
            // empty-key branch can register a new master. The local master flag is left unchanged
            // this round; only a live foreign entry clears it.
            if(expired<nowTime){
                log.warn("清理过期主节点:{}",constantBaseVersion.getMASTER_NAME());
                cacheClient.delete(constantBaseVersion.getMASTER_NAME());
            }else{
                adminClusterConfig.setMaster(Boolean.FALSE);
            }
        }
    }


    //初始化web节点
    private void initClusterWebNodeToRedis() {
        //如果作为核心节点则初始化master节点下信息
        if (adminClusterConfig.isMaster()) {
            try {
                // Waits 60 seconds before reading heartbeats; an interrupt ends the load without
                // writing WEB_NODES.
                TimeUnit.SECONDS.sleep(60);
                Map<String, List<Map<String, Object>>> clusters = new HashMap<>();
                Boolean existFlag = Boolean.FALSE;
                for (String nodeName : adminClusterConfig.getCoreHeart()) {
                    String name = StringUtils.substringAfter(nodeName, constantBaseVersion.getWEB_NODES_HEARTBEAT());
                    String[] splitName = name.split("-");
                    String clusterId = splitName[0];
                    String nodeIp = splitName[1];
                    String port = splitName[2];
                    Object heartbeatValue = cacheClient.get(nodeName);
                    // Names with no heartbeat value are skipped, so they are left out of the map
                    // written below.
                    if (ObjectUtils.isEmpty(heartbeatValue)) {
                        continue;
                    }
                    Map<String, Object> webHeartbeatInfo = GsonUtil.toObjectMap(heartbeatValue.toString());
                    List<Map<String, Object>> nodes = new ArrayList<>();
                    Map<String, Object> node = new HashMap<>();
                    List<Map<String, String>> efficientNodes = new ArrayList<>();
                    Map<String, String> efficientNode = new HashMap<>();

                    efficientNode.put("updateUserId", "1");
                    efficientNode.put("createUserId", "1");
                    efficientNode.put("validFlag", "0");
                    efficientNode.put("startTime", webHeartbeatInfo.get("startTime").toString());
                    // Keeps the text from the first '<' onward, e.g. "…-8080-<a>" gives "<a>"; a
                    // name with no '<' yields just "<".
                    efficientNode.put("name", "<" + StringUtils.substringAfter(nodeName, "<"));
                    efficientNode.put("remark", "刷新成功:" + DateUtil.formatDateWithMS(new Date()));
                    efficientNode.put("resUsingRate", "0");
                    efficientNodes.add(efficientNode);
                    node.put("nodeIp", nodeIp);
                    node.put("port", port);
                    node.put("efficientNodes", efficientNodes);
                    node.put("efficientNodeCount", efficientNodes.size() + "");
                    node.put("invalidNodes", new ArrayList<>());
                    node.put("invalidNodeCount", "0");
                    node.put("createTime", DateUtil.formatDateWithMS(new Date()));

                    // Entries are grouped by cluster, then by ip and port. The first name for an
                    // ip and port creates a node, and later names for it are appended to that
                    // node's efficientNodes.
                    List<Map<String, Object>> oldNodes = clusters.get(clusterId);

                    if (CollectionUtils.isEmpty(oldNodes)) {
                        nodes.add(node);
                        clusters.put(clusterId, nodes);
                    } else {
                        for (Map<String, Object> oldNode : oldNodes) {
                            if (oldNode.get("nodeIp").equals(nodeIp) && oldNode.get("port").equals(port)) {
                                existFlag = Boolean.TRUE;
                                // Copies the existing list through a JSON round trip before
                                // appending, then rewrites the count from the new size.
                                List<Map> oldEfficientNodes = new ArrayList<>();
                                oldEfficientNodes.addAll(GsonUtil.toListMap(GsonUtil.toJson(oldNode.get("efficientNodes"))));
                                oldEfficientNodes.add(efficientNode);
                                oldNode.put("efficientNodes", oldEfficientNodes);
                                oldNode.put("efficientNodeCount", oldEfficientNodes.size() + "");
                                break;
                            }
                        }
                        if (!Boolean.TRUE.equals(existFlag)) {
                            oldNodes.add(node);
                        } else {
                            // Reset after each match, so the next heartbeat name starts unmatched.
                            existFlag = Boolean.FALSE;
                        }
                        clusters.put(clusterId, oldNodes);
                    }
                }
                //WEB_NODES   设置集群节点缓存数据
                cacheClient.set(constantBaseVersion.getWEB_NODES(), GsonUtil.toJson(clusters));
                // WEB_NODES was just written with no expiry, replacing any previous value; if
                // every heartbeat name lacked a value, an empty map is written.
                log.info("异步容器节点初始化完成！");
            } catch (InterruptedException e) {
                e.printStackTrace();
                log.info("异步容器节点初始化异常！ {}",e.getMessage());
            }
        }
    }


    /**
     * 循环判定集群节点状态、并根据心跳信息刷新本地容器连接存储
     */
    private synchronized void clusterNodeMonitoring(String clusterNodeMonitoringNumber) {
        // The synchronized method and this block lock the same instance, so heartbeat passes never
        // overlap each other.
        synchronized(this){
            //如果当前节点是master则执行集群节点监测
            if(adminClusterConfig.isMaster()){

                // An absent WEB_NODES value leaves an empty map, and the pass then only writes
                // that empty map back.
                Object obj = cacheClient.get(constantBaseVersion.getWEB_NODES());

                Map<String, List<Object>> nodes = new HashMap<>();
                if (!ObjectUtils.isEmpty(obj)) {
                    nodes = GsonUtil.fromJson(obj.toString(), Map.class);
                }
                //已处理的节点名称
                Set<String> existNodeNames = new HashSet<>();
                // existNodeNames spans all clusters and nodes in this pass, so a heartbeat name
                // seen once counts as handled for the rest of the pass.
                for (Map.Entry<String, List<Object>> cluster : nodes.entrySet()){
                    String clusterId = cluster.getKey();
                    List<Object> nodeInfos = new ArrayList<>();
                    for (Object node : cluster.getValue()){
                        Map<String, Object> nodeInfo = GsonUtil.toObjectMap(GsonUtil.toJson(node));
                        String nodeIp = nodeInfo.get("nodeIp").toString();
                        String port = nodeInfo.get("port").toString();

                        //有效节点集合
                        List<Object> efficientNodes = new ArrayList<>();
                        // Both lists are read through a JSON round trip, so their entries become
                        // generic maps whatever type they had before.
                        efficientNodes.addAll(GsonUtil.fromList(GsonUtil.toJson(nodeInfo.get("efficientNodes")), Object[].class));
                        //失效节点集合
                        List<Object> invalidNodes = new ArrayList<>();
                        invalidNodes.addAll(GsonUtil.fromList(GsonUtil.toJson(nodeInfo.get("invalidNodes")), Object[].class));

                        //最新有效节点列表
                        List<Map<String, Object>> efficientUpdateNodes = new ArrayList<>();
                        //最新失效节点列表
                        List<Map<String, Object>> invalidUpdateNodes = new ArrayList<>();

                        //web节点连接  -冗余原有的基本节点名称
                        String baseNodeName =  constantBaseVersion.getWEB_NODES_HEARTBEAT()+clusterId+"-"+nodeIp+"-"+port;
                        //兼容特殊部署的redis节点名规则
                        if(Boolean.FALSE.equals(hashTags)){
                            // Removes every '{' and '}' from the whole base name, prefix included.
                            baseNodeName = baseNodeName.replace("{","").replace("}","");
                        }
                        //1\遍历有效节点判断有效性，失效的计入失效节点记录
                        for(Object efficientNode:efficientNodes){
                            Map<String, Object> efficientNodeInfo = GsonUtil.toObjectMap(GsonUtil.toJson(efficientNode));
                            // The stored name, such as "<a>", is appended after a '-' to rebuild
                            // the full heartbeat key name looked up in the cache.
                            String nodeName = baseNodeName+"-"+efficientNodeInfo.get("name");
                            //如果当前心跳还存在，则刷新有效节点
                            Object nodeNowInfo = cacheClient.get(nodeName);
                            existNodeNames.add(nodeName);
                            //如果心跳失效则加入失效节点集合
                            if(ObjectUtils.isEmpty(nodeNowInfo)){
                                log.error("web节点异常："+nodeName);
                                efficientNodeInfo.put("validFlag","0");
                                efficientNodeInfo.put("remark","访问失败:" + DateUtil.formatDateWithMS(new Date()));
                                // The failed entry goes into the same invalidNodes list that step
                                // 2 iterates, so it is checked again there. If its heartbeat is
                                // still absent, it ends up in invalidUpdateNodes.
                                invalidNodes.add(efficientNodeInfo);
                                // Removing the name from coreHeart keeps step 3 and the next daily
                                // load from picking it up while its heartbeat is gone.
                                adminClusterConfig.getCoreHeart().remove(nodeName);
                            }else{
                                //刷新有效节点
                                efficientNodeInfo.put("remark","刷新成功:" + DateUtil.formatDateWithMS(new Date()));
                                efficientUpdateNodes.add(efficientNodeInfo);
                            }
                        }
                        //2\遍历无效节点看下是否重新启用或清理
                        for(Object invalidNode:invalidNodes){
                            Map<String, Object> invalidNodeInfo = GsonUtil.toObjectMap(GsonUtil.toJson(invalidNode));
                            String nodeName = baseNodeName+"-"+invalidNodeInfo.get("name");
                            Object nodeNowInfo = cacheClient.get(nodeName);
                            // A live name that step 1 already kept, because its heartbeat message
                            // listed it again, is dropped here instead of being added twice.
                            if (!existNodeNames.add(nodeName) && !ObjectUtils.isEmpty(nodeNowInfo)) {
                                continue;
                            }
                            //如果心跳已恢复则重新加入有效节点
                            if(!ObjectUtils.isEmpty(nodeNowInfo)){
                                // A recovered entry gets validFlag "1" and its name goes back into
                                // coreHeart.
                                invalidNodeInfo.put("validFlag","1");
                                invalidNodeInfo.put("remark","刷新成功:" + DateUtil.formatDateWithMS(new Date()));
                                efficientUpdateNodes.add(invalidNodeInfo);
                                adminClusterConfig.getCoreHeart().add(nodeName);
                            }else{
                                //仍然失效则保留在失效节点中
                                invalidUpdateNodes.add(invalidNodeInfo);
                                adminClusterConfig.getCoreHeart().remove(nodeName);
                            }
                        }

                        //3\ 存在部分遗漏注册节点情况需要根据redis心跳情况补齐
                        String finalBaseNodeName = baseNodeName;
                        // Candidates are coreHeart names containing this node's base followed by
                        // '-'. They are collected into a new list first, so removals from
                        // coreHeart inside the loop do not disturb the iteration.
                        List<String> possibleNodes = adminClusterConfig.getCoreHeart().stream().filter(item -> item.contains(finalBaseNodeName + "-")).collect(Collectors.toList());
                        for(String possibleNodeName :possibleNodes){
                            // Names handled by step 1 or 2 are skipped, so only names in coreHeart
                            // but absent from the cached entry are added.
                            if(existNodeNames.contains(possibleNodeName)){
                                continue;
                            }
                            Object nodeNowInfo = cacheClient.get(possibleNodeName);
                            //如果心跳失效则移除该节点
                            if(ObjectUtils.isEmpty(nodeNowInfo)){
                                log.error("遗漏web节点异常："+possibleNodeName);
                                adminClusterConfig.getCoreHeart().remove(possibleNodeName);
                            }else{
                                //心跳存在则作为有效节点加入
                                Map<String, Object> newEfficientNode = new HashMap<>();
                                newEfficientNode.put("createUserId","1");
                                newEfficientNode.put("updateUserId","1");
                                newEfficientNode.put("validFlag","0");
                                newEfficientNode.put("startTime",DateUtil.formatDateWithMS(new Date()));
                                // Built like the daily load's entries, with validFlag "0" and
                                // startTime set to now, since no heartbeat start time is read
                                // here.
                                newEfficientNode.put("name", "<" + StringUtils.substringAfter(possibleNodeName, "<"));
                                newEfficientNode.put("remark","刷新成功:" + DateUtil.formatDateWithMS(new Date()));
                                newEfficientNode.put("resUsingRate","0");
                                log.error("遗漏web节点加入："+possibleNodeName);
                                efficientUpdateNodes.add(newEfficientNode);
                            }
                        }
                        //4\重构当前基本节点内容
                        nodeInfo.put("efficientNodes",efficientUpdateNodes);
                        // Counts are stored as strings taken from the new list sizes.
                        nodeInfo.put("invalidNodes",invalidUpdateNodes);
                        nodeInfo.put("efficientNodeCount",efficientUpdateNodes.size()+"");
                        nodeInfo.put("invalidNodeCount",invalidUpdateNodes.size()+"");
                        nodeInfos.add(nodeInfo);
                    }
                    // Replaces the value of a key already present, so no entries are added to or
                    // removed from the map being iterated.
                    nodes.put(clusterId, nodeInfos);
                }
                // Unlike the daily load, this write sets an expiry of the heartbeat interval plus
                // 2 seconds (interval 8 gives 10), so WEB_NODES lapses if passes stop running on
                // the master.
                cacheClient.set(constantBaseVersion.getWEB_NODES(), GsonUtil.toJson(nodes), Integer.parseInt(clusterNodeMonitoringNumber) + 2);
            }
        }

    }

    private Map<String, String> congestionClusterNodeDeal(RedisSyncDataBo redisSyncDataBo, Map<String, String> nodePo ) {
        // If either argument is null, nothing is changed and nodePo is returned as given, which
        // may be null.
        if (redisSyncDataBo == null || nodePo == null) {
            log.warn("redisSyncDataBo或nodePo为空，无法执行节点状态判断");
            return nodePo;
        }
        String redisNodeIp = redisSyncDataBo.getNodeIp();
        Integer redisPort = redisSyncDataBo.getPort();

        String poNodeIp = nodePo.get("nodeIp");
        String poPort = nodePo.get("port");

        // 节点匹配判断（端口统一按字符串比较）
        boolean isNodeMatch = StringUtils.equals(redisNodeIp, poNodeIp) &&
                redisPort != null && // 端口不为空才比较
                StringUtils.equals(redisPort.toString(), poPort);

        // A match sets validFlag "1" and congestedStatus "0"; a null pushed port or any difference
        // sets "0" and "2" with a prefixed remark.
        if (isNodeMatch) {
            nodePo.put("validFlag", "1");
            nodePo.put("congestedStatus", "0");
            nodePo.put("remark", DateUtil.formatDateWithMS(new Date()));
        } else {
            nodePo.put("validFlag", "0");
            nodePo.put("congestedStatus", "2");
            nodePo.put("remark", "节点拥塞:" + DateUtil.formatDateWithMS(new Date()));
            log.error("节点名称与数据不一致，修改核心节点失败！ 推送节点名称:{}  ip:port:{}", redisSyncDataBo.getNodeIp()+redisSyncDataBo.getPort(),nodePo.get("nodeIp")+nodePo.get("port"));
        }
        // 返回需要更新的节点状态数据
        return nodePo;
    }
}
