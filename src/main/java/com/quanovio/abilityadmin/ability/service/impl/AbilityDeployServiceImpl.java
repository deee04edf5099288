/*
 * Manages where abilities are deployed: one provide-deploy row per ability app, cluster and
 * region, optionally overridden by custom HTTP, Dubbo or HSF routing rows that otherwise fall back
 * to ability-level defaults. Queries load deploy rows, resolve custom-or-default routing for each
 * and group the results by cluster. The create, modify, reset and delete methods rewrite these
 * rows and append change records, attaching Kafka settings through addKafkaProducer. deploy,
 * deployBatch and cancelDeploy set deploy status, stamp a trace id and push abilities to cluster
 * nodes through PubSubMsgHandler. deployCallBack later updates status by that trace id.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.quanovio.abilityadmin.ability.model.bo.AbilityDeployReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityRegionReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityRegionRspBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.DeployCallBackBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.AbilityDeployInfoBasicData;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.AbilityDeployInfoData;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.AbilityDeployInfoExtendData;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.AbilityDeployInfoExtendShareData;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.AbilityDeployInfoExtendShareFormData;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.AbilityDeployInfoExtendShareInputParams;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployAllReqBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployNewRspBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployReqBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployRspBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base.AbilityAppBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base.AbilityProvideDeployBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base.AbilityProvideDubboCustomInputBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base.AbilityProvideHsfCustomInputBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base.AbilityProvideHttpCustomBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base.RegionBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy.AbilityDeployClusterRegion;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy.SaveAbilityDeployExtendData;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy.SaveAbilityDeployInputParams;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy.SaveAbilityDeployReqBO;
import com.quanovio.abilityadmin.ability.model.bo.protocal.AbilityDeployRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityDeployService;
import com.quanovio.abilityadmin.ability.service.AbilityDetailService;
import com.quanovio.abilityadmin.ability.service.AbilityErpPathService;
import com.quanovio.abilityadmin.config.pubsub.PubSubMsgHandler;
import com.quanovio.abilityadmin.mapper.AbilityAppMapper;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityModifyMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDeployMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboCustomInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboDefaultInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideDubboDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfCustomInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfDefaultInputMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHsfDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHttpCustomMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideHttpDefaultMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideMqKafkaMapper;
import com.quanovio.abilityadmin.mapper.AbilityProvideMqMapper;
import com.quanovio.abilityadmin.mapper.AppMapper;
import com.quanovio.abilityadmin.mapper.AppRegionMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.RateLimiterAbilityMapper;
import com.quanovio.abilityadmin.mapper.RegionAddrMapper;
import com.quanovio.abilityadmin.mapper.RegionMapper;
import com.quanovio.abilityadmin.mapper.SyncDataMapper;
import com.quanovio.abilityadmin.model.po.AbilityAppPO;
import com.quanovio.abilityadmin.model.po.AbilityModifyPO;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDeployPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboCustomInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboCustomPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfCustomInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfCustomPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHttpCustomPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHttpDefaultPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqKafkaPo;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqPo;
import com.quanovio.abilityadmin.model.po.AppPO;
import com.quanovio.abilityadmin.model.po.AppRegionPO;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.model.po.RateLimiterAbilityPO;
import com.quanovio.abilityadmin.model.po.RegionAddrPO;
import com.quanovio.abilityadmin.model.po.RegionPO;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaResetSubReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.service.AbilityKafkaService;
import com.quanovio.abilityadmin.pushClient.kafka.service.impl.AbilityKafkaServiceImpl;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityProvideDeployBO;
import com.quanovio.abilityadmin.util.ExecutorProcessPool;
import com.quanovio.atp.base.constant.ConstantBaseVersion;
import com.quanovio.atp.base.service.IdGenerator;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.model.AuthorityUserInfoBO;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.enums.AbilityOperateTypeEnum;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;
import com.quanovio.portalcommon.model.bo.SyncServiceBO;
import com.quanovio.portalcommon.util.GsonUtil;
import com.quanovio.portalcommon.util.UUIDUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 能力发布相关服务实现
 *
 */
@Service
public class AbilityDeployServiceImpl implements AbilityDeployService {

    private static final Logger log = LoggerFactory.getLogger(AbilityDeployServiceImpl.class);

    @Resource
    AbilityMapper abilityMapper;

    @Resource
    AbilityProvideHttpDefaultMapper abilityProvideHttpDefaultMapper;

    @Resource
    AbilityProvideHttpCustomMapper abilityProvideHttpCustomMapper;

    @Resource
    AbilityProvideDubboDefaultMapper abilityProvideDubboDefaultMapper;

    @Resource
    AbilityProvideDubboCustomMapper abilityProvideDubboCustomMapper;

    @Resource
    AbilityProvideDubboDefaultInputMapper abilityProvideDubboDefaultInputMapper;

    @Resource
    AbilityProvideDubboCustomInputMapper abilityProvideDubboCustomInputMapper;

    @Resource
    AbilityProvideHsfDefaultMapper abilityProvideHsfDefaultMapper;

    @Resource
    AbilityProvideHsfCustomMapper abilityProvideHsfCustomMapper;

    @Resource
    AbilityProvideHsfDefaultInputMapper abilityProvideHsfDefaultInputMapper;

    @Resource
    AbilityProvideHsfCustomInputMapper abilityProvideHsfCustomInputMapper;

    @Resource
    AbilityProvideDeployMapper abilityProvideDeployMapper;

    @Resource
    private AbilityAppMapper abilityAppMapper;
    @Resource
    private AbilityModifyMapper abilityModifyMapper;
    @Resource
    private AppRegionMapper appRegionMapper;
    @Resource
    private AbilityDetailService abilityDetailService;
    @Resource
    private RegionMapper regionMapper;
    @Resource
    private RegionAddrMapper regionAddrMapper;
    @Resource
    private ClusterMapper clusterMapper;
    @Resource
    private RateLimiterAbilityMapper rateLimiterAbilityMapper;
    @Resource
    private AuthorityService authorityService;
    @Autowired
    private PubSubMsgHandler pubSubMsgHandler;
    @Resource
    private AppMapper appMapper;
    @Autowired
    private ConstantBaseVersion constantBaseVersion;
    @Autowired
    AdminClusterConfig adminClusterConfig;
    @Resource
    AbilityProvideMqKafkaMapper abilityProvideMqKafkaMapper;

    @Autowired
    private IdGenerator idGenerator;

    @Resource
    private AbilityProvideMqMapper abilityProvideMqMapper;

    /**
     * Injected through a lazy Spring proxy, so the target bean is resolved on the first call. That
     * call happens in modAbilityDeploy, when an old MQ configuration is removed.
     */
    @Autowired
    @Lazy
    private AbilityKafkaService abilityKafkaService;

    @Autowired
    private AbilityErpPathService abilityErpPathService;

    @Autowired
    private SyncDataMapper syncDataMapper;


    /**
     * Pool used by deployBatch. It is created in initAbilityDeployBatchExecutor after injection
     * and shut down in shutdownAbilityDeployBatchExecutor, so it is null until the bean is
     * initialised.
     */
    private ExecutorService executorService;

    @PostConstruct
    public void initAbilityDeployBatchExecutor() {
        // ThreadPoolExecutor keeps 3 core threads, queues up to 100 further tasks, and only then
        // grows toward 50 threads; extra threads that stay idle for 5 minutes exit. With the
        // default abort policy, a 151st concurrent batch (50 running plus 100 queued) is rejected.
        // runAsync in deployBatch then throws RejectedExecutionException to its caller.
        executorService = new ThreadPoolExecutor(3, 50,
                5, TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(100),
                new ThreadFactory() {
                    // Counter held per factory, so threads are named with suffixes _TNO_1, _TNO_2
                    // and so on in creation order.
                    final AtomicInteger sn = new AtomicInteger();

                    @Override
                    public Thread newThread(@NotNull Runnable runnable) {
                        Thread t = new Thread(runnable);
                        t.setName("AbilityDeployBatch_TNO_" + sn.incrementAndGet());
                        return t;
                    }
                });
        log.info("initAbilityDeployBatchExecutor 初始化......");
    }

    @PreDestroy
    private void shutdownAbilityDeployBatchExecutor() {
        // shutdown refuses new submissions but lets running and queued batches finish; it does not
        // wait for them to end.
        executorService.shutdown();
    }

    @Override
    public List<QryAbilityDeployNewRspBO> deployScope(QryAbilityDeployReqBO qryAbilityDeployReqBO) {
        AbilityPO abilityPO = new AbilityPO();
        abilityPO.setAbilityId(qryAbilityDeployReqBO.getAbilityId());
        abilityPO = abilityMapper.queryLimitOne(abilityPO);

        QryAbilityDeployAllReqBO qryAbilityDeployAllReqBO = BeanMapper.map(qryAbilityDeployReqBO, QryAbilityDeployAllReqBO.class);
        qryAbilityDeployAllReqBO.setAbilityPo(abilityPO);
        return this.deployScopeAll(qryAbilityDeployAllReqBO);
    }

