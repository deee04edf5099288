/*
 * Builds the tenant-scoped, paged ability list and an enriched per-row view of it for the ability
 * list page. queryAbilityList resolves the caller's tenant, sets up PageHelper paging and
 * ordering, and maps ability rows. queryAbilityListPage reuses that result and hands each row to a
 * shared thread pool created at startup; each task gathers bound plugins, deployments, the
 * generated call path and last-hour call statistics. A latch makes the request thread wait for
 * every row's task, then the rows are put back in query order by a sequence number and wrapped
 * with paging fields in a JSON object. The pool is only assigned by the post-construct hook, so
 * that hook must run before queryAbilityListPage is called.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityListPageRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityListReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityListRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityTypeReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryPluginRspBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployAllReqBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployNewRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityDeployService;
import com.quanovio.abilityadmin.ability.service.AbilityListService;
import com.quanovio.abilityadmin.ability.service.AbilityTestService;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityToVegaMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.PluginMapper;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.model.AuthorityUserInfoBO;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.logplatform.model.req.QueryDataReqBO;
import com.quanovio.logplatform.service.LogTransactionService;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.enums.AbilityProtocalEnum;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 能力查询服务实现类
 */
@Service
public class AbilityListServiceImpl implements AbilityListService {

    private static final Logger log = LoggerFactory.getLogger(AbilityListServiceImpl.class);

    @Resource
    AbilityMapper abilityMapper;

    @Resource
    private PluginMapper pluginMapper;

    @Resource
    private ClusterMapper clusterMapper;

    @Resource
    private AuthorityService authorityService;

    @Autowired
    private AbilityToVegaMapper abilityToVegaMapper;
    @Autowired
    private AbilityDeployService abilityDeployService;
    @Autowired
    private AbilityTestService abilityTestService;

    @Autowired
    private LogTransactionService logTransactionService;

    /**
     * Shared by all list-page requests and assigned once in initAbilityListExecutor, so it is null
     * until the container has run that hook.
     */
    private ExecutorService executorService;


    /**
     * Runs once after injection. The pool keeps 50 core threads and grows toward 100 only once the
     * 10000-slot queue is full. Extra idle threads are retired after 5 minutes. Because no
     * rejection handler is given, ThreadPoolExecutor's default applies, and a submission made
     * while both the queue and the pool are full throws RejectedExecutionException.
     */
    @PostConstruct
    public void initAbilityListExecutor() {
        executorService = new ThreadPoolExecutor(
                50,
                100,
                5L, TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(10000),
                new ThreadFactory() {
                    // The counter lives in the factory instance, so thread names run
                    // AbilityList_TNO_1, _2 and so on over the pool's whole life.
                    final AtomicInteger sn = new AtomicInteger();
                    @Override
                    public Thread newThread(@Nonnull Runnable runnable) {
                        Thread t = new Thread(runnable);
                        t.setName("AbilityList_TNO_" + sn.incrementAndGet());
                        return t;
                    }
                }
        );
        log.info("initAbilityListExecutor 初始化......");
    }

