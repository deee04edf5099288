/*
 * When system.parma.syncWay is mq, wires the MQ side of publish/subscribe. It defines a message
 * config whose id is the normalised cluster name, a producer that starts and shuts down with the
 * context, and a consumer. PubSubMqProvider sends outgoing messages through the producer named
 * exteriorProvider, which it injects by that name. Incoming messages reach the consumer on the
 * normalised web2admin subject. Every name passes through ChannelNaming, so producer and consumer
 * names follow one form.
 */
package com.quanovio.abilityadmin.config.pubsub.mq;

import cn.hutool.core.convert.Convert;

import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.config.pubsub.properties.PubSubResProperties;
import com.quanovio.atp.base.constant.ConstantBaseVersion;
import com.quanovio.plugin.mq.proxy.DefaultProxyMessageConfig;
import com.quanovio.plugin.mq.proxy.impl.ProxyProducerFactoryBean;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(prefix = "system.parma",name = "syncWay",havingValue = "mq")
public class PubSubMqConfiguration {
    private static final Logger log = LoggerFactory.getLogger(PubSubMqConfiguration.class);

    @Autowired
    private PubSubResProperties pubSubResProperties;

    @Autowired
    private ConstantBaseVersion constantBaseVersion;

    /**
     * ATP集群配置
     */
    @Autowired
    AdminClusterConfig adminClusterConfig;

    @Bean(value = "defaultExteriorProxyMessageConfig")
    public DefaultProxyMessageConfig defaultProxyMessageConfig() {
        DefaultProxyMessageConfig defaultProxyMessageConfig = new DefaultProxyMessageConfig();
        defaultProxyMessageConfig.setId(ChannelNaming.get(adminClusterConfig.getName()));
        return defaultProxyMessageConfig;
    }

    /**
     * 对外消息生产者
     */
    @Bean(value = "exteriorProvider", initMethod = "startup", destroyMethod = "shutdown")
    public ProxyProducerFactoryBean exteriorProducerFactoryBean() {
        ProxyProducerFactoryBean proxyProducerFactoryBean = new ProxyProducerFactoryBean();
        // Calling the bean method inside a @Configuration class returns the registered
        // defaultExteriorProxyMessageConfig singleton rather than a new instance, under Spring's
        // default proxying.
        proxyProducerFactoryBean.setMessageConfig(defaultProxyMessageConfig());
        return proxyProducerFactoryBean;
    }

    @Bean
    public PubSubMqConsumer exteriorMqConsumer() {
        log.info("系统装载MQ数据消费者：PubSubMqConsumer");
        // The consumer is built with new, yet its @Autowired handler is still filled, because
        // Spring injects into objects returned from @Bean methods.
        PubSubMqConsumer pubSubMqConsumer = new PubSubMqConsumer();
        pubSubMqConsumer.setId(ChannelNaming.get(adminClusterConfig.getName()));
        // The same normalised cluster name serves as the consumer id and as its only tag.
        pubSubMqConsumer.setTags(Convert.toStrArray(ChannelNaming.get(adminClusterConfig.getName())));
        pubSubMqConsumer.setSubject(ChannelNaming.get(pubSubResProperties.getWeb2admin()));
        log.info("MQ 订阅通道：topic={} tags={} id={}", pubSubMqConsumer.getSubject(), pubSubMqConsumer.getTags(), pubSubMqConsumer.getId());
        return pubSubMqConsumer;
    }

}
