// Replacement for the maker's library class com.quanovio.plugin.cache.CacheClient (not served by any registry): written from its callers.
package com.quanovio.plugin.cache;

import java.time.Duration;

import javax.annotation.PreDestroy;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.api.listener.MessageListener;
import org.redisson.client.codec.StringCodec;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Redis access through Redisson. Values and messages are plain UTF-8 strings, so the gateway
 * cores and redis-cli read and write the same keys and channels.
 */
@Component
public class CacheClient {

    private final RedissonClient redissonClient;

    public CacheClient(@Value("${spring.redis.host:127.0.0.1}") String host,
                       @Value("${spring.redis.port:6379}") int port) {
        Config config = new Config();
        config.setCodec(StringCodec.INSTANCE);
        config.useSingleServer().setAddress("redis://" + host + ":" + port);
        this.redissonClient = Redisson.create(config);
    }

    /** The value of the key, or null when it does not exist. */
    public Object get(String key) {
        return redissonClient.getBucket(key, StringCodec.INSTANCE).get();
    }

    public void set(String key, String value) {
        redissonClient.getBucket(key, StringCodec.INSTANCE).set(value);
    }

    public void set(String key, String value, int ttlSeconds) {
        redissonClient.getBucket(key, StringCodec.INSTANCE).set(value, Duration.ofSeconds(ttlSeconds));
    }

    public boolean expire(String key, int seconds) {
        return redissonClient.getBucket(key, StringCodec.INSTANCE).expire(Duration.ofSeconds(seconds));
    }

    public boolean delete(String key) {
        return redissonClient.getBucket(key, StringCodec.INSTANCE).delete();
    }

    public long publish(String channel, String message) {
        return redissonClient.getTopic(channel, StringCodec.INSTANCE).publish(message);
    }

    /** The listener receives each message on the channel as a String. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public int subscribe(MessageListener listener, String channel) {
        return redissonClient.getTopic(channel, StringCodec.INSTANCE).addListener(String.class, listener);
    }

    @PreDestroy
    public void shutdown() {
        redissonClient.shutdown();
    }
}
