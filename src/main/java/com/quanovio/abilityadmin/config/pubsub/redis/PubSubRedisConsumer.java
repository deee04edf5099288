/*
 * Listens on the Redis channel subscribed by PubSubRedisConfiguration and forwards each message
 * body, as a string, to PubSubMsgHandler.redisCoreNodeDeal. The handler is a single injected bean
 * that gets its mappers, services and configuration through setters. init copies this class's
 * injected collaborators into it before every message, so the setters run again on each delivery.
 * It is registered only when syncWay is redis.
 */
package com.quanovio.abilityadmin.config.pubsub.redis;

import com.quanovio.abilityadmin.config.pubsub.PubSubMsgHandler;
import com.quanovio.abilityadmin.config.pubsub.loader.PubSubRes;
import com.quanovio.abilityadmin.mapper.AbilityProvideDeployMapper;
import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.mapper.NodeMapper;
import com.quanovio.abilityadmin.system.service.SyncDataService;
import com.quanovio.abilityadmin.system.service.SysService;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.cache.CacheClient;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import com.quanovio.portalcommon.config.systemcode.SystemParam;

import javax.annotation.Resource;

import org.redisson.api.listener.MessageListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "system.parma", name = "syncWay", havingValue = "redis")
public class PubSubRedisConsumer implements MessageListener {
    private static final Logger log = LoggerFactory.getLogger(PubSubRedisConsumer.class);
    @Autowired
    private PubSubMsgHandler pubSubMsgHandler;
    @Autowired
    CacheClient cacheClient;
    @Resource
    NodeMapper nodeMapper;
    @Resource
    ClusterMapper clusterMapper;
    @Resource
    SystemParam systemParam;
    @Autowired
    AdminClusterConfig adminClusterConfig;
    @Autowired
    SyncDataService syncDataService;
    @Resource
    PubSubRes pubSubRes;
    @Resource
    SysService sysService;
    @Resource
    AbilityProvideDeployMapper abilityProvideDeployMapper;
    @Resource
    private AuthorityService authorityService;

    /**
     * Pushes nine of this bean's injected collaborators into the handler. Every call overwrites
     * the previous values with the same instances.
     */
    public void init(){
        pubSubMsgHandler.setCacheClient(cacheClient);
        pubSubMsgHandler.setNodeMapper(nodeMapper);
        pubSubMsgHandler.setClusterMapper(clusterMapper);
        pubSubMsgHandler.setSystemParam(systemParam);
        pubSubMsgHandler.setAdminClusterConfig(adminClusterConfig);
        pubSubMsgHandler.setSyncDataService(syncDataService);
        pubSubMsgHandler.setPubSubRes(pubSubRes);
        pubSubMsgHandler.setSysService(sysService);
        pubSubMsgHandler.setAbilityProvideDeployMapper(abilityProvideDeployMapper);
    }

    /**
     * The channel argument is not used, so messages from any channel this listener is bound to get
     * the same handling.
     */
    @Override
    public void onMessage(CharSequence channel, Object msg) {
        // Runs before the handler call so that all the setters have been applied before
        // redisCoreNodeDeal executes.
        init();
        // String.valueOf turns a null message into the text null rather than throwing.
        pubSubMsgHandler.redisCoreNodeDeal(String.valueOf(msg));
    }
}
