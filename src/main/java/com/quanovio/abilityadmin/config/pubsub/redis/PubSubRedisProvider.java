/*
 * Publishes a string value on a Redis channel through CacheClient, normalising the channel name
 * first. A name that starts with neither the admin2web nor the web2admin channel, each run through
 * ChannelNaming.get, gets the admin2web channel and an underscore in front. Exceptions thrown
 * inside the try block are logged with the final channel name and are not rethrown.
 */
package com.quanovio.abilityadmin.config.pubsub.redis;

import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.config.pubsub.properties.PubSubResProperties;
import com.quanovio.plugin.cache.CacheClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * 数据推送服务
 *
 */
@Component
@ConditionalOnProperty(prefix = "system.parma", name = "syncWay", havingValue = "redis")
public class PubSubRedisProvider {
    private static final Logger log = LoggerFactory.getLogger(PubSubRedisProvider.class);
    /**
     * 事件通知配置
     */
    @Autowired
    private PubSubResProperties pubSubResProperties;

    @Autowired
    private CacheClient cacheClient;

    /**
     * Maximum number of value characters written to the info log. It defaults to 200 when
     * atp.channel.value.size is unset.
     */
    @Value("${atp.channel.value.size:200}")
    private int channelValueSize;

    public void provideMessage(String channel, String value) {

        // Boolean.FALSE.equals on the autoboxed results is a plain negation. Example: with
        // admin2web a2w, channel node1 becomes ChannelNaming.get(a2w) + "_node1", while a channel
        // that already starts with either prefix passes unchanged.
        if (Boolean.FALSE.equals(channel.startsWith(ChannelNaming.get(pubSubResProperties.getAdmin2web())))
                && Boolean.FALSE.equals(channel.startsWith(ChannelNaming.get(pubSubResProperties.getWeb2admin())))) {
            channel = ChannelNaming.get(pubSubResProperties.getAdmin2web()) + "_" + channel;
        }
        try {
            cacheClient.publish(channel, value);
            // The log keeps at most channelValueSize characters. With the default of 200, a
            // 500-character value logs its first 200 characters, and a 50-character value logs
            // whole.
            log.info("REDIS 推送通道：channel={}  value={}", channel,
                    value.substring(0, value.length() > channelValueSize ? channelValueSize : value.length()));
        } catch (Exception e) {
            log.error("publish channel error,{} --- {}", channel, e.getMessage());
        }
    }

}
