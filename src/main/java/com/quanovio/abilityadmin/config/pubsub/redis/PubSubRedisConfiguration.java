/*
 * At startup, subscribes PubSubRedisConsumer to this admin cluster's incoming Redis channel
 * through CacheClient. This happens only when syncWay is redis. The channel name joins the
 * web2admin property with the cluster name from AdminClusterConfig, so the name differs per
 * cluster. Each message published there is delivered to PubSubRedisConsumer.onMessage.
 */
package com.quanovio.abilityadmin.config.pubsub.redis;

import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.config.pubsub.properties.PubSubResProperties;
import com.quanovio.plugin.cache.CacheClient;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Redis 数据消费者
 *
 */
@Configuration
@ConditionalOnProperty(prefix = "system.parma", name = "syncWay", havingValue = "redis")
public class PubSubRedisConfiguration {
    private static final Logger log = LoggerFactory.getLogger(PubSubRedisConfiguration.class);
    @Autowired
    private PubSubResProperties pubSubResProperties;

    @Autowired
    private CacheClient cacheClient;
    @Autowired
    private PubSubRedisConsumer pubSubRedisConsumer;

    @Autowired
    AdminClusterConfig adminClusterConfig;

    /**
     * 外部 Redis 通道的数据消费
     *
     */
    @Bean
    @PostConstruct
    public void exteriorRedisConsumer() {
        // Example: web2admin w2a and cluster name c1 build the string w2a_c1, which is then passed
        // to ChannelNaming.get. A null property would put the text null into that string.
        String pushChannel = ChannelNaming.get(pubSubResProperties.getWeb2admin()+"_"+adminClusterConfig.getName());
        log.info("系统装载Redis数据消费者：PubSubRedisConsumer");
        log.info("Redis 订阅通道：{}",pushChannel);
        // The consumer bean is injected above, so it is fully built before it is registered as the
        // listener.
        cacheClient.subscribe(pubSubRedisConsumer,
                pushChannel);
    }

    @Autowired
    public PubSubRedisConfiguration() {}

}
