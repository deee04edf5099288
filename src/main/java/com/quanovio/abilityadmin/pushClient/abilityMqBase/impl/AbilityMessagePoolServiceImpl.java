/*
 * Runs one background push loop per MQ queue. On the cluster master, each loop reads a JSON list
 * of message ids cached under mqId + "_" + ability path, pushes the head id's stored data through
 * AbilityMqBaseService, and then asks for that id to be removed. Edits to the cached list go
 * through operationQueue: pushDataQueue queues adds, the loop queues removals, and a per-second
 * scheduled task on the master applies them one at a time. Non-master nodes forward adds to the
 * master over a pub/sub channel. A separate "_stop" cache entry pauses a loop, and haveToPushSet
 * stops an id from being sent twice before its removal is applied.
 */
package com.quanovio.abilityadmin.pushClient.abilityMqBase.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.config.pubsub.loader.PubSubRes;
import com.quanovio.abilityadmin.config.pubsub.properties.PubSubResProperties;
import com.quanovio.abilityadmin.mapper.AbilityProvideMqCacheDataMapper;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqCacheDataPo;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqKafkaPo;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.AbilityMessagePoolService;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.AbilityMqBaseService;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.model.bo.MqBaseReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaSubRspBo;
import com.quanovio.atp.base.constant.ConstantBaseVersion;
import com.quanovio.plugin.cache.CacheClient;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import com.quanovio.portalcommon.model.bo.RedisSyncDataBo;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.util.GsonUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * @Description: 异步延迟推送消息池实现
 */
@Service
public class AbilityMessagePoolServiceImpl implements AbilityMessagePoolService {

    private static final Logger log = LoggerFactory.getLogger(AbilityMessagePoolServiceImpl.class);

    @Resource
    private AbilityProvideMqCacheDataMapper abilityProvideMqCacheDataMapper;

    @Autowired
    private AbilityMqBaseService abilityMqBaseService;
    @Autowired
    private CacheClient cacheClient;
    @Autowired
    private AdminClusterConfig adminClusterConfig;
    @Autowired
    private ConstantBaseVersion constantBaseVersion;
    @Autowired
    private PubSubResProperties pubSubResProperties;
    @Autowired
    private PubSubRes pubSubRes;

    @Resource
    private ThreadPoolTaskScheduler threadPoolTaskScheduler;
    /**
     * Per mqId the thread of its running push loop. A loop ends at its next iteration once the
     * entry is removed or names another loop, so a restarted mqId never keeps its old loop.
     */
    private final Map<Long, Thread> resRetentionMap = new ConcurrentHashMap<>();
    /**
     * Pending list edits, each a map with "key", "operation" ("add" or "poll") and "mqDataId".
     * operationQueueExec consumes them only while this node is master, one per run.
     */
    private final LinkedBlockingQueue<Map<String, String>> operationQueue = new LinkedBlockingQueue<>();

    /**
     * Ids already handed to a push whose queued "poll" has not yet been applied. The loop adds an
     * id here, and operationQueueExec removes the id it pops.
     */
    private final Set<String> haveToPushSet = ConcurrentHashMap.newKeySet();
    public static final String STOP_FLAG = "_stop";

    @Value("${atp.mq.operation.waitTime:100}")
    private long operationQueueWaitTime;

    /**
     * Runs the push loops, and each loop holds one of its threads until it exits.
     */
    @Qualifier("mqDelayExecutorService")
    @Autowired
    private ExecutorService mqDelayExecutorService;