    /**
     * Returns one page of abilities for the caller's tenant. The tenant id from the authority
     * service overwrites any hirerId in the request. The data is a RspPage holding the mapped rows
     * and PageHelper's total, not a bare list, so callers cast it, as queryAbilityListPage does.
     */
    @Override
    public RspBO<List<QryAbilityListRspBO>> queryAbilityList(QryAbilityListReqBO qryAbilityListReqBO) {
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        StringBuilder order = new StringBuilder();
        // 排序字段只允许标识符字符，排序方向只允许 ASC/DESC，防止 SQL 注入
        if (qryAbilityListReqBO.getSortName() != null
                && String.valueOf(qryAbilityListReqBO.getSortName()).matches("[A-Za-z0-9_.]+")) {
            // A valid sort name is kept even when the direction is missing or not ASC/DESC. For
            // example, sortName a.create_time with sortOrder up gives "a.create_time", which falls
            // back to SQL's default ascending order.
            order.append(qryAbilityListReqBO.getSortName());
            if (qryAbilityListReqBO.getSortOrder() != null
                    && ("ASC".equalsIgnoreCase(String.valueOf(qryAbilityListReqBO.getSortOrder()))
                    || "DESC".equalsIgnoreCase(String.valueOf(qryAbilityListReqBO.getSortOrder())))) {
                order.append(" ");
                order.append(qryAbilityListReqBO.getSortOrder());
            }
        } else {
            // Without an acceptable sort name, ordering falls back to ability_id descending, so
            // the highest ids come first.
            order.append("a.").append("ability_id").append(" DESC");
        }
        // PageHelper applies paging to the next query run on this thread, so startPage must stay
        // right before abilityMapper.queryAbilityList with no other query in between. The returned
        // Page later supplies the total row count.
        Page page = PageMethod.startPage(qryAbilityListReqBO.getPageNo(), qryAbilityListReqBO.getPageSize(), order.toString());
        qryAbilityListReqBO.setHirerId(tenantId);
        List<QryAbilityListRspBO> qryAbilityListRspBOList = new ArrayList<>();
        List<AbilityPO> abilityPOIdList = abilityMapper.queryAbilityList(qryAbilityListReqBO);
        for (AbilityPO abilityPo : abilityPOIdList) {
            QryAbilityListRspBO qryAbilityListRspBO = BeanMapper.map(abilityPo, QryAbilityListRspBO.class);

            // isEmpty treats null as empty, so a missing forward status is reported as 0 rather
            // than null.
            if (Boolean.FALSE.equals(ObjectUtils.isEmpty(abilityPo.getForwardStatus()))) {
                qryAbilityListRspBO.setForwardStatus(abilityPo.getForwardStatus());
            } else {
                qryAbilityListRspBO.setForwardStatus(0);
            }

            qryAbilityListRspBOList.add(qryAbilityListRspBO);
        }
        // 包一层分页Bo，附加分页相关信息
        RspPage rspPage = new RspPage(qryAbilityListReqBO.getPageSize(), qryAbilityListReqBO.getPageNo(), qryAbilityListRspBOList, page.getTotal());
        RspBO rspBO = RspBO.success(rspPage);
        return rspBO;
    }

