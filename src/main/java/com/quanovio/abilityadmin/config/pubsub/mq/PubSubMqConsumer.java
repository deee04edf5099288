/*
 * Receives MQ messages for this admin and passes each message body to
 * PubSubMsgHandler.redisCoreNodeDeal.
 */
package com.quanovio.abilityadmin.config.pubsub.mq;

import com.quanovio.abilityadmin.config.pubsub.PubSubMsgHandler;
import com.quanovio.plugin.mq.proxy.DefaultProxyMessageConfig;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageConsumer;
import com.quanovio.plugin.mq.proxy.status.ProxyConsumerStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PubSubMqConsumer extends DefaultProxyMessageConfig implements ProxyMessageConsumer {
    private static final Logger log = LoggerFactory.getLogger(PubSubMqConsumer.class);

    @Autowired
    private PubSubMsgHandler pubSubMsgHandler;

    @Override
    public ProxyConsumerStatus onMessage(ProxyMessage message) {
        // Any handler exception is logged by its message alone, without a stack trace. The method
        // still returns CONSUME_SUCCESS, so every message is reported as consumed whether or not
        // handling worked.
        try {
            pubSubMsgHandler.redisCoreNodeDeal(message.getContent());
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return ProxyConsumerStatus.CONSUME_SUCCESS;
    }

}