    @Override
    public void initWaitTimeQueueThread(AbilityProvideMqKafkaPo mqKafkaPo) {
        // Resolved once, before anything is submitted, so a missing ability path makes
        // getAbilityPath throw to the caller and no loop starts.
        String abilityPath = abilityMqBaseService.getAbilityPath(mqKafkaPo.getAbilityId());
        String key = getQueueKey(mqKafkaPo.getAbilityId(), mqKafkaPo.getMqId());
        CompletableFuture<Void> runFuture = CompletableFuture.runAsync(() -> {
            // Registering replaces any earlier loop's thread for the same mqId, and that loop then
            // fails the identity check below and exits.
            resRetentionMap.put(mqKafkaPo.getMqId(), Thread.currentThread());
            // Stays false while this node is not master, so every new term of mastership begins by
            // resetting the list once.
            Boolean isAlwaysMaster = Boolean.FALSE;
            while (true) {
                try {
                    if (resRetentionMap.get(mqKafkaPo.getMqId()) != Thread.currentThread()) {
                        break;
                    }
                    //非主节点不执行推送
                    if (Boolean.FALSE.equals(adminClusterConfig.isMaster())) {
                        isAlwaysMaster = Boolean.FALSE;
                        TimeUnit.MILLISECONDS.sleep(1000);
                        continue;
                    }
                    if (Boolean.FALSE.equals(isAlwaysMaster)) {
                        //刚成为主节点时清除redis中残留的缓存数据
                        log.info("清除数据{}", key);
                        // Discards any ids listed before this node became master.
                        cacheClient.set(key, "[]");
                        isAlwaysMaster = Boolean.TRUE;
                    }
                    //判断是否暂停推送
                    if (!ObjectUtils.isEmpty(cacheClient.get(key + STOP_FLAG))) {
                        log.info("暂停消息推送");
                        //暂停消息推送
                        // todo 后续可优化成 消息通知
                        TimeUnit.MILLISECONDS.sleep(1000 * 10);
                        continue;
                    }
                    // 如果没有暂停
                    Object value = cacheClient.get(key);
                    if (!ObjectUtils.isEmpty(value)) {
                        // 需要进行推送判断
                        Queue<String> data = JSON.parseObject(String.valueOf(value), new TypeReference<Queue<String>>() {
                        });
                        // Polling a freshly parsed copy only reads the head id and leaves the
                        // cached list unchanged.
                        String mqDataId = data.poll();
                        if (StringUtils.isNotBlank(mqDataId)) {
                            //已推送但尚未从队列移除的信息不再重复发送
                            if (haveToPushSet.contains(mqDataId)) {
                                log.warn("该信息已经发送，准备移除中，等待1s 该信息id:{}, 待移除信息集合{}", mqDataId, haveToPushSet);
                                TimeUnit.MILLISECONDS.sleep(1000);
                                continue;
                            }
                            // Re-reads the list and compares heads, so an id popped or replaced
                            // between the two reads is not pushed, and the pass restarts without
                            // sleeping.
                            Object newValue = cacheClient.get(key);
                            Queue<String> newData = JSON.parseObject(String.valueOf(newValue), new TypeReference<Queue<String>>() {
                            });
                            String newMqDataId = newData.poll();
                            //如果前后两次的id不同，跳过本次推送
                            if (Boolean.FALSE.equals(newMqDataId.equals(mqDataId))) {
                                log.warn("推送信息不匹配，跳过该条信息！原id{}, 新id{}", mqDataId, newMqDataId);
                                continue;
                            }
                            // Loads the row for its data bytes, which are decoded as UTF-8 before
                            // the push.
                            AbilityProvideMqCacheDataPo mqCacheDataPo = abilityProvideMqCacheDataMapper.selectByPrimaryKey(Long.parseLong(mqDataId));
                            //推送
                            //判断是否存在等待时间
                            if (mqKafkaPo.getWaitTime() >= 0) {
                                //需要进行线程执行推送，避免推送速度慢，拖慢等待时间
                                abilityMqBaseService.pushDataThread(Long.parseLong(mqDataId), abilityPath, new String(mqCacheDataPo.getData(), StandardCharsets.UTF_8));
                                log.info("异步推送mqDataId：{}完成，等待{}ms，进行下一条推送 key:{}", mqDataId, mqKafkaPo.getWaitTime(), key);
                                TimeUnit.MILLISECONDS.sleep(mqKafkaPo.getWaitTime());
                            } else {
                                // A failure here throws into the catch below, so no poll is queued
                                // and the same id is retried a second later.
                                abilityMqBaseService.pushDataWait(Long.parseLong(mqDataId), abilityPath, new String(mqCacheDataPo.getData(), StandardCharsets.UTF_8));
                                log.info("顺序推送mqDataId：{}完成，进行下一条推送 key:{}", mqDataId, key);
                            }
                            // 交给操作队列异步删除 redis信息
                            Map<String, String> operation = new HashMap<>();
                            operation.put("key", key);
                            operation.put("operation", "poll");
                            operation.put("mqDataId", mqDataId);
                            operationQueue.add(operation);
                            // Blocks a re-send until the poll is applied, so the loop advances at
                            // most about one id per second, because operationQueueExec applies one
                            // operation per second across all queues.
                            haveToPushSet.add(mqDataId);
                        } else {
                            // an empty list ("[]") idles like a missing one
                            TimeUnit.MILLISECONDS.sleep(1000 * 10);
                        }
                    } else {
                        TimeUnit.MILLISECONDS.sleep(1000 * 10);
                    }
                } catch (Exception e) {
                    // An InterruptedException from an earlier sleep also lands here and clears the
                    // interrupt flag, so the loop goes on. Only an interrupt during the one-second
                    // sleep below ends it.
                    log.error("{} 异步延迟推送异常！ex:{}", key, e.getMessage());
                    try {
                        TimeUnit.MILLISECONDS.sleep(1000);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }, mqDelayExecutorService).exceptionally(e -> {
            // Reached only for a throwable that escapes the loop body.
            log.info("异步延迟推送异常, MQ_ID:{} TOPIC:{} 异常{}！", mqKafkaPo.getMqId(), mqKafkaPo.getTopic(), e.getMessage());
            e.printStackTrace();
            return null;
        });
        // Logs once the loop has ended, whether it ended normally or through the handler above.
        runFuture.whenComplete((result, e) -> log.info("队列异步延迟推送 MQ_ID:{} 释放完成！", mqKafkaPo.getMqId()));
        // Logged on submission, before the loop has necessarily started.
        log.info("队列异步延迟推送 key:{} 启动完成", key);
    }

    /**
     * redis 操作转移到队列中执行，非主节点通知主节点执行
     */
    @Override
    public synchronized void pushDataQueue(KafkaSubRspBo kafkaSubRspBo, AbilityProvideMqCacheDataPo mqCacheDataPo) {
        String key = getQueueKey(kafkaSubRspBo.getAbilityId(), kafkaSubRspBo.getMqId());
        // A non-master node only publishes. The master's handler for MQ_OPERATION_QUEUE is what
        // queues the add on the master.
        if (Boolean.FALSE.equals(adminClusterConfig.isMaster())) {
            // 从节点
            Object master = cacheClient.get(constantBaseVersion.getMASTER_NAME());
            Map<String, String> node = GsonUtil.toStringMap(master.toString());
            String channel = ChannelNaming.get(pubSubResProperties.getWeb2admin() + "_" + node.get("name"));
            RedisSyncDataBo redisSyncDataRspBo = new RedisSyncDataBo();
            // 通知主节点执行队列操作
            redisSyncDataRspBo.setCode("MQ_OPERATION_QUEUE");
            JSONObject extData = new JSONObject();
            extData.put("kafkaSubRspBo", kafkaSubRspBo);
            // In fastjson's form (dates as millis), which the master's getObject reads back.
            extData.put("mqCacheDataPo", JSON.parseObject(JSON.toJSONString(mqCacheDataPo)));
            redisSyncDataRspBo.setExtData(extData);
            // 发布到主节点频道
            pubSubRes.getClient().publish(channel, GsonUtil.toJson(redisSyncDataRspBo));
            log.info("异步延迟推送 通知主节点进行数据操作 key:{} mqDataId:{}", key, mqCacheDataPo.getMqDataId());
        } else {
            // 从队列中执行
            Map<String, String> operation = new HashMap<>();
            operation.put("key", key);
            operation.put("operation", "add");
            operation.put("mqDataId", String.valueOf(mqCacheDataPo.getMqDataId()));
            operationQueue.add(operation);
        }
    }

    /**
     * @Description: 停止队列异步推送
     * @Return: com.quanovio.portalcommon.model.bo.RspBO<java.lang.String>
     */
    @Override
    public RspBO<String> stopPushDataQueue(MqBaseReqBo mqBaseReqBo) {
        // Loops read this flag at the top of each pass while master, so a pause takes effect
        // within one pass.
        String key = getQueueKey(mqBaseReqBo.getAbilityId(), mqBaseReqBo.getMqId()) + STOP_FLAG;
        // Written under key + "_stop". The push loop pauses while that entry holds a non-empty
        // value.
        cacheClient.set(key, "true");
        log.warn("异步延迟推送暂停 MQ_ID:{}", mqBaseReqBo.getMqId());
        return RspBO.success("暂停成功！");
    }

    /**
     * @Description: 开启队列异步推送
     * @Return: com.quanovio.portalcommon.model.bo.RspBO<java.lang.String>
     */
    @Override
    public RspBO<String> startPushDataQueue(MqBaseReqBo mqBaseReqBo) {
        String key = getQueueKey(mqBaseReqBo.getAbilityId(), mqBaseReqBo.getMqId()) + STOP_FLAG;
        // A paused loop resumes only after its current 10-second sleep ends.
        cacheClient.delete(key);
        log.warn("异步延迟推送开启 MQ_ID:{}", mqBaseReqBo.getMqId());
        return RspBO.success("开启成功");
    }

    /**
     * @Description: 删除队列异步推送
     * @Return: com.quanovio.portalcommon.model.bo.RspBO<java.lang.String>
     */
    @Override
    public RspBO<String> deletePushDataQueue(MqBaseReqBo mqBaseReqBo) {
        String key = getQueueKey(mqBaseReqBo.getAbilityId(), mqBaseReqBo.getMqId());
        // A running loop keeps going and idles on the missing list, and a later queued add creates
        // the list again.
        cacheClient.delete(key);
        log.info("异步延迟推送 key:{} 删除完成", key);
        return RspBO.success("删除成功");
    }

    /**
     * 释放所有资源
     */
    @Override
    public void releaseResources() {
        // Loops see the change only at the top of an iteration, so a loop asleep for 10s exits
        // afterwards.
        log.info("{}", resRetentionMap.keySet());
        // After clearing, every lookup returns null, which never matches a loop's own thread, so
        // each loop ends at its next check.
        resRetentionMap.clear();
    }


    //1.Cron表达式:{秒数} {分钟} {小时} {日期} {月份} {星期} {年份(可为空)}
    //2."*"代表整个时间段。
    @Scheduled(cron = "* * * * * ?")
    private void operationQueueExec() {
        try {
            // On a non-master node nothing is polled, so queued operations wait until this node is
            // master.
            if (Boolean.TRUE.equals(adminClusterConfig.isMaster())) {
                // 只有主节点执行队列操作
                Map<String, String> operationMap = operationQueue.poll();
                if (!ObjectUtils.isEmpty(operationMap)) {
                    log.info("执行的operationMap内容为:{}", operationMap);
                    String key = operationMap.get("key");
                    String operation = operationMap.get("operation");
                    String mqDataId = operationMap.get("mqDataId");
                    Object value = cacheClient.get(key);
                    // A missing or empty entry is treated as no list. An add creates a one-element
                    // list, and a poll is only logged.
                    if (ObjectUtils.isEmpty(value)) {
                        // 需要进行创建
                        if ("add".equals(operation)) {
                            Queue<String> data = new LinkedList<>();
                            data.add(String.valueOf(mqDataId));
                            cacheClient.set(key, JSON.toJSONString(data));
                        } else {
                            //未知来源的移除信息
                            log.info("operationMap的内容为:{}", operationMap);
                        }
                    } else {
                        // 不为空则追加或移除
                        if ("add".equals(operation)) {
                            Queue<String> data = JSON.parseObject(String.valueOf(value), new TypeReference<Queue<String>>() {
                            });
                            data.add(String.valueOf(mqDataId));
                            cacheClient.set(key, JSON.toJSONString(data));
                        } else {
                            Queue<String> data = JSON.parseObject(String.valueOf(value), new TypeReference<Queue<String>>() {
                            });
                            // Removes whatever id is at the head, not the mqDataId carried by the
                            // operation, and then clears that head id from haveToPushSet.
                            String judge = data.poll();
                            cacheClient.set(key, JSON.toJSONString(data));
                            if (Boolean.FALSE.equals(haveToPushSet.remove(judge))) {
                                log.warn("移除mqId：{}失败，需要定位问题！！！", judge);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("mq管理操作执行器异常 ex:{}", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 异步延迟推送的取值key制作
     */
    private String getQueueKey(Long abilityId, Long mqId) {
        // Queries the path on every call and throws if none exists. For example, mqId 12 with path
        // /api/x gives "12_/api/x".
        String abilityPath = abilityMqBaseService.getAbilityPath(abilityId);
        return mqId + "_" + abilityPath;
    }

}
