/*
 * Sends outgoing messages over Redis publish/subscribe by passing them to PubSubRedisProvider. It
 * is registered as the redisPubSubClient bean only when system.parma.syncWay is redis. subscribe
 * has an empty body; incoming messages reach PubSubRedisConsumer, which PubSubRedisConfiguration
 * subscribes at startup.
 */
package com.quanovio.abilityadmin.config.pubsub.redis;

import com.quanovio.abilityadmin.config.pubsub.PubSubClient;
import com.quanovio.portalcommon.config.redis.PubSubRedisBaseClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 发布订阅客户端 - Redis实现
 *
 */
@Service("redisPubSubClient")
@ConditionalOnProperty(prefix = "system.parma", name = "syncWay", havingValue = "redis")
public class PubSubRedisClient extends PubSubRedisBaseClient implements PubSubClient {
    private static final Logger log = LoggerFactory.getLogger(PubSubRedisClient.class);

    @Autowired
    PubSubRedisProvider pubSubRedisProvider;
    /**
     * 接收事件通知
     *
     * @param channel 消息通道
     */
    @Override
    public void subscribe(String channel) {
    }

    /**
     * 调用中转发到MQ
     *
     * @param channel 消息通道
     * @param msg 消息
     */
    @Override
    public void publish(String channel, String msg) {
        // The channel goes through unchanged here. The provider adds the admin2web prefix when the
        // name starts with neither configured channel, so callers may pass a bare name.
        pubSubRedisProvider.provideMessage(channel,msg);
    }

}
