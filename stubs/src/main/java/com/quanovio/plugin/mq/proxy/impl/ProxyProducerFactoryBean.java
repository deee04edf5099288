// Replacement for the maker's library class com.quanovio.plugin.mq.proxy.impl.ProxyProducerFactoryBean (not served by any registry): written from its callers.
package com.quanovio.plugin.mq.proxy.impl;

import com.quanovio.plugin.mq.proxy.DefaultProxyMessageConfig;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageProducer;
import com.quanovio.plugin.mq.proxy.ProxySendResult;
import com.quanovio.plugin.mq.proxy.support.ProxyMessageDispatcher;

import lombok.Getter;
import lombok.Setter;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Producer bean with the group id of its message config; it sends between startup and shutdown.
 */
public class ProxyProducerFactoryBean implements ProxyMessageProducer, ApplicationContextAware {

    @Getter
    @Setter
    private DefaultProxyMessageConfig messageConfig;

    private ApplicationContext applicationContext;

    private volatile ProxyMessageDispatcher dispatcher;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void startup() {
        dispatcher = applicationContext.getBean(ProxyMessageDispatcher.class);
    }

    public void shutdown() {
        dispatcher = null;
    }

    @Override
    public ProxySendResult send(ProxyMessage message) {
        ProxyMessageDispatcher current = dispatcher;
        if (current == null) {
            throw new IllegalStateException("MQ proxy producer " + (messageConfig == null ? null : messageConfig.getId()) + " is not started");
        }
        current.dispatch(message);
        return new ProxySendResult();
    }
}
