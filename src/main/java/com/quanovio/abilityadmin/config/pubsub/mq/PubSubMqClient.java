/*
 * MQ-backed PubSubClient, active only when system.parma.syncWay is mq, that hands each publish to
 * PubSubMqProvider.
 */
package com.quanovio.abilityadmin.config.pubsub.mq;

import com.quanovio.abilityadmin.config.pubsub.PubSubClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Service("mqPubSubClient")
@Primary
@ConditionalOnProperty(prefix = "system.parma",name = "syncWay",havingValue = "mq")
public class PubSubMqClient implements PubSubClient {

    @Autowired
    PubSubMqProvider pubSubMqProvider;

    @Override
    public void publish(String channel, String value) {
        // The channel becomes the message tag, not the topic; the provider always uses the
        // admin2web name as the subject. subscribe has an empty body.
        pubSubMqProvider.provideMessage(channel, value);
    }

    @Override
    public void subscribe(String channel) {

    }

}
