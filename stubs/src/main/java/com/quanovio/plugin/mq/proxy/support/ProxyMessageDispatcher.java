// Stand-in for the maker's MQ proxy server: delivers messages inside this process.
package com.quanovio.plugin.mq.proxy.support;

import com.quanovio.plugin.mq.proxy.DefaultProxyMessageConfig;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageConsumer;
import com.quanovio.plugin.mq.proxy.status.ProxyConsumerStatus;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * Hands each sent message, in order and on one thread of its own, to every ProxyMessageConsumer
 * bean whose subject equals the message's and whose tags are empty or hold the message's tag.
 */
public class ProxyMessageDispatcher {
    private static final Logger log = LoggerFactory.getLogger(ProxyMessageDispatcher.class);

    private final ApplicationContext applicationContext;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "mq-proxy-dispatcher"));

    public ProxyMessageDispatcher(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void dispatch(ProxyMessage message) {
        executor.execute(() -> applicationContext.getBeansOfType(ProxyMessageConsumer.class).values().stream()
                .filter(consumer -> accepts(consumer, message))
                .forEach(consumer -> deliver(consumer, message)));
    }

    private static boolean accepts(ProxyMessageConsumer consumer, ProxyMessage message) {
        if (!(consumer instanceof DefaultProxyMessageConfig)) {
            return false;
        }
        DefaultProxyMessageConfig config = (DefaultProxyMessageConfig) consumer;
        return message.getSubject() != null && message.getSubject().equals(config.getSubject())
                && (config.getTags() == null || config.getTags().length == 0 || Arrays.asList(config.getTags()).contains(message.getTag()));
    }

    private static void deliver(ProxyMessageConsumer consumer, ProxyMessage message) {
        try {
            if (consumer.onMessage(message) != ProxyConsumerStatus.CONSUME_SUCCESS) {
                log.warn("MQ proxy message not consumed: subject={} tag={}", message.getSubject(), message.getTag());
            }
        } catch (Exception e) {
            log.error("MQ proxy consumer failed: subject={} tag={}", message.getSubject(), message.getTag(), e);
        }
    }

    @PreDestroy
    public void shutdown() {
        executor.shutdown();
    }
}