    @Override
    public List<QryAbilityDeployNewRspBO> deployScopeAll(QryAbilityDeployAllReqBO qryAbilityDeployReqBO) {
        AbilityPO abilityPO = qryAbilityDeployReqBO.getAbilityPo();
        // Both maps live for this call only and are shared by every row in the loop. As long as
        // the query returns non-null, each ability app's default is therefore queried at most once
        // per call.
        Map<Long, Object> abilityProvideDefaultPOMap = new HashMap<>();//按能力应用缓存默认路由配置
        Map<Long, Object> abilityProvideDefaultInputPOMap = new HashMap<>();//按能力应用缓存默认入参配置
        List<QryAbilityDeployRspBO> qryAbilityDeployRspBOArrayList = new ArrayList<>();
        List<AbilityProvideDeployBO> abilityProvideDeployBOList;
        // json, xml, ws and formData take the HTTP path. A null protocol makes the string switch throw
        // NullPointerException.
        switch (abilityPO.getOutputProtocal()) {
            case "json":
            case "xml":
            case "ws":
            case "formData":
                // 没有多余的参数带入
                abilityProvideDeployBOList = abilityProvideDeployMapper.getHttpDeployScope(abilityPO.getHirerId(), abilityPO.getAbilityEname(), abilityPO.getAbilityVersion(), null);
                List<Long> regionIdList = abilityProvideDeployBOList.stream().map(AbilityProvideDeployBO::getRegionBO).map(RegionBO::getRegionId).collect(Collectors.toList());
                // Collectors.toMap needs one entry per region id and a non-null call protocol. If
                // the query returns a region id twice it throws IllegalStateException, and a null
                // protocol value throws NullPointerException.
                Map<Long, Integer> regionCallProtocolMap = regionMapper.queryByRegionIds(regionIdList).stream().collect(Collectors.toMap(RegionPO::getRegionId, RegionPO::getCallProtocol));
                // Keyed by region id, with the whole address row as the value. A second address
                // row for the same region makes toMap throw IllegalStateException, so at most one
                // address per region is allowed here.
                Map<Long, RegionAddrPO> regionAddrPOMap = regionAddrMapper.queryAllByRegionId(regionIdList).stream().collect(Collectors.toMap(RegionAddrPO::getRegionId, o -> o));

                // 获取带区域路由的各路由
                for (AbilityProvideDeployBO abilityProvideDeployBO : abilityProvideDeployBOList) {
                    QryAbilityDeployRspBO qryAbilityDeployRspBO = getAbilityProvideDeployBO(abilityProvideDeployBO);
                    // The cluster id is copied onto the response because the grouping step below
                    // keys on it; getAbilityProvideDeployBO itself sets only the cluster name.
                    qryAbilityDeployRspBO.setClusterId(abilityProvideDeployBO.getClusterId());
                    qryAbilityDeployRspBOArrayList.add(qryAbilityDeployRspBO);

                    // getAbilityProvideDeployBO has already attached an empty extend-data object,
                    // and this call fills its share data in place. The request's whole flag is
                    // handed to the path service unchanged.
                    getHttpDeployScope(abilityPO, abilityProvideDefaultPOMap, regionCallProtocolMap, regionAddrPOMap, abilityProvideDeployBO, qryAbilityDeployRspBO.getData().getExtendData(), qryAbilityDeployReqBO.getWhole());
                }
                break;
            case "dubbo":
                abilityProvideDeployBOList = abilityProvideDeployMapper.getDubboDeployScope(abilityPO.getHirerId(), abilityPO.getAbilityEname(), abilityPO.getAbilityVersion(), null);
                for (AbilityProvideDeployBO abilityProvideDeployBO : abilityProvideDeployBOList) {
                    QryAbilityDeployRspBO qryAbilityDeployRspBO = getAbilityProvideDeployBO(abilityProvideDeployBO);
                    qryAbilityDeployRspBO.setClusterId(abilityProvideDeployBO.getClusterId());
                    qryAbilityDeployRspBOArrayList.add(qryAbilityDeployRspBO);

                    // Dubbo and HSF rows resolve form data and input params instead of a path, so
                    // no region maps are loaded in these branches.
                    getDubboDeployScope(abilityPO, abilityProvideDefaultPOMap, abilityProvideDefaultInputPOMap, abilityProvideDeployBO, qryAbilityDeployRspBO.getData().getExtendData());
                }
                break;
            case "hsf":
                abilityProvideDeployBOList = abilityProvideDeployMapper.getHsfDeployScope(abilityPO.getHirerId(), abilityPO.getAbilityEname(), abilityPO.getAbilityVersion(), null);
                for (AbilityProvideDeployBO abilityProvideDeployBO : abilityProvideDeployBOList) {
                    QryAbilityDeployRspBO qryAbilityDeployRspBO = getAbilityProvideDeployBO(abilityProvideDeployBO);
                    qryAbilityDeployRspBO.setClusterId(abilityProvideDeployBO.getClusterId());
                    qryAbilityDeployRspBOArrayList.add(qryAbilityDeployRspBO);

                    getHsfDeployScope(abilityPO, abilityProvideDefaultPOMap, abilityProvideDefaultInputPOMap, abilityProvideDeployBO, qryAbilityDeployRspBO.getData().getExtendData());
                }
                break;
            default:
                break;
        }

        List<QryAbilityDeployNewRspBO> qryAbilityDeployNewRspBOList = Lists.newArrayList();
        // groupingBy builds a HashMap, so the order of clusters in the result does not follow
        // query order, while rows inside one cluster keep query order. Example: rows (cluster 1,
        // region A), (cluster 2, region B), (cluster 1, region C) give two entries. Cluster 1
        // holds data A then C, and cluster 2 holds B. A null cluster id makes groupingBy throw
        // NullPointerException.
        Map<Long, List<QryAbilityDeployRspBO>> map = qryAbilityDeployRspBOArrayList.stream().collect(Collectors.groupingBy(QryAbilityDeployRspBO::getClusterId));
        for (List<QryAbilityDeployRspBO> qryAbilityDeployRspBOList : map.values()) {
            // The cluster id and name of each group come from its first row only; names on later
            // rows of the same cluster are not read.
            QryAbilityDeployRspBO qryAbilityDeployRspBO1 = qryAbilityDeployRspBOList.get(0);
            QryAbilityDeployNewRspBO qryAbilityDeployNewRspBO = new QryAbilityDeployNewRspBO();
            qryAbilityDeployNewRspBO.setClusterId(qryAbilityDeployRspBO1.getClusterId());
            qryAbilityDeployNewRspBO.setClusterFullName(qryAbilityDeployRspBO1.getClusterFullName());
            List<AbilityDeployInfoData> data = Lists.newArrayList();
            for (QryAbilityDeployRspBO qryAbilityDeployRspBO : qryAbilityDeployRspBOList) {
                data.add(qryAbilityDeployRspBO.getData());
            }
            qryAbilityDeployNewRspBO.setData(data);
            qryAbilityDeployNewRspBOList.add(qryAbilityDeployNewRspBO);
        }
        return qryAbilityDeployNewRspBOList;
    }

    @Override
    public QryAbilityDeployRspBO deployDetail(QryAbilityDeployReqBO qryAbilityDeployReqBO) {
        AbilityPO abilityPO = abilityMapper.queryByProvideDeployId(qryAbilityDeployReqBO.getProvideDeployId());
        Map<Long, Object> abilityProvideDefaultPOMap = new HashMap<>();//按能力应用缓存默认路由配置
        Map<Long, Object> abilityProvideDefaultInputPOMap = new HashMap<>();//按能力应用缓存默认入参配置
        QryAbilityDeployRspBO qryAbilityDeployRspBO = null;
        AbilityProvideDeployBO abilityProvideDeployBO;
        switch (abilityPO.getOutputProtocal()) {
            case "json":
            case "xml":
            case "ws":
            case "formData":
                // Only the first returned row is used; an empty result makes get(0) throw
                // IndexOutOfBoundsException.
                abilityProvideDeployBO = abilityProvideDeployMapper.getHttpDeployScope(null, null, null, qryAbilityDeployReqBO.getProvideDeployId()).get(0);

                // A one-element region list, so both maps below hold at most this deploy's region.
                List<Long> regionIdList = new ArrayList<>();
                regionIdList.add(abilityProvideDeployBO.getRegionBO().getRegionId());
                Map<Long, Integer> regionCallProtocolMap = regionMapper.queryByRegionIds(regionIdList).stream().collect(Collectors.toMap(RegionPO::getRegionId, RegionPO::getCallProtocol));
                Map<Long, RegionAddrPO> regionAddrPOMap = regionAddrMapper.queryAllByRegionId(regionIdList).stream().collect(Collectors.toMap(RegionAddrPO::getRegionId, o -> o));

                qryAbilityDeployRspBO = getAbilityProvideDeployBO(abilityProvideDeployBO);
                // whole is fixed to FALSE for the detail view, whereas deployScopeAll passes the
                // request's own flag.
                getHttpDeployScope(abilityPO, abilityProvideDefaultPOMap, regionCallProtocolMap, regionAddrPOMap, abilityProvideDeployBO, qryAbilityDeployRspBO.getData().getExtendData(), Boolean.FALSE);
                qryAbilityDeployRspBO.getData().getExtendData().setType("http-form-area");
                break;
            case "dubbo":
                abilityProvideDeployBO = abilityProvideDeployMapper.getDubboDeployScope(null, null, null, qryAbilityDeployReqBO.getProvideDeployId()).get(0);
                qryAbilityDeployRspBO = getAbilityProvideDeployBO(abilityProvideDeployBO);
                getDubboDeployScope(abilityPO, abilityProvideDefaultPOMap, abilityProvideDefaultInputPOMap, abilityProvideDeployBO, qryAbilityDeployRspBO.getData().getExtendData());
                qryAbilityDeployRspBO.getData().getExtendData().setType("dubbo-form-area");
                break;
            case "hsf":
                abilityProvideDeployBO = abilityProvideDeployMapper.getHsfDeployScope(null, null, null, qryAbilityDeployReqBO.getProvideDeployId()).get(0);
                qryAbilityDeployRspBO = getAbilityProvideDeployBO(abilityProvideDeployBO);
                getHsfDeployScope(abilityPO, abilityProvideDefaultPOMap, abilityProvideDefaultInputPOMap, abilityProvideDeployBO, qryAbilityDeployRspBO.getData().getExtendData());
                qryAbilityDeployRspBO.getData().getExtendData().setType("hsf-form-area");
                break;
            default:
                throw new ZTBusinessException("协议类型错误");
        }
        // Set after the switch so every branch gets the cluster id. The default branch has already
        // thrown, so abilityProvideDeployBO is assigned by this point.
        qryAbilityDeployRspBO.setClusterId(abilityProvideDeployBO.getClusterId());
        return qryAbilityDeployRspBO;
    }

    /**
     * 单能力发布接口
     *
     * @param abilityDeployReqBO
     * @return
     */
    @Override
    public AbilityDeployRspBO deploy(AbilityDeployReqBO abilityDeployReqBO) {
        try {
            SyncServiceBO syncServiceBO = deployData(abilityDeployReqBO);
            List<SyncServiceBO> syncServiceBOList = new ArrayList<>();
            syncServiceBOList.add(syncServiceBO);
            Runnable runnable = () -> {

                pubSubMsgHandler.abilityRelease(syncServiceBOList, "DEPLOY_SERVICE");

            };
            // Runs on ExecutorProcessPool's cached thread rather than executorService, so a single
            // deploy does not compete with the batch pool's bounded queue.
            ExecutorProcessPool.getInstance().executeByCacheThread(runnable);

            return new AbilityDeployRspBO(true, "能力发布成功");
        } catch (Exception e) {
            return new AbilityDeployRspBO(false, "能力发布失败：" + e.getMessage());
        }
    }