    /**
     * Builds the enriched rows. It first calls queryAbilityList with the same request, which
     * handles the tenant lookup and paging. It then runs one asynchronous task per row on
     * executorService and blocks until all of them finish. A row whose task throws is left out of
     * the result, while the paging totals still come from the underlying page.
     */
    @Override
    public RspBO<JSONObject> queryAbilityListPage(QryAbilityListReqBO qryAbilityListReqBO) {
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        RspBO<List<QryAbilityListRspBO>> queryAbilityListRspBo = queryAbilityList(qryAbilityListReqBO);
        // Worker threads add to this list concurrently, so it must be thread-safe. Rows arrive in
        // completion order, which is why they are sorted by orderNum at the end.
        List<QryAbilityListPageRspBO> qryAbilityListPageRspBOList = new CopyOnWriteArrayList<>();
        RspPage<List<QryAbilityListRspBO>> qryAbilityListRspBOListPage = (RspPage) queryAbilityListRspBo.getData();
        // Round-trips the raw RspPage rows through JSON to get typed QryAbilityListRspBO objects,
        // giving the tasks fresh instances.
        List<QryAbilityListRspBO> qryAbilityListRspBOList = JSON.parseObject(JSON.toJSONString(qryAbilityListRspBOListPage.getRows()), new TypeReference<List<QryAbilityListRspBO>>() {
        });
        JSON.parseArray(JSON.toJSONString(qryAbilityListRspBOListPage.getRows()));

        // One count per row. For an empty page the count is zero, so await returns at once and
        // rows is an empty array.
        CountDownLatch countDownLatch = new CountDownLatch(qryAbilityListRspBOList.size());
        AtomicInteger orderNum = new AtomicInteger();

        // Sequence numbers are assigned on the request thread before any task starts, for example
        // 0, 1, 2 in query order, so the final sort can restore that order.
        qryAbilityListRspBOList.forEach(qryAbilityBo -> qryAbilityBo.setOrderNum(orderNum.getAndIncrement()));
        qryAbilityListRspBOList.forEach(qryAbilityBo ->{
            CompletableFuture<Void> future = CompletableFuture.runAsync(() -> {
                QryAbilityListPageRspBO qryAbilityListPageRspBo = new QryAbilityListPageRspBO();
                qryAbilityListPageRspBo.setOrderNum(qryAbilityBo.getOrderNum());
                qryAbilityListPageRspBo.setAbilityId(qryAbilityBo.getAbilityId());
                // The display name is the name followed by the version in parentheses, for example
                // name Ocr and version 1.0 give "Ocr(1.0)".
                qryAbilityListPageRspBo.setAbilityName(qryAbilityBo.getAbilityName() + "(" + qryAbilityBo.getAbilityVersion() + ")");
                qryAbilityListPageRspBo.setAbilityEname(qryAbilityBo.getAbilityEname());
                //插件

                QryPluginReqBO qryPluginReqBo = new QryPluginReqBO();
                qryPluginReqBo.setAbilityId(qryAbilityBo.getAbilityId());
                // The plugin lookup is scoped to the caller's tenant, while the deployment query
                // below takes hirerId from the row itself.
                qryPluginReqBo.setHirerId(tenantId);
                List<QryPluginRspBO> pluginPoList = pluginMapper.queryBindPluginsByAbilityId(qryPluginReqBo);
                qryAbilityListPageRspBo.setPluginNum(pluginPoList.size());
                Map<String, List<String>> pluginNameList = new LinkedHashMap<>();
                // groupingBy collects into a HashMap, so cluster order in pluginNameList follows
                // that map's iteration rather than query order; plugin names within a cluster keep
                // query order. A null cluster name makes groupingBy throw, which fails this row's
                // task.
                pluginPoList.stream().collect(Collectors.groupingBy(QryPluginRspBO::getClusterName, Collectors.toList()))
                        .forEach((clusterName, qryPluginBo) -> {
                                    List<String> pluginOne = qryPluginBo.stream().map(QryPluginRspBO::getPluginName).collect(Collectors.toCollection(LinkedList::new));
                                    pluginNameList.put(clusterName, pluginOne);
                                }
                        );
                qryAbilityListPageRspBo.setPluginNameList(pluginNameList);
                //部署
                QryAbilityDeployAllReqBO qryAbilityDeployReqBo = new QryAbilityDeployAllReqBO();
                qryAbilityDeployReqBo.setAbilityId(qryAbilityBo.getAbilityId());
                qryAbilityDeployReqBo.setWhole(Boolean.TRUE);
                //抽取通用的入参对象
                AbilityPO abilityPo = new AbilityPO();
                abilityPo.setAbilityId(qryAbilityBo.getAbilityId());
                abilityPo.setOutputProtocal(qryAbilityBo.getOutputProtocal());
                abilityPo.setHirerId(qryAbilityBo.getHirerId());
                abilityPo.setAbilityEname(qryAbilityBo.getAbilityEname());
                abilityPo.setAbilityVersion(qryAbilityBo.getAbilityVersion());

                qryAbilityDeployReqBo.setAbilityPo(abilityPo);

                List<QryAbilityDeployNewRspBO> qryAbilityDeployRspBOList = abilityDeployService.deployScopeAll(qryAbilityDeployReqBo);

                List<Map<String,Object>> abilityDeployMap = new LinkedList<>();
                // An AtomicInteger is used because the lambda can only capture an effectively
                // final variable. It counts individual deployment entries, not clusters: for
                // example, two clusters with 2 and 1 entries give "3".
                AtomicInteger abilityDeployNum = new AtomicInteger();
                qryAbilityDeployRspBOList.forEach(qryAbilityDeployRspBo -> {
                    Map<String,Object> abilityDeployClusterMap = new LinkedHashMap<>();
                    abilityDeployClusterMap.put("clusterId",qryAbilityDeployRspBo.getClusterId());
                    abilityDeployClusterMap.put("clusterFullName",qryAbilityDeployRspBo.getClusterFullName());

                    List<Map<String, Object>> data1 = new LinkedList<>();
                    qryAbilityDeployRspBo.getData().forEach(abilityDeployInfoData -> {
                        Map<String, Object> infoData = new LinkedHashMap<>();
                        infoData.put("regionName", abilityDeployInfoData.getBasicData().getRegionName());
                        infoData.put("type", abilityDeployInfoData.getBasicData().getType());
                        // The shown path depends on the deployment type: the API path for Api, the
                        // topic for Kafka and the name for RocketMq. Any other type gets a fixed
                        // error label. The type comparison is case-sensitive.
                        if ("Api".equals(abilityDeployInfoData.getBasicData().getType())) {
                            infoData.put("path", abilityDeployInfoData.getExtendData().getShareData().getEprPath());
                        } else if ("Kafka".equals(abilityDeployInfoData.getBasicData().getType())) {
                            infoData.put("path", abilityDeployInfoData.getBasicData().getKafkaConfigBo().getTopic());
                        } else if ("RocketMq".equals(abilityDeployInfoData.getBasicData().getType())) {
                            infoData.put("path", abilityDeployInfoData.getBasicData().getRocketMqConfigBo().getName());
                        } else {
                            infoData.put("path", "地址异常");
                        }
                        data1.add(infoData);
                        abilityDeployNum.getAndIncrement();
                    });
                    abilityDeployClusterMap.put("data", data1);
                    abilityDeployMap.add(abilityDeployClusterMap);
                });

                qryAbilityListPageRspBo.setAbilityDeployMap(abilityDeployMap);
                qryAbilityListPageRspBo.setAbilityDeployNum(String.valueOf(abilityDeployNum.get()));

                qryAbilityListPageRspBo.setForwardStatus(qryAbilityBo.getForwardStatus());
                qryAbilityListPageRspBo.setAttendStatus(qryAbilityBo.getAttendStatus());

                // Shown as input protocol, then =>, then output protocol, for example HTTP and
                // Kafka give "HTTP=>Kafka".
                qryAbilityListPageRspBo.setProtocol(qryAbilityBo.getInputProtocal() + "=>" + qryAbilityBo.getOutputProtocal());
                qryAbilityListPageRspBo.setAllClusterName(qryAbilityBo.getAllClusterName());
                //能力路径
                QryAbilityTypeReqBO qryAbilityTypeReqBo = new QryAbilityTypeReqBO();
                qryAbilityTypeReqBo.setAbilityId(qryAbilityBo.getAbilityId());
                qryAbilityTypeReqBo.setRequestType(0);
                qryAbilityTypeReqBo.setParamType(AbilityProtocalEnum.getEnumValue(qryAbilityBo.getInputProtocal()));
                qryAbilityTypeReqBo.setAbilityEname(qryAbilityBo.getAbilityEname());
                qryAbilityTypeReqBo.setAbilityVersion(qryAbilityBo.getAbilityVersion());
                qryAbilityTypeReqBo.setCenterAddr("");

                Map<String, String> abilityPathMap = abilityTestService.generateAbilityPath(qryAbilityTypeReqBo);
                // Only the "simple" variant of the generated paths is shown; if that key is
                // absent, the path is null.
                qryAbilityListPageRspBo.setAbilityPath(abilityPathMap.get("simple"));

                // 草稿状态
                qryAbilityListPageRspBo.setIsDraft(qryAbilityBo.getIsDraft());

                // 成功率和平均调用时间
                try {
                    // Statistics cover at most the first 1000 log entries of the last hour,
                    // because only page 1 of size 1000 is requested. Any exception in this block
                    // only blanks the statistics and does not fail the row.
                    QueryDataReqBO logQuery = new QueryDataReqBO();
                    logQuery.setAbilityEname(qryAbilityBo.getAbilityEname());
                    // 查询最近1小时的数据
                    LocalDateTime now = LocalDateTime.now();
                    LocalDateTime oneHourAgo = now.minusHours(1);
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    logQuery.setStarTime(oneHourAgo.format(formatter));
                    logQuery.setEndTime(now.format(formatter));
                    logQuery.setPageNo(1);
                    logQuery.setPageSize(1000);
                    logQuery.setGzip(Boolean.FALSE);

                    RspBO logRsp = logTransactionService.getLogData(logQuery);
                    if (logRsp != null && logRsp.getData() != null) {
                        // 日志数据为UTF-8编码的JSON字节
                        byte[] dataBytes = (byte[]) logRsp.getData();
                        String jsonStr = new String(dataBytes, StandardCharsets.UTF_8);
                        JSONObject logData = JSON.parseObject(jsonStr);
                        JSONArray rows = logData.getJSONArray("rows");

                        if (rows != null && !rows.isEmpty()) {
                            // 计算成功率
                            long successCount = rows.stream()
                                .map(obj -> (JSONObject) obj)
                                .filter(log -> "调用成功".equals(log.getString("errorType")))
                                .count();
                            // The rate is successes over all returned entries as a percentage, for
                            // example 45 successes in 60 entries gives "75.00%". String.format
                            // uses the default locale, so the decimal separator follows it.
                            double rate = (successCount * 100.0) / rows.size();
                            qryAbilityListPageRspBo.setSuccessRate(String.format("%.2f%%", rate));

                            // 计算平均调用时间
                            double avgTime = rows.stream()
                                .map(obj -> (JSONObject) obj)
                                .mapToLong(log -> log.getLong("totalTime") != null ? log.getLong("totalTime") : 0L)
                                .average()
                                .orElse(0.0);
                            // The average above counts entries without totalTime as 0: values 100,
                            // 200 and one missing entry give 100.0. orElse is not reached here
                            // because rows is non-empty.
                            qryAbilityListPageRspBo.setAvgTotalTime(avgTime);
                        } else {
                            // "--" with a null average means no statistics, and the same pair is
                            // used in all three fallback paths.
                            qryAbilityListPageRspBo.setSuccessRate("--");
                            qryAbilityListPageRspBo.setAvgTotalTime(null);
                        }
                    } else {
                        qryAbilityListPageRspBo.setSuccessRate("--");
                        qryAbilityListPageRspBo.setAvgTotalTime(null);
                    }
                } catch (Exception e) {
                    log.warn("获取能力 {} 统计数据失败: {}", qryAbilityBo.getAbilityEname(), e.getMessage());
                    qryAbilityListPageRspBo.setSuccessRate("--");
                    qryAbilityListPageRspBo.setAvgTotalTime(null);
                }

                // Only rows whose task reaches this point appear in the response.
                qryAbilityListPageRspBOList.add(qryAbilityListPageRspBo);
            }, executorService).exceptionally(e -> {
                // Any exception thrown by the task ends up here. It is logged, and the future
                // completes normally with null, so that row is simply absent from the result.
                log.info("能力列表查询异常！, ex:{}！",e.getMessage());
                log.error(e.getMessage(), e);
                return null;
            });
            // whenComplete runs after the exceptionally stage whether the task succeeded or
            // failed, so each submitted row counts the latch down exactly once.
            future.whenComplete((result, e) -> countDownLatch.countDown());
        });
        try {
            // Blocks the request thread with no timeout until every row's task is done; an
            // interruption returns an error response instead of partial rows.
            countDownLatch.await();
        } catch (Exception e) {
            log.info("能力列表查询异常！");
            log.error(e.getMessage(), e);
            return RspBO.error("能力列表查询异常!");
        }

        List<QryAbilityListPageRspBO> qryAbilityListPageRspBoListRsp = new ArrayList<>(qryAbilityListPageRspBOList);
        // Sorting by orderNum restores query order. Rows from failed tasks leave gaps, for example
        // order numbers 0, 2, 3.
        qryAbilityListPageRspBoListRsp = qryAbilityListPageRspBoListRsp.stream().sorted(Comparator.comparing(QryAbilityListPageRspBO::getOrderNum)).collect(Collectors.toList());
        JSONObject rspData = new JSONObject();
        rspData.put("rows",qryAbilityListPageRspBoListRsp);
        // The paging fields come from the underlying page, so the counts reflect the query, not
        // the number of rows whose tasks finished.
        rspData.put("recordsTotal",qryAbilityListRspBOListPage.getRecordsTotal());
        rspData.put("pageSize",qryAbilityListRspBOListPage.getPageSize());
        rspData.put("pageNo",qryAbilityListRspBOListPage.getPageNo());
        rspData.put("total",qryAbilityListRspBOListPage.getTotal());
        rspData.put("pageCout",qryAbilityListRspBOListPage.getPageCout());

        return RspBO.success(rspData);
    }


    /**
     * Turns a comma-separated id list into cluster names joined by ", ", with one mapper lookup
     * per id. Each id must parse as a long, otherwise NumberFormatException is thrown. distinct
     * works on the looked-up objects, so several unknown ids (all null) collapse into a single
     * placeholder; repeated known ids collapse only if ClusterPO equality treats them as equal.
     * For example, "1,2" where cluster 2 is absent gives the first cluster's name, then ", 未找到环境".
     */
    private String getAllClusterName(String clusterIds) {
        StringBuilder sb = new StringBuilder();
        List<ClusterPO> clusterPos = Arrays.stream(clusterIds.split(","))
                .map(clusterId -> clusterMapper.queryByClusterId(Long.parseLong(clusterId)))
                .distinct()
                .collect(Collectors.toList());
        for (int i = 0; i < clusterPos.size(); i++) {
            if (i != 0) {
                sb.append(", ");
            }
            ClusterPO clusterPO = clusterPos.get(i);
            if (ObjectUtils.isEmpty(clusterPO)) {
                sb.append("未找到环境");
            } else {
                sb.append(clusterPO.getClusterName());
            }
        }
        return sb.toString();
    }

}
