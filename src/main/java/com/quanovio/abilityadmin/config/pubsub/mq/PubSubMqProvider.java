/*
 * Publishes the caller's tag and value on the admin2web subject, normalised through ChannelNaming,
 * using the producer bean named exteriorProvider. It then logs a shortened copy of the value.
 * PubSubMqClient.publish delegates here.
 */
package com.quanovio.abilityadmin.config.pubsub.mq;

import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.config.pubsub.properties.PubSubResProperties;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageProducer;
import com.quanovio.plugin.mq.proxy.ProxySendResult;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@ConditionalOnProperty(prefix = "system.parma",name = "syncWay",havingValue = "mq")
@Component
public class PubSubMqProvider {
    private static final Logger log = LoggerFactory.getLogger(PubSubMqProvider.class);

    @Resource(name = "exteriorProvider")
    private ProxyMessageProducer proxyMessageProducer;

    @Autowired
    private PubSubResProperties pubSubResProperties;

    @Value("${atp.channel.value.size:200}")
    private int channelValueSize;

    public void provideMessage(String tag,String value) {
        ProxySendResult proxySendResult = null;
        try {
            // Only the subject is normalised; the tag is passed through exactly as the caller gave
            // it.
            ProxyMessage message = new ProxyMessage(ChannelNaming.get(pubSubResProperties.getAdmin2web()), tag, value);
            proxyMessageProducer.send(message);
            log.info("MQ 推送通道：topic={} tag={} value={}",
                    message.getSubject(),
                    message.getTag(),
                    value.substring(0, value.length() > channelValueSize ? channelValueSize : value.length()));
        } catch (Exception e) {
            e.printStackTrace();
            // Failures from building, sending or logging are printed to stderr and rethrown as
            // ZTBusinessException with the original message, so they reach the caller of publish.
            throw new ZTBusinessException("exterior send message failed！ " + e.getMessage());
        }
    }

}