    /**
     * 批量能力发布接口
     *
     * @param abilityDetailReqBO
     * @return
     */
    @Override
    public RspBO deployBatch(AbilityDetailReqBO abilityDetailReqBO) {

        // Read on the request thread and set again on the pool thread below, so that deployData,
        // running on the pool thread, reads the caller's id through UserHolder.
        String userId = UserHolder.getUserId();
        CompletableFuture<Void> getReqInFuture = CompletableFuture.runAsync(() -> {
            UserHolder.setUserId(userId);
            List<SyncServiceBO> syncServiceBOList = new ArrayList<>();
            List<Long> abilityList;

            if (!CollectionUtils.isEmpty(abilityDetailReqBO.getAbilityIds())) {
                abilityList = abilityDetailReqBO.getAbilityIds();
            } else {
                log.info("全量发布");
                abilityList = abilityMapper.queryByCond(new AbilityPO()).stream().map(AbilityPO::getAbilityId).collect(Collectors.toList());
            }

            for (Long abilityId : abilityList) {
                AbilityDeployReqBO abilityDeployReqBO = new AbilityDeployReqBO();
                abilityDeployReqBO.setAbilityId(abilityId);
                // Starts empty and is filled from existing deploy rows, so the batch republishes
                // an ability only to clusters where it already has deploy rows.
                abilityDeployReqBO.setClusterIds(new ArrayList<>());

                RspBO<List<Map<String, Object>>> clusterIds = queryClustersByAbilityId(abilityId);
                // Abilities without deploy rows get null data from queryClustersByAbilityId and
                // are skipped without a log entry. Each map's value is a cluster id; for example,
                // a map with label c and value 7 adds 7 through toString and parseLong.
                if (!ObjectUtils.isEmpty(clusterIds.getData())) {
                    List<Map<String, Object>> list = clusterIds.getData();
                    list.forEach(map -> {
                        abilityDeployReqBO.getClusterIds().add(Long.parseLong(map.get("value").toString()));
                    });

                    //单能力封装发布数据，失败时记录日志并继续处理其他能力
                    try {
                        syncServiceBOList.add(deployData(abilityDeployReqBO));
                    } catch (Exception e) {
                        e.printStackTrace();
                        AbilityPO abilityPO = abilityMapper.queryByAbilityId(abilityId);
                        log.error("能力数据封装异常：" + abilityPO.getAbilityEname() + "->" + abilityPO.getAbilityVersion());
                    }
                }
            }
            //遍历结束，统一将所有能力的数据分发至绑定的各节点
            pubSubMsgHandler.abilityRelease(syncServiceBOList, "DEPLOY_SERVICE");
        }, executorService).exceptionally(e -> {
            log.error("能力批量发布异常异常！, ex:{}！", e.getMessage());
            log.error(e.getMessage(), e);
            return null;
        });
        getReqInFuture.whenComplete((result, e) -> {
            log.info("能力批量发布完成！");
        });

        return RspBO.success("批量发布中");
    }

    /**
     * 单能力封装数据
     *
     * @param abilityDeployReqBO
     * @return
     */
    private SyncServiceBO deployData(AbilityDeployReqBO abilityDeployReqBO) {
        // Long.valueOf throws NumberFormatException for a non-numeric user id, and the tenant id
        // is parsed the same way, so both must be numeric strings.
        Long userId = Long.valueOf(UserHolder.getUserId());
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        abilityDeployReqBO.setHirerId(tenantId);
        abilityDeployReqBO.setUserId(userId);
        if (CollectionUtils.isEmpty(abilityDeployReqBO.getClusterIds())) {
            throw new ZTBusinessException("未指定集群");
        }
        // Spring's StringUtils.isEmpty(Object) is true for null or an empty string, so for these
        // Long fields it rejects only null.
        if (StringUtils.isEmpty(abilityDeployReqBO.getAbilityId())) {
            throw new ZTBusinessException("abilityId为空");
        }
        if (StringUtils.isEmpty(abilityDeployReqBO.getHirerId())) {
            throw new ZTBusinessException("系统异常，未获取到租户id，请求联系管理员或者重新登陆！");
        }
        // The mapped copy serves as the query filter. Name and version come from the stored
        // ability, and the relation type is fixed to the provide side, so queryLimitOne finds the
        // ability's provider binding.
        AbilityAppPO map = BeanMapper.map(abilityDeployReqBO, AbilityAppPO.class);
        AbilityPO abilityPO = abilityMapper.queryByAbilityId(abilityDeployReqBO.getAbilityId());
        if (StringUtils.isEmpty(abilityPO)) {
            throw new ZTBusinessException("发布能力异常，未查询到此能力，请刷新页面");
        }
        map.setAbilityEname(abilityPO.getAbilityEname());
        map.setAbilityVersion(abilityPO.getAbilityVersion());
        map.setRelationType(AdminConstants.ProvideType.PROVIDE_TYPE_TRUE);
        AbilityAppPO abilityAppPO = abilityAppMapper.queryLimitOne(map);
        if (StringUtils.isEmpty(abilityAppPO) || StringUtils.isEmpty(abilityAppPO.getAbilityAppId())) {
            throw new ZTBusinessException("发布能力异常，未查询到部署提供应用");
        }
        // One trace id covers the whole call: it is written to every updated row and carried in
        // the payload, and deployCallBack later matches rows by it.
        String traceId = UUIDUtil.generateUuid();
        try {
            SyncServiceBO syncServiceBO = new SyncServiceBO();
            syncServiceBO.setClusterIds(abilityDeployReqBO.getClusterIds());
            syncServiceBO.setAbilityEname(abilityPO.getAbilityEname());
            syncServiceBO.setAbilityId(abilityPO.getAbilityId());
            syncServiceBO.setDeployType(AdminConstants.ProvideType.PROVIDE_TYPE_TRUE);
            syncServiceBO.setAbilityVersion(abilityPO.getAbilityVersion());
            syncServiceBO.setHirerId(abilityDeployReqBO.getHirerId());
            syncServiceBO.setTraceId(traceId);

            //获取部署的集群数据
            abilityDeployReqBO.getClusterIds().stream().distinct().forEach(deployClusterId -> {
                AbilityProvideDeployPO abilityProvideDeployPO = new AbilityProvideDeployPO();
                abilityProvideDeployPO.setAbilityAppId(abilityAppPO.getAbilityAppId());
                abilityProvideDeployPO.setClusterId(deployClusterId);
                //初始化状态
                JSONObject statusDescription = new JSONObject();
                int count = 0;
                List<String> successStatusList = new ArrayList<>();
                List<String> failedStatusList = new ArrayList<>();


                // 初始化各服务器状态
                List<String> coreHeart = adminClusterConfig.getCoreHeart();
                // 遍历心跳节点，筛选出属于当前集群的节点
                for (String nodeName : coreHeart) {
                    // 去除心跳前缀
                    String name = org.apache.commons.lang3.StringUtils.substringAfter(nodeName, constantBaseVersion.getWEB_NODES_HEARTBEAT());
                    String[] splitName = name.split("-");
                    Long clusterId = Long.parseLong(splitName[0]);
                    if (clusterId.equals(deployClusterId)) {
                        count++;
                        failedStatusList.add(nodeName);
                    }
                }

                statusDescription.put("count", count);
                statusDescription.put("success", successStatusList);
                statusDescription.put("failed", failedStatusList);
                // Every deploy row of this app on the cluster, one per region, gets the same
                // status description and trace id.
                abilityProvideDeployMapper.queryByCond(abilityProvideDeployPO).forEach(provideDeployPO -> {
                    provideDeployPO.setDeployStatus(AdminConstants.AbilityDeployStatus.DEPLOYING);
                    provideDeployPO.setStatusDescription(statusDescription.toString());
                    provideDeployPO.setTraceId(traceId);
                    abilityProvideDeployMapper.updateAbilityProvideDeployByProvideDeployId(provideDeployPO);
                });
            });

            // Recorded with the request's own modify text; the failure path records the exception
            // message instead.
            abilityDetailService.abilityChangeRecord(abilityDeployReqBO.getAbilityId(), AbilityOperateTypeEnum.DEPLOYSCOPE_RELESAE.getValue(), abilityDeployReqBO.getModifyRecord(), abilityDeployReqBO.getUserId(), new Date());

            return syncServiceBO;

        } catch (Exception e) {
            // Covers exceptions from the per-cluster updates and from the change record. Only the
            // deploy status is set on these re-read rows; their description and trace id are not
            // touched here.
            e.printStackTrace();
            abilityDeployReqBO.getClusterIds().stream().distinct().forEach(deployClusterId -> {
                AbilityProvideDeployPO abilityProvideDeployPO = new AbilityProvideDeployPO();
                abilityProvideDeployPO.setAbilityAppId(abilityAppPO.getAbilityAppId());
                abilityProvideDeployPO.setClusterId(deployClusterId);
                abilityProvideDeployMapper.queryByCond(abilityProvideDeployPO).stream().forEach(provideDeployPO -> {
                    provideDeployPO.setDeployStatus(AdminConstants.AbilityDeployStatus.FAIL);
                    abilityProvideDeployMapper.updateAbilityProvideDeployByProvideDeployId(provideDeployPO);
                });
            });

            abilityDetailService.abilityChangeRecord(abilityDeployReqBO.getAbilityId(), AbilityOperateTypeEnum.DEPLOYSCOPE_RELESAE.getValue(), e.getMessage(), abilityDeployReqBO.getUserId(), new Date());
            // The exception is wrapped, so callers see a ZTBusinessException carrying the original
            // message. deploy turns it into a failure response, and deployBatch logs it and moves
            // on.
            throw new ZTBusinessException("能力发布失败，失败原因：" + e.getMessage());
        }
    }

    @Override
    public AbilityDeployRspBO cancelDeploy(AbilityDeployReqBO abilityDeployReqBO) {
        Long userId = Long.valueOf(UserHolder.getUserId());
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        abilityDeployReqBO.setHirerId(tenantId);
        abilityDeployReqBO.setUserId(userId);
        if (CollectionUtils.isEmpty(abilityDeployReqBO.getClusterIds())) {
            throw new ZTBusinessException("未指定集群");
        }
        if (StringUtils.isEmpty(abilityDeployReqBO.getAbilityId())) {
            throw new ZTBusinessException("abilityId为空");
        }
        if (StringUtils.isEmpty(abilityDeployReqBO.getHirerId())) {
            throw new ZTBusinessException("系统异常，未获取到租户id，请求联系管理员或者重新登陆！");
        }
        AbilityAppPO map = BeanMapper.map(abilityDeployReqBO, AbilityAppPO.class);
        AbilityPO abilityPO = abilityMapper.queryByAbilityId(abilityDeployReqBO.getAbilityId());
        if (StringUtils.isEmpty(abilityPO)) {
            throw new ZTBusinessException("发布能力异常，未查询到此能力，请刷新页面");
        }
        map.setAbilityEname(abilityPO.getAbilityEname());
        map.setAbilityVersion(abilityPO.getAbilityVersion());
        map.setRelationType(AdminConstants.ProvideType.PROVIDE_TYPE_TRUE);
        AbilityAppPO abilityAppPO = abilityAppMapper.queryLimitOne(map);
        if (StringUtils.isEmpty(abilityAppPO) || StringUtils.isEmpty(abilityAppPO.getAbilityAppId())) {
            throw new ZTBusinessException("能力发布异常，未查询到部署提供应用");
        }
        try {
            //封装取消发布数据并分发
            SyncServiceBO syncServiceBO = new SyncServiceBO();
            syncServiceBO.setAbilityEname(abilityPO.getAbilityEname());
            syncServiceBO.setAbilityId(abilityPO.getAbilityId());
            syncServiceBO.setDeployType(AdminConstants.ProvideType.PROVIDE_TYPE_FALSE);
            syncServiceBO.setAbilityVersion(abilityPO.getAbilityVersion());
            syncServiceBO.setHirerId(abilityDeployReqBO.getHirerId());
            syncServiceBO.setClusterIds(abilityDeployReqBO.getClusterIds());
            List<SyncServiceBO> syncServiceBOList = new ArrayList<>();
            syncServiceBOList.add(syncServiceBO);
            pubSubMsgHandler.abilityRelease(syncServiceBOList, "DEPLOY_SERVICE");

            abilityDeployReqBO.getClusterIds().stream().distinct().forEach(deployClusterId -> {
                AbilityProvideDeployPO abilityProvideDeployPO = new AbilityProvideDeployPO();
                abilityProvideDeployPO.setAbilityAppId(abilityAppPO.getAbilityAppId());
                abilityProvideDeployPO.setClusterId(deployClusterId);
                abilityProvideDeployMapper.queryByCond(abilityProvideDeployPO).stream().forEach(provideDeployPO -> {
                    // Only the deploy status is replaced; the rows keep their earlier status
                    // description and trace id.
                    provideDeployPO.setDeployStatus(AdminConstants.AbilityDeployStatus.WAIT0);
                    abilityProvideDeployMapper.updateAbilityProvideDeployByProvideDeployId(provideDeployPO);
                });
            });

            abilityDetailService.abilityChangeRecord(abilityDeployReqBO.getAbilityId(), AbilityOperateTypeEnum.DEPLOYSCOPE_RELESAE.getValue(), abilityDeployReqBO.getModifyRecord(), abilityDeployReqBO.getUserId(), new Date());

        } catch (Exception e) {
            e.printStackTrace();
            abilityDetailService.abilityChangeRecord(abilityDeployReqBO.getAbilityId(), AbilityOperateTypeEnum.DEPLOYSCOPE_RELESAE.getValue(), e.getMessage(), abilityDeployReqBO.getUserId(), new Date());
            throw new ZTBusinessException("能力取消发布失败，失败原因：" + e.getMessage());
        }
        return new AbilityDeployRspBO(true, "能力取消发布成功");
    }

    @Override
    @Transactional
    public RspBO AbilityUnbindRegion(List<AbilityRegionReqBO> abilityRegionReqBO) {
        // Parsed before the empty check, so a missing or non-numeric user id fails even for an
        // empty list.
        Long userId = Long.valueOf(UserHolder.getUserId());
        if (ObjectUtils.isEmpty(abilityRegionReqBO)) {
            throw new ZTBusinessException("请至少选择一条数据进行绑定");
        }
        for (AbilityRegionReqBO abilityRegionReqBos : abilityRegionReqBO) {
            for (Long clusterId : abilityRegionReqBos.getClusterId()) {
                Date date = new Date();
                //新增能力部署表
                //基础数据
                Long provideDeployId = idGenerator.snowflakeId();

                AbilityRegionRspBO abilityRegionRspBo = new AbilityRegionRspBO();
                abilityRegionRspBo.setAbilityId(abilityRegionReqBos.getAbilityId());
                abilityRegionRspBo.setRegionId(abilityRegionReqBos.getRegionId());
                // The lookup result supplies the ability app id; a null result makes the next line
                // throw.
                AbilityAppPO abilityAppPO = regionMapper.queryList(abilityRegionRspBo);
                AbilityProvideDeployPO abilityProvideDeployPO = new AbilityProvideDeployPO();
                abilityProvideDeployPO.setAbilityAppId(abilityAppPO.getAbilityAppId());
                abilityProvideDeployPO.setClusterId(clusterId);
                RegionPO regionPO = regionMapper.queryByRegionId(abilityRegionReqBos.getRegionId());
                abilityProvideDeployPO.setRegionCode(regionPO.getRegionCode());
                // A deploy is unique per app, cluster and region code. The filter has only those
                // three fields set at this point; status, creator and id are added afterwards.
                if (abilityProvideDeployMapper.queryLimitOne(abilityProvideDeployPO) != null) {
                    throw new ZTBusinessException("能力在分区" + regionPO.getRegionName() + "已经创建，禁止重新创建");
                }
                // New rows start with deploy status 0.
                abilityProvideDeployPO.setDeployStatus(0);
                abilityProvideDeployPO.setCreateUserId(userId);
                abilityProvideDeployPO.setCreateTime(date);
                abilityProvideDeployPO.setProvideDeployId(provideDeployId);
                abilityProvideDeployMapper.insertSelective(abilityProvideDeployPO);

                AppRegionPO appRegionPO = new AppRegionPO();
                AppPO appPO = appMapper.queryByAppId(abilityRegionReqBos.getAppId());
                appRegionPO.setAppCode(appPO.getAppCode());
                appRegionPO.setHirerId(appPO.getHirerId());
                appRegionPO.setRegionCode(regionPO.getRegionCode());
                appRegionPO.setClusterId(clusterId);
                AppRegionPO appRegionPos = appRegionMapper.queryLimitOne(appRegionPO);
                // The link is matched on app code, hirer, region code and cluster and inserted
                // only when none exists, so repeated calls do not duplicate it.
                if (ObjectUtils.isEmpty(appRegionPos)) {
                    appRegionMapper.insertSelective(appRegionPO);
                }

                // The custom HTTP row is written whatever the ability's protocol is. It carries no
                // MQ link, because no Kafka config is set on this request.
                SaveAbilityDeployReqBO saveAbilityDeployReqBO = new SaveAbilityDeployReqBO();
                saveAbilityDeployReqBO.setProvideDeployId(provideDeployId);
                //扩展数据
                SaveAbilityDeployExtendData saveAbilityDeployExtendData = new SaveAbilityDeployExtendData();
                saveAbilityDeployExtendData.setEprPath(abilityRegionReqBos.getPath());
                saveAbilityDeployReqBO.setExtendData(saveAbilityDeployExtendData);
                this.saveAbilityProvideHttpCustom(saveAbilityDeployReqBO);
            }

        }
        return RspBO.success(true);
    }

    @Override
    @Transactional
    public void addAbilityDeploy(SaveAbilityDeployReqBO saveAbilityDeployReqBO) {
        Long userId = Long.valueOf(UserHolder.getUserId());
        AbilityPO abilityPO = abilityMapper.queryByAbilityId(saveAbilityDeployReqBO.getAbilityId());
        AbilityAppPO abilityAppPO = new AbilityAppPO();
        abilityAppPO.setHirerId(abilityPO.getHirerId());
        abilityAppPO.setAbilityEname(abilityPO.getAbilityEname());
        abilityAppPO.setAbilityVersion(abilityPO.getAbilityVersion());
        abilityAppPO.setRelationType(1);
        // The provider binding must exist; a null from queryLimitOne makes this line throw before
        // anything is inserted.
        Long abilityAppId = abilityAppMapper.queryLimitOne(abilityAppPO).getAbilityAppId();

        Date date = new Date();
        List<AbilityDeployClusterRegion> saveAbilityDeploys = saveAbilityDeployReqBO.getSaveAbilityDeploys();

        for (AbilityDeployClusterRegion abilityDeployClusterRegion : saveAbilityDeploys) {
            List<Long> regionIds = abilityDeployClusterRegion.getRegionIds();
            for (Long regionId : regionIds) {

                //新增能力部署表
                //基础数据
                AbilityProvideDeployPO abilityProvideDeployPO = new AbilityProvideDeployPO();
                long provideDeployId = idGenerator.snowflakeId();
                abilityProvideDeployPO.setAbilityAppId(abilityAppId);
                abilityProvideDeployPO.setClusterId(abilityDeployClusterRegion.getClusterId());
                RegionPO regionPO = regionMapper.queryByRegionId(regionId);
                abilityProvideDeployPO.setRegionCode(regionPO.getRegionCode());
                // Checked with app, cluster and region code set. A duplicate found after earlier
                // pairs were inserted rolls those inserts back too.
                if (abilityProvideDeployMapper.queryLimitOne(abilityProvideDeployPO) != null) {
                    throw new ZTBusinessException("能力在分区" + regionPO.getRegionName() + "已经发布，禁止重新发布");
                }
                abilityProvideDeployPO.setDeployStatus(0);
                abilityProvideDeployPO.setCreateUserId(userId);
                abilityProvideDeployPO.setCreateTime(date);
                abilityProvideDeployPO.setProvideDeployId(provideDeployId);
                abilityProvideDeployMapper.insertSelective(abilityProvideDeployPO);

                //新增Kafka数据
                if ("Kafka".equals(saveAbilityDeployReqBO.getType())) {
                    this.addKafkaProducer(saveAbilityDeployReqBO, null);
                } else if ("RocketMq".equals(saveAbilityDeployReqBO.getType())) {
                    throw new ZTBusinessException("暂时没有 " + saveAbilityDeployReqBO.getType() + "的配置添加方式");
                }
                // Dubbo and HSF abilities have no HTTP default; their rows fall back to the RPC defaults.
                if ("dubbo".equals(abilityPO.getOutputProtocal()) || "hsf".equals(abilityPO.getOutputProtocal())) {
                    continue;
                }

                SaveAbilityDeployExtendData saveAbilityDeployExtendData = new SaveAbilityDeployExtendData();

                // 判断是否存在 Kafka 数据 Eprpath是存放到了AbilityPath中
                if (ObjectUtils.isEmpty(saveAbilityDeployReqBO.getKafkaConfigBo()) || ObjectUtils.isEmpty(saveAbilityDeployReqBO.getKafkaConfigBo().getAbilityPath())) {
                    // 新增扩展数据 eprPath
                    AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO = new AbilityProvideHttpDefaultPO();
                    abilityProvideHttpDefaultPO.setAbilityId(saveAbilityDeployReqBO.getAbilityId());
                    abilityProvideHttpDefaultPO = abilityProvideHttpDefaultMapper.queryLimitOne(abilityProvideHttpDefaultPO);
                    saveAbilityDeployExtendData.setEprPath(abilityProvideHttpDefaultPO.getEprPath());


                } else {
                    saveAbilityDeployExtendData.setEprPath(saveAbilityDeployReqBO.getKafkaConfigBo().getAbilityPath());

                }
                // The same request object is reused for every pair. extendData and provideDeployId
                // are overwritten on each iteration so the custom row binds to the deploy row just
                // inserted.
                saveAbilityDeployReqBO.setExtendData(saveAbilityDeployExtendData);
                saveAbilityDeployReqBO.setProvideDeployId(provideDeployId);

                this.saveAbilityProvideHttpCustom(saveAbilityDeployReqBO);
            }
        }

        //新增能力变更记录表
        AbilityModifyPO abilityModifyPO = new AbilityModifyPO();
        // Written after the loop, so an empty deploy list still records one DEPLOYSCOPE_ADD entry.
        abilityModifyPO.setAbilityId(saveAbilityDeployReqBO.getAbilityId());
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.DEPLOYSCOPE_ADD.getValue());
        abilityModifyPO.setModifyRecord(saveAbilityDeployReqBO.getModifyRecord());
        abilityModifyPO.setOperTime(date);
        abilityModifyPO.setOperId(userId);
        abilityModifyMapper.insertSelective(abilityModifyPO);

    }

    /**
     * Converts the request's Kafka config into a Kafka MQ row with a new snowflake id and inserts
     * it, plus a generic MQ row carrying the request type. It writes the new id back into
     * kafkaConfigBo as a string so saveAbilityProvideHttpCustom can link it. A null updateTime
     * sets both update and deploy time to now; a given time sets only the update time. Any
     * exception, including a missing config, is rethrown as a ZTBusinessException with a generic
     * parameter-error message.
     */
    public void addKafkaProducer(SaveAbilityDeployReqBO saveAbilityDeployReqBO, Date updateTime) {
        try {
            // A directly constructed instance is used here only for its conversion method, not the
            // Spring-managed abilityKafkaService.
            AbilityKafkaServiceImpl abilityKafkaServiceImpl = new AbilityKafkaServiceImpl();
            AbilityProvideMqKafkaPo abilityProvideMqKafkaPo = abilityKafkaServiceImpl.kafkaConfigToAbilityProvideMqKafkaPo(saveAbilityDeployReqBO.getKafkaConfigBo());
            abilityProvideMqKafkaPo.setMqId(idGenerator.snowflakeId());
            abilityProvideMqKafkaPo.setAbilityId(saveAbilityDeployReqBO.getAbilityId());
            if (ObjectUtils.isEmpty(updateTime)) {
                abilityProvideMqKafkaPo.setUpdateTime(new Date());
                abilityProvideMqKafkaPo.setDeployTime(new Date());
            } else {
                abilityProvideMqKafkaPo.setUpdateTime(updateTime);
            }

            abilityProvideMqKafkaMapper.insertSelective(abilityProvideMqKafkaPo);


            AbilityProvideMqPo abilityProvideMqPo = new AbilityProvideMqPo();
            abilityProvideMqPo.setMqId(abilityProvideMqKafkaPo.getMqId());
            abilityProvideMqPo.setMqType(saveAbilityDeployReqBO.getType());
            abilityProvideMqMapper.insert(abilityProvideMqPo);
            saveAbilityDeployReqBO.getKafkaConfigBo().setMqId(abilityProvideMqKafkaPo.getMqId().toString());
            return;
        } catch (
                Exception e) {
            throw new ZTBusinessException("有参数错误");
        }
    }

    @Override
    @Transactional
    public void delAbilityDeploy(SaveAbilityDeployReqBO saveAbilityDeployReqBO) {
        Long userId = Long.valueOf(UserHolder.getUserId());
        // The ability is found through the deploy row, so this lookup must run before the deploy
        // row is deleted below.
        AbilityPO abilityPO = abilityMapper.queryByProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());

        this.deleteAbilityDeployCustom(abilityPO.getOutputProtocal(), saveAbilityDeployReqBO.getProvideDeployId());
        //删除能力部署表
        abilityProvideDeployMapper.deleteAbilityProvideDeployByProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());

        RateLimiterAbilityPO rateLimiterAbilityPO = new RateLimiterAbilityPO();
        // The rate-limiter filter uses the ability and cluster ids sent in the request, not values
        // read from the deleted deploy row, so the caller must supply both.
        rateLimiterAbilityPO.setAbilityId(saveAbilityDeployReqBO.getAbilityId());
        rateLimiterAbilityPO.setClusterId(saveAbilityDeployReqBO.getClusterId());
        rateLimiterAbilityMapper.deleteRateLimiterAbilityByRateLimiter(rateLimiterAbilityPO);
        //新增能力变更记录表
        AbilityModifyPO abilityModifyPO = new AbilityModifyPO();
        abilityModifyPO.setAbilityId(abilityPO.getAbilityId());
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.DEPLOYSCOPE_DEL.getValue());
        abilityModifyPO.setModifyRecord(saveAbilityDeployReqBO.getModifyRecord());
        abilityModifyPO.setOperTime(new Date());
        abilityModifyPO.setOperId(userId);
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }

    @Override
    public void resetAbilityDeploy(SaveAbilityDeployReqBO saveAbilityDeployReqBO) {
        Long userId = Long.valueOf(UserHolder.getUserId());
        AbilityPO abilityPO = abilityMapper.queryByProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());

        this.deleteAbilityDeployCustom(abilityPO.getOutputProtocal(), saveAbilityDeployReqBO.getProvideDeployId());

        //新增能力变更记录表
        AbilityModifyPO abilityModifyPO = new AbilityModifyPO();
        abilityModifyPO.setAbilityId(abilityPO.getAbilityId());
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.DEPLOYSCOPE_RESET.getValue());
        abilityModifyPO.setModifyRecord(saveAbilityDeployReqBO.getModifyRecord());
        abilityModifyPO.setOperTime(new Date());
        abilityModifyPO.setOperId(userId);
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }


    @Override
    @Transactional
    public void modAbilityDeploy(SaveAbilityDeployReqBO saveAbilityDeployReqBO) {
        Long userId = Long.valueOf(UserHolder.getUserId());
        AbilityPO abilityPO = abilityMapper.queryByProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());

        switch (abilityPO.getOutputProtocal()) {
            case "json":
            case "xml":
            case "ws":
            case "formData":
                // HTTP-style protocols need a path; StringUtils.isEmpty rejects null or an empty
                // string but lets a whitespace-only path through.
                if (StringUtils.isEmpty(saveAbilityDeployReqBO.getExtendData().getEprPath())) {
                    throw new ZTBusinessException("非rpc协议能力，服务路劲必填");
                }

                // The custom row goes first, so deleteMqInfo finds no deploy bound to the old queue and keeps this row.
                abilityProvideHttpCustomMapper.deleteByProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());
                // 删除原MQ配置后重新新增Kafka配置，保证数据对应
                if (!ObjectUtils.isEmpty(saveAbilityDeployReqBO.getType()) && (saveAbilityDeployReqBO.getType().equals("Kafka") || saveAbilityDeployReqBO.getType().equals("RocketMq"))) {
                    // For MQ types the old MQ config, if any, is removed by the mqId in kafkaConfigBo,
                    // which must then be numeric. addKafkaProducer then sets a new mqId,
                    // and the custom row saved below points to that new id.
                    if (!ObjectUtils.isEmpty(saveAbilityDeployReqBO.getKafkaConfigBo().getMqId())) {
                        abilityKafkaService.deleteMqInfo(new KafkaResetSubReqBo(Long.parseLong(saveAbilityDeployReqBO.getKafkaConfigBo().getMqId())));
                    }
                    this.addKafkaProducer(saveAbilityDeployReqBO, new Date());
                }
                // For other types, a kafkaConfigBo still carried on the request with an mqId is
                // linked as well, because saveAbilityProvideHttpCustom checks only that an mqId is
                // present.
                this.saveAbilityProvideHttpCustom(saveAbilityDeployReqBO);
                break;
            case "dubbo":
                // checkForRpc runs before the deletes, so a rejected request leaves the current
                // custom rows untouched. Both the custom row and its input rows are removed, then
                // recreated from the request.
                this.checkForRpc(saveAbilityDeployReqBO);
                abilityProvideDubboCustomMapper.deleteByProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());
                abilityProvideDubboCustomInputMapper.deleteByProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());
                this.saveAbilityProvideDubboCustom(saveAbilityDeployReqBO);
                break;
            case "hsf":
                this.checkForRpc(saveAbilityDeployReqBO);
                abilityProvideHsfCustomMapper.deleteByProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());
                abilityProvideHsfCustomInputMapper.deleteByProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());
                this.saveAbilityProvidHsfCustom(saveAbilityDeployReqBO);
                break;
            default:
                throw new ZTBusinessException("协议类型错误");
        }

        //新增能力变更记录表
        AbilityModifyPO abilityModifyPO = new AbilityModifyPO();
        abilityModifyPO.setAbilityId(abilityPO.getAbilityId());
        abilityModifyPO.setOperType(AbilityOperateTypeEnum.DEPLOYSCOPE_MOD.getValue());
        abilityModifyPO.setModifyRecord(saveAbilityDeployReqBO.getModifyRecord());
        abilityModifyPO.setOperTime(new Date());
        abilityModifyPO.setOperId(userId);
        abilityModifyMapper.insertSelective(abilityModifyPO);
    }

    /**
     * 能力发布回调
     *
     * @param deployCallBackBO
     */
    @Override
    public void deployCallBack(DeployCallBackBO deployCallBackBO) {
        // Rows are matched by the trace id carried in the callback, which is the id deployData
        // stamped on each row it set to DEPLOYING.
        abilityProvideDeployMapper.updateDeployStatusByTraceId(deployCallBackBO);
    }

    /**
     * 根据能力 id查询此能力已部署的集群
     *
     * @param abilityId
     */
    @Override
    public RspBO<List<Map<String, Object>>> queryClustersByAbilityId(Long abilityId) {
        List<AbilityProvideDeployPO> abilityProvideDeployPOS = abilityProvideDeployMapper.queryClustersByAbilityId(abilityId);
        if (CollectionUtils.isEmpty(abilityProvideDeployPOS)) {
            return RspBO.success(null);
        }

        List<Long> clusterIds = abilityProvideDeployPOS.stream().map(po -> po.getClusterId()).collect(Collectors.toList());

        List<Map<String, Object>> list = Lists.newArrayList();
        List<ClusterPO> clusterPOList = clusterMapper.queryByClusterIds(clusterIds);
        clusterPOList.forEach(po -> {
            Map<String, Object> map = Maps.newHashMap();

            map.put("label", po.getClusterName());
            map.put("value", po.getClusterId());

            list.add(map);
        });
        return RspBO.success(list);
    }

    /**
     * 签退接口
     *
     * @param reqBo
     */
    @Override
    public RspBO<String> checkOutAbilityDeploy(QryAbilityDeployReqBO reqBo) {
        // 查询签到签退的记录
        AbilityProvideDeployPO abilityProvideDeployPO = abilityProvideDeployMapper.queryByProvideDeployId(reqBo.getProvideDeployId());
        if (ObjectUtils.isEmpty(abilityProvideDeployPO)) {
            return RspBO.error("落地分区配置不存在！");
        }
        //设置为签退状态
        abilityProvideDeployPO.setAttendStatus(0);
        abilityProvideDeployMapper.updateAbilityProvideDeployByProvideDeployId(abilityProvideDeployPO);

        // 同步部署数据
        return deploySyncH2(abilityProvideDeployPO, "签退成功");
    }

    @Override
    public RspBO<String> checkInAbilityDeploy(QryAbilityDeployReqBO reqBo) {
        // 查询签到签退的记录
        AbilityProvideDeployPO abilityProvideDeployPO = abilityProvideDeployMapper.queryByProvideDeployId(reqBo.getProvideDeployId());
        if (ObjectUtils.isEmpty(abilityProvideDeployPO)) {
            return RspBO.error("落地分区配置不存在！");
        }
        //设置为签到状态
        abilityProvideDeployPO.setAttendStatus(1);
        abilityProvideDeployMapper.updateAbilityProvideDeployByProvideDeployId(abilityProvideDeployPO);
        // 同步部署数据
        return deploySyncH2(abilityProvideDeployPO, "签到成功");
    }

    /**
     * Pushes incremental ability_provide_deploy data for one ability to the deploy row's cluster.
     * The ability is found through the row's app binding by English name and version, and the
     * tenant comes from the current user. syncDataMapper supplies the rows for that cluster,
     * tenant and ability. A missing binding or ability returns an error response without pushing,
     * though the caller has already saved the attend status.
     */
    private RspBO<String> deploySyncH2(AbilityProvideDeployPO abilityProvideDeployPO, String typeStr) {
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long tenantId = Long.valueOf(authorityUserInfoBO.getTenantId());
        AbilityAppPO abilityAppPo = abilityAppMapper.queryByAbilityAppId(abilityProvideDeployPO.getAbilityAppId());
        if (ObjectUtils.isEmpty(abilityAppPo)) {
            return RspBO.error("签退失败：能力与应用绑定异常");
        }
        AbilityPO abilityPo = new AbilityPO();
        abilityPo.setAbilityEname(abilityAppPo.getAbilityEname());
        abilityPo.setAbilityVersion(abilityAppPo.getAbilityVersion());
        abilityPo = abilityMapper.queryLimitOne(abilityPo);
        if (ObjectUtils.isEmpty(abilityPo)) {
            return RspBO.error("签退失败：能力配置异常");
        }
        // 查询部署同步数据并通过pubsub增量下发
        SyncDataReqBO syncDataReqBO = new SyncDataReqBO();
        syncDataReqBO.setClusterId(abilityProvideDeployPO.getClusterId());
        syncDataReqBO.setHirerId(tenantId);
        syncDataReqBO.setPrimaryId(abilityPo.getAbilityId());

        List<SyncAbilityProvideDeployBO> syncAbilityProvideDeploy = syncDataMapper.queryAbilityProvideDeploy(syncDataReqBO);

        List<Long> abilityIds = new ArrayList<>();
        abilityIds.add(abilityPo.getAbilityId());

        pubSubMsgHandler.increment(abilityProvideDeployPO.getClusterId(), "ability_provide_deploy", syncAbilityProvideDeploy, abilityIds);

        return RspBO.success(typeStr);
    }

    /**
     * Builds the response skeleton for one deploy row: cluster name, deploy id as text, attend
     * status, region, deploy status, a cleaned status description and the delivery type. That type
     * is Api, or the MQ type, with Kafka settings for Kafka. The extend data is created empty;
     * callers fill its share data through the protocol helpers and set the cluster id themselves.
     */
    private QryAbilityDeployRspBO getAbilityProvideDeployBO(AbilityProvideDeployBO abilityProvideDeployBO) {
        QryAbilityDeployRspBO qryAbilityDeployRspBO = new QryAbilityDeployRspBO();
        qryAbilityDeployRspBO.setClusterFullName(abilityProvideDeployBO.getClusterName());

        AbilityDeployInfoData data = new AbilityDeployInfoData();
        qryAbilityDeployRspBO.setData(data);
        // new BigDecimal(...).toString() on the integral id yields its plain decimal digits, so
        // the id is returned as a string.
        data.setProvideDeployId(new BigDecimal(abilityProvideDeployBO.getProvideDeployId()).toString());
        data.setAttendStatus(abilityProvideDeployBO.getAttendStatus());

        AbilityDeployInfoBasicData basicData = new AbilityDeployInfoBasicData();
        data.setBasicData(basicData);
        basicData.setRegionName(abilityProvideDeployBO.getRegionBO().getRegionName());
        basicData.setRegionCode(abilityProvideDeployBO.getRegionBO().getRegionCode());

        basicData.setDeployStatus(abilityProvideDeployBO.getDeployStatus());
        // deployCallBack stores a node's own text here, which is not JSON and is shown as it is.
        String statusDescription = abilityProvideDeployBO.getStatusDescription();
        JSONObject jsonObject = JSONObject.isValidObject(statusDescription) ? JSONObject.parseObject(statusDescription) : null;
        // When the text parses as a JSON object, the success and failed arrays are rewritten and
        // the object is reserialised; other keys such as count pass through unchanged.
        if (!ObjectUtils.isEmpty(jsonObject)) {
            if (!ObjectUtils.isEmpty(jsonObject.get("success"))) {
                List<String> successList = new ArrayList<>(GsonUtil.fromList(jsonObject.get("success").toString(), String[].class));

                // Each name is cut so it begins at its first '<'. For example, abc<d> becomes <d>.
                // A name with no '<' becomes just '<', because substringAfter returns an empty
                // string when the separator is missing.
                successList = successList.stream().map(name -> "<" + org.apache.commons.lang3.StringUtils.substringAfter(name, "<")).collect(Collectors.toList());
                jsonObject.put("success", successList);
            }
            if (!ObjectUtils.isEmpty(jsonObject.get("failed"))) {
                List<String> failedList = new ArrayList<>(GsonUtil.fromList(jsonObject.get("failed").toString(), String[].class));
                failedList = failedList.stream().map(name -> "<" + org.apache.commons.lang3.StringUtils.substringAfter(name, "<")).collect(Collectors.toList());
                jsonObject.put("failed", failedList);
            }
            basicData.setStatusDescription(jsonObject.toJSONString());
        } else {
            basicData.setStatusDescription(statusDescription);
        }

        //判断是否配置MQ
        AbilityProvideHttpCustomBO abilityProvideHttpCustomBo = abilityProvideDeployBO.getAbilityProvideHttpCustomBO();
        // A deploy without a custom HTTP object, or with one lacking an mqId, is reported as Api.
        if (ObjectUtils.isEmpty(abilityProvideHttpCustomBo) || ObjectUtils.isEmpty(abilityProvideHttpCustomBo.getMqId())) {
            //未配置MQ 默认写Api类型
            basicData.setType("Api");

        } else {
            // The MQ type comes from the generic MQ row keyed by mqId. Only Kafka loads detailed
            // settings, so other MQ types report the type alone.
            String mqType = abilityProvideMqMapper.selectByMqId(abilityProvideHttpCustomBo.getMqId()).getMqType();
            basicData.setType(mqType);
            if ("Kafka".equals(mqType)) {
                AbilityProvideMqKafkaPo abilityProvideMqKafkaPo = abilityProvideMqKafkaMapper.selectByPrimaryKey(abilityProvideHttpCustomBo.getMqId());
                AbilityKafkaServiceImpl abilityKafkaServiceImpl = new AbilityKafkaServiceImpl();
                basicData.setKafkaConfigBo(abilityKafkaServiceImpl.abilityProvideMqKafkaPoToKafkaConfig(abilityProvideMqKafkaPo));


            }


        }
        AbilityDeployInfoExtendData abilityDeployInfoExtendData = new AbilityDeployInfoExtendData();
        data.setExtendData(abilityDeployInfoExtendData);

        return qryAbilityDeployRspBO;
    }

    /**
     * Fills the share data's eprPath from the deploy's custom HTTP row when present, otherwise
     * from the ability's HTTP default. The path goes to theFullPathCache with whole and the
     * region's call protocol and address. Defaults are cached in the caller's map keyed by ability
     * app id but queried by ability id. A null default is stored but reads back as null, so it is
     * queried again for the next row.
     */
    private void getHttpDeployScope(AbilityPO abilityPo, Map<Long, Object> abilityProvideHttpDefaultPOMap, Map<Long, Integer> regionCallProtocolMap, Map<Long, RegionAddrPO> regionAddrPOMap, AbilityProvideDeployBO abilityProvideDeployBO, AbilityDeployInfoExtendData abilityDeployInfoExtendData, Boolean whole) {
        AbilityDeployInfoExtendShareData shareData = new AbilityDeployInfoExtendShareData();
        abilityDeployInfoExtendData.setShareData(shareData);

        if (abilityProvideDeployBO.getAbilityProvideHttpCustomBO() != null) {//先如果自定义的路由有就直接用自定义的
            shareData.setEprPath(abilityErpPathService.theFullPathCache(whole, abilityProvideDeployBO.getAbilityProvideHttpCustomBO().getEprPath(), regionCallProtocolMap.get(abilityProvideDeployBO.getRegionBO().getRegionId()), regionAddrPOMap.get(abilityProvideDeployBO.getRegionBO().getRegionId())));
        } else {//否则下用默认的
            AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO = (AbilityProvideHttpDefaultPO) abilityProvideHttpDefaultPOMap.get(abilityProvideDeployBO.getAbilityAppBO().getAbilityAppId());
            if (abilityProvideHttpDefaultPO == null) {//缓存中没有就查询并缓存
                abilityProvideHttpDefaultPO = new AbilityProvideHttpDefaultPO();
                AbilityAppBO abilityAppBO = abilityProvideDeployBO.getAbilityAppBO();
                abilityProvideHttpDefaultPO.setAbilityId(abilityPo.getAbilityId());
                abilityProvideHttpDefaultPO = abilityProvideHttpDefaultMapper.queryLimitOne(abilityProvideHttpDefaultPO);
                abilityProvideHttpDefaultPOMap.put(abilityAppBO.getAbilityAppId(), abilityProvideHttpDefaultPO);
            }

            shareData.setEprPath(abilityErpPathService.theFullPathCache(whole, abilityProvideHttpDefaultPO.getEprPath(), regionCallProtocolMap.get(abilityProvideDeployBO.getRegionBO().getRegionId()), regionAddrPOMap.get(abilityProvideDeployBO.getRegionBO().getRegionId())));
        }
        // deployScopeAll returns this -label type as it is, while deployDetail overwrites it with
        // http-form-area.
        abilityDeployInfoExtendData.setType("http-form-area-label");

    }

    /**
     * Resolves the Dubbo interface, method, group and version from the custom row or the ability
     * default, and the input params from the custom input list or the default list. The two
     * choices are made separately, so a deploy with a custom form but no custom inputs shows the
     * default inputs. The untyped maps hold only this protocol's objects, because each caller
     * creates fresh maps and uses a single protocol per call, which keeps the casts valid.
     */
    private void getDubboDeployScope(AbilityPO abilityPO, Map abilityProvideDefaultPOMap, Map abilityProvideDefaultInputPOMap, AbilityProvideDeployBO abilityProvideDeployBO, AbilityDeployInfoExtendData abilityDeployInfoExtendData) {
        AbilityDeployInfoExtendShareData shareData = new AbilityDeployInfoExtendShareData();
        abilityDeployInfoExtendData.setShareData(shareData);
        AbilityDeployInfoExtendShareFormData abilityDeployInfoExtendShareFormData = new AbilityDeployInfoExtendShareFormData();
        shareData.setFormData(abilityDeployInfoExtendShareFormData);
        if (abilityProvideDeployBO.getAbilityProvideDubboCustomBO() != null) {//先如果自定义的路由有就直接用自定义的
            abilityDeployInfoExtendShareFormData.setInterfaceName(abilityProvideDeployBO.getAbilityProvideDubboCustomBO().getInterfaceName());
            abilityDeployInfoExtendShareFormData.setMethodName(abilityProvideDeployBO.getAbilityProvideDubboCustomBO().getMethodName());
            abilityDeployInfoExtendShareFormData.setGroupName(abilityProvideDeployBO.getAbilityProvideDubboCustomBO().getGroupName());
            abilityDeployInfoExtendShareFormData.setVersion(abilityProvideDeployBO.getAbilityProvideDubboCustomBO().getVersion());
        } else {//否则下用默认的
            AbilityProvideDubboDefaultPO abilityProvideDubboDefaultPO = (AbilityProvideDubboDefaultPO) abilityProvideDefaultPOMap.get(abilityProvideDeployBO.getAbilityAppBO().getAbilityAppId());
            if (abilityProvideDubboDefaultPO == null) {//缓存中没有就查询并缓存
                abilityProvideDubboDefaultPO = new AbilityProvideDubboDefaultPO();
                AbilityAppBO abilityAppBO = abilityProvideDeployBO.getAbilityAppBO();
                abilityProvideDubboDefaultPO.setAbilityId(abilityPO.getAbilityId());
                abilityProvideDubboDefaultPO = abilityProvideDubboDefaultMapper.queryLimitOne(abilityProvideDubboDefaultPO);
                abilityProvideDefaultPOMap.put(abilityAppBO.getAbilityAppId(), abilityProvideDubboDefaultPO);
            }

            abilityDeployInfoExtendShareFormData.setInterfaceName(abilityProvideDubboDefaultPO.getInterfaceName());
            abilityDeployInfoExtendShareFormData.setMethodName(abilityProvideDubboDefaultPO.getMethodName());
            abilityDeployInfoExtendShareFormData.setGroupName(abilityProvideDubboDefaultPO.getGroupName());
            abilityDeployInfoExtendShareFormData.setVersion(abilityProvideDubboDefaultPO.getVersion());
        }


        List<AbilityDeployInfoExtendShareInputParams> abilityDeployInfoExtendShareInputParamsList = new ArrayList<>();
        shareData.setInputParams(abilityDeployInfoExtendShareInputParamsList);
        List<AbilityProvideDubboCustomInputBO> abilityProvideDubboCustomInputBOList = abilityProvideDeployBO.getAbilityProvideDubboCustomInputBO();
        // A non-null but empty custom list counts as no custom inputs and falls back to the
        // defaults.
        if (abilityProvideDubboCustomInputBOList != null && abilityProvideDubboCustomInputBOList.size() > 0) {
            for (AbilityProvideDubboCustomInputBO abilityProvideDubboCustomInputBO : abilityProvideDubboCustomInputBOList) {
                AbilityDeployInfoExtendShareInputParams abilityDeployInfoExtendShareInputParams = new AbilityDeployInfoExtendShareInputParams();
                abilityDeployInfoExtendShareInputParams.setArgsName(abilityProvideDubboCustomInputBO.getArgsName());
                abilityDeployInfoExtendShareInputParams.setArgsPath(abilityProvideDubboCustomInputBO.getArgsPath());
                abilityDeployInfoExtendShareInputParams.setSort(abilityProvideDubboCustomInputBO.getSort());
                abilityDeployInfoExtendShareInputParamsList.add(abilityDeployInfoExtendShareInputParams);
            }
        } else {
            List<AbilityProvideDubboDefaultInputPO> abilityProvideDubboDefaultInputPOList = (List<AbilityProvideDubboDefaultInputPO>) abilityProvideDefaultInputPOMap.get(abilityProvideDeployBO.getAbilityAppBO().getAbilityAppId());
            if (abilityProvideDubboDefaultInputPOList == null) {
                AbilityProvideDubboDefaultInputPO abilityProvideDubboDefaultInputPO = new AbilityProvideDubboDefaultInputPO();
                AbilityAppBO abilityAppBO = abilityProvideDeployBO.getAbilityAppBO();
                abilityProvideDubboDefaultInputPO.setAbilityId(abilityPO.getAbilityId());
                abilityProvideDubboDefaultInputPOList = abilityProvideDubboDefaultInputMapper.queryByCond(abilityProvideDubboDefaultInputPO);
                abilityProvideDefaultInputPOMap.put(abilityAppBO.getAbilityAppId(), abilityProvideDubboDefaultInputPOList);
            }

            // Defaults are copied in query order with their sort value; the list is not reordered
            // by sort here.
            for (AbilityProvideDubboDefaultInputPO abilityProvideDubboDefaultInputPO : abilityProvideDubboDefaultInputPOList) {
                AbilityDeployInfoExtendShareInputParams abilityDeployInfoExtendShareInputParams = new AbilityDeployInfoExtendShareInputParams();
                abilityDeployInfoExtendShareInputParams.setArgsName(abilityProvideDubboDefaultInputPO.getArgsName());
                abilityDeployInfoExtendShareInputParams.setArgsPath(abilityProvideDubboDefaultInputPO.getArgsPath());
                abilityDeployInfoExtendShareInputParams.setSort(abilityProvideDubboDefaultInputPO.getSort());
                abilityDeployInfoExtendShareInputParamsList.add(abilityDeployInfoExtendShareInputParams);
            }
        }
        abilityDeployInfoExtendData.setType("dubbo-form-area-label");
    }

    /**
     * Same resolution as getDubboDeployScope, reading the HSF custom and default tables instead.
     * Form data and input params are again chosen independently of each other.
     */
    private void getHsfDeployScope(AbilityPO abilityPO, Map abilityProvideDefaultPOMap, Map abilityProvideDefaultInputPOMap, AbilityProvideDeployBO abilityProvideDeployBO, AbilityDeployInfoExtendData abilityDeployInfoExtendData) {
        AbilityDeployInfoExtendShareData shareData = new AbilityDeployInfoExtendShareData();
        abilityDeployInfoExtendData.setShareData(shareData);
        AbilityDeployInfoExtendShareFormData abilityDeployInfoExtendShareFormData = new AbilityDeployInfoExtendShareFormData();
        shareData.setFormData(abilityDeployInfoExtendShareFormData);
        if (abilityProvideDeployBO.getAbilityProvideHsfCustomBO() != null) {//先如果自定义的路由有就直接用自定义的
            abilityDeployInfoExtendShareFormData.setInterfaceName(abilityProvideDeployBO.getAbilityProvideHsfCustomBO().getInterfaceName());
            abilityDeployInfoExtendShareFormData.setMethodName(abilityProvideDeployBO.getAbilityProvideHsfCustomBO().getMethodName());
            abilityDeployInfoExtendShareFormData.setGroupName(abilityProvideDeployBO.getAbilityProvideHsfCustomBO().getGroupName());
            abilityDeployInfoExtendShareFormData.setVersion(abilityProvideDeployBO.getAbilityProvideHsfCustomBO().getVersion());
        } else {//否则下用默认的
            AbilityProvideHsfDefaultPO abilityProvideHsfDefaultPO = (AbilityProvideHsfDefaultPO) abilityProvideDefaultPOMap.get(abilityProvideDeployBO.getAbilityAppBO().getAbilityAppId());
            if (abilityProvideHsfDefaultPO == null) {//缓存中没有就查询并缓存
                abilityProvideHsfDefaultPO = new AbilityProvideHsfDefaultPO();
                AbilityAppBO abilityAppBO = abilityProvideDeployBO.getAbilityAppBO();
                abilityProvideHsfDefaultPO.setAbilityId(abilityPO.getAbilityId());
                abilityProvideHsfDefaultPO = abilityProvideHsfDefaultMapper.queryLimitOne(abilityProvideHsfDefaultPO);
                abilityProvideDefaultPOMap.put(abilityAppBO.getAbilityAppId(), abilityProvideHsfDefaultPO);
            }

            abilityDeployInfoExtendShareFormData.setInterfaceName(abilityProvideHsfDefaultPO.getInterfaceName());
            abilityDeployInfoExtendShareFormData.setMethodName(abilityProvideHsfDefaultPO.getMethodName());
            abilityDeployInfoExtendShareFormData.setGroupName(abilityProvideHsfDefaultPO.getGroupName());
            abilityDeployInfoExtendShareFormData.setVersion(abilityProvideHsfDefaultPO.getVersion());
        }


        List<AbilityDeployInfoExtendShareInputParams> abilityDeployInfoExtendShareInputParamsList = new ArrayList<>();
        shareData.setInputParams(abilityDeployInfoExtendShareInputParamsList);
        List<AbilityProvideHsfCustomInputBO> abilityProvideHsfCustomInputBOList = abilityProvideDeployBO.getAbilityProvideHsfCustomInputBO();
        if (abilityProvideHsfCustomInputBOList != null && abilityProvideHsfCustomInputBOList.size() > 0) {
            for (AbilityProvideHsfCustomInputBO abilityProvideHsfCustomInputBO : abilityProvideHsfCustomInputBOList) {
                AbilityDeployInfoExtendShareInputParams abilityDeployInfoExtendShareInputParams = new AbilityDeployInfoExtendShareInputParams();
                abilityDeployInfoExtendShareInputParams.setArgsName(abilityProvideHsfCustomInputBO.getArgsName());
                abilityDeployInfoExtendShareInputParams.setArgsPath(abilityProvideHsfCustomInputBO.getArgsPath());
                abilityDeployInfoExtendShareInputParams.setSort(abilityProvideHsfCustomInputBO.getSort());
                abilityDeployInfoExtendShareInputParamsList.add(abilityDeployInfoExtendShareInputParams);
            }
        } else {
            List<AbilityProvideHsfDefaultInputPO> abilityProvideHsfDefaultInputPOList = (List<AbilityProvideHsfDefaultInputPO>) abilityProvideDefaultInputPOMap.get(abilityProvideDeployBO.getAbilityAppBO().getAbilityAppId());
            if (abilityProvideHsfDefaultInputPOList == null) {
                AbilityProvideHsfDefaultInputPO abilityProvideHsfDefaultInputPO = new AbilityProvideHsfDefaultInputPO();
                AbilityAppBO abilityAppBO = abilityProvideDeployBO.getAbilityAppBO();
                abilityProvideHsfDefaultInputPO.setAbilityId(abilityPO.getAbilityId());
                abilityProvideHsfDefaultInputPOList = abilityProvideHsfDefaultInputMapper.queryByCond(abilityProvideHsfDefaultInputPO);
                abilityProvideDefaultInputPOMap.put(abilityAppBO.getAbilityAppId(), abilityProvideHsfDefaultInputPOList);
            }

            for (AbilityProvideHsfDefaultInputPO abilityProvideHsfDefaultInputPO : abilityProvideHsfDefaultInputPOList) {
                AbilityDeployInfoExtendShareInputParams abilityDeployInfoExtendShareInputParams = new AbilityDeployInfoExtendShareInputParams();
                abilityDeployInfoExtendShareInputParams.setArgsName(abilityProvideHsfDefaultInputPO.getArgsName());
                abilityDeployInfoExtendShareInputParams.setArgsPath(abilityProvideHsfDefaultInputPO.getArgsPath());
                abilityDeployInfoExtendShareInputParams.setSort(abilityProvideHsfDefaultInputPO.getSort());
                abilityDeployInfoExtendShareInputParamsList.add(abilityDeployInfoExtendShareInputParams);
            }
        }
        abilityDeployInfoExtendData.setType("hsf-form-area-label");
    }

    /**
     * json, xml, ws and formData share the HTTP custom table. RPC protocols also delete their input rows.
     * Any other protocol throws, which stops the callers before they delete anything further.
     */
    private void deleteAbilityDeployCustom(String outputProtocal, Long provideDeployId) {
        // A null protocol makes this string switch throw NullPointerException before any delete
        // runs.
        switch (outputProtocal) {
            case "json":
                abilityProvideHttpCustomMapper.deleteByProvideDeployId(provideDeployId);
                break;
            case "xml":
                abilityProvideHttpCustomMapper.deleteByProvideDeployId(provideDeployId);
                break;
            case "dubbo":
                abilityProvideDubboCustomMapper.deleteByProvideDeployId(provideDeployId);
                abilityProvideDubboCustomInputMapper.deleteByProvideDeployId(provideDeployId);
                break;
            case "hsf":
                abilityProvideHsfCustomMapper.deleteByProvideDeployId(provideDeployId);
                abilityProvideHsfCustomInputMapper.deleteByProvideDeployId(provideDeployId);
                break;
            case "ws":
            case "formData":
                abilityProvideHttpCustomMapper.deleteByProvideDeployId(provideDeployId);
                break;
            default:
                throw new ZTBusinessException("协议类型错误");
        }

    }

    /**
     * Checks interface, method, group and version in that order and reports the first one that is
     * null or empty. The request must carry extendData with formData, or these reads throw
     * NullPointerException.
     */
    private void checkForRpc(SaveAbilityDeployReqBO saveAbilityDeployReqBO) {
        if (StringUtils.isEmpty(saveAbilityDeployReqBO.getExtendData().getFormData().getInterfaceName())) {
            throw new ZTBusinessException("rpc协议能力，接口名必填");
        }
        if (StringUtils.isEmpty(saveAbilityDeployReqBO.getExtendData().getFormData().getMethodName())) {
            throw new ZTBusinessException("rpc协议能力，方法名必填");
        }
        if (StringUtils.isEmpty(saveAbilityDeployReqBO.getExtendData().getFormData().getGroupName())) {
            throw new ZTBusinessException("rpc协议能力，分组名必填");
        }
        if (StringUtils.isEmpty(saveAbilityDeployReqBO.getExtendData().getFormData().getVersion())) {
            throw new ZTBusinessException("rpc协议能力，接口版本必填");
        }
    }

    /**
     * Inserts the deploy's custom HTTP row with the request's path. When kafkaConfigBo carries an
     * mqId, that MQ is linked too, and the mqId string must be numeric or parseLong throws.
     */
    private void saveAbilityProvideHttpCustom(SaveAbilityDeployReqBO saveAbilityDeployReqBO) {

        AbilityProvideHttpCustomPO abilityProvideHttpCustomPO = new AbilityProvideHttpCustomPO();
        abilityProvideHttpCustomPO.setProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());

        abilityProvideHttpCustomPO.setEprPath(saveAbilityDeployReqBO.getExtendData().getEprPath());

        if (!ObjectUtils.isEmpty(saveAbilityDeployReqBO.getKafkaConfigBo()) && !ObjectUtils.isEmpty(saveAbilityDeployReqBO.getKafkaConfigBo().getMqId())) {
            abilityProvideHttpCustomPO.setMqId(Long.parseLong(saveAbilityDeployReqBO.getKafkaConfigBo().getMqId()));
        }

        abilityProvideHttpCustomMapper.insertSelective(abilityProvideHttpCustomPO);
    }

    /**
     * Inserts the Dubbo custom row from formData, then the input params in one batch tagged with
     * the same deploy id. With no input params none are inserted, and the query side then falls
     * back to the default inputs.
     */
    private void saveAbilityProvideDubboCustom(SaveAbilityDeployReqBO saveAbilityDeployReqBO) {

        AbilityProvideDubboCustomPO abilityProvideDubboCustomPO = new AbilityProvideDubboCustomPO();
        abilityProvideDubboCustomPO.setProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());
        abilityProvideDubboCustomPO.setInterfaceName(saveAbilityDeployReqBO.getExtendData().getFormData().getInterfaceName());
        abilityProvideDubboCustomPO.setMethodName(saveAbilityDeployReqBO.getExtendData().getFormData().getMethodName());
        abilityProvideDubboCustomPO.setGroupName(saveAbilityDeployReqBO.getExtendData().getFormData().getGroupName());
        abilityProvideDubboCustomPO.setVersion(saveAbilityDeployReqBO.getExtendData().getFormData().getVersion());
        abilityProvideDubboCustomMapper.insertSelective(abilityProvideDubboCustomPO);

        List<AbilityProvideDubboCustomInputPO> abilityProvideDubboCustomInputPOList = new ArrayList<>();
        List<SaveAbilityDeployInputParams> saveAbilityDeployInputParamsList = saveAbilityDeployReqBO.getExtendData().getInputParams();
        if (saveAbilityDeployInputParamsList != null && saveAbilityDeployInputParamsList.size() > 0) {
            for (SaveAbilityDeployInputParams saveAbilityDeployInputParams : saveAbilityDeployInputParamsList) {
                AbilityProvideDubboCustomInputPO abilityProvideDubboCustomInputPO = BeanMapper.map(saveAbilityDeployInputParams, AbilityProvideDubboCustomInputPO.class);
                abilityProvideDubboCustomInputPO.setProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());
                abilityProvideDubboCustomInputPOList.add(abilityProvideDubboCustomInputPO);
            }
            abilityProvideDubboCustomInputMapper.insertRecords(abilityProvideDubboCustomInputPOList);
        }
    }

    /**
     * HSF counterpart of saveAbilityProvideDubboCustom, writing to the HSF custom and input tables
     * with the same null-or-empty rule for input params.
     */
    private void saveAbilityProvidHsfCustom(SaveAbilityDeployReqBO saveAbilityDeployReqBO) {

        AbilityProvideHsfCustomPO abilityProvideHsfCustomPO = new AbilityProvideHsfCustomPO();
        abilityProvideHsfCustomPO.setProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());
        abilityProvideHsfCustomPO.setInterfaceName(saveAbilityDeployReqBO.getExtendData().getFormData().getInterfaceName());
        abilityProvideHsfCustomPO.setMethodName(saveAbilityDeployReqBO.getExtendData().getFormData().getMethodName());
        abilityProvideHsfCustomPO.setGroupName(saveAbilityDeployReqBO.getExtendData().getFormData().getGroupName());
        abilityProvideHsfCustomPO.setVersion(saveAbilityDeployReqBO.getExtendData().getFormData().getVersion());
        abilityProvideHsfCustomMapper.insertSelective(abilityProvideHsfCustomPO);

        List<AbilityProvideHsfCustomInputPO> abilityProvideHsfCustomInputPOArrayList = new ArrayList<>();
        List<SaveAbilityDeployInputParams> saveAbilityDeployInputParamsList = saveAbilityDeployReqBO.getExtendData().getInputParams();
        if (saveAbilityDeployInputParamsList != null && saveAbilityDeployInputParamsList.size() > 0) {
            for (SaveAbilityDeployInputParams saveAbilityDeployInputParams : saveAbilityDeployInputParamsList) {
                AbilityProvideHsfCustomInputPO abilityProvideHsfCustomInputPO = BeanMapper.map(saveAbilityDeployInputParams, AbilityProvideHsfCustomInputPO.class);
                abilityProvideHsfCustomInputPO.setProvideDeployId(saveAbilityDeployReqBO.getProvideDeployId());
                abilityProvideHsfCustomInputPOArrayList.add(abilityProvideHsfCustomInputPO);
            }
            abilityProvideHsfCustomInputMapper.insertRecords(abilityProvideHsfCustomInputPOArrayList);
        }
    }


}
