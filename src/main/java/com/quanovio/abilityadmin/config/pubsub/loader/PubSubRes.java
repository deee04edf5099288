/*
 * Picks the publish/subscribe client for the configured sync way from the PubSubClient beans
 * Spring injects into the map, keyed by bean name.
 */
package com.quanovio.abilityadmin.config.pubsub.loader;

import com.quanovio.abilityadmin.config.pubsub.PubSubClient;
import com.quanovio.portalcommon.config.systemcode.SystemParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@SuppressWarnings("all")
public class PubSubRes {
    private static final Logger log = LoggerFactory.getLogger(PubSubRes.class);

    @Autowired
    private SystemParam systemParam;

    @Autowired(required = false)
    private Map<String, PubSubClient> pubSubClientMap = new ConcurrentHashMap<>();

    public PubSubClient getClient() {
        // When getSyncWay returns mq, the key is mqPubSubClient, which is the bean name of
        // PubSubMqClient; a sync way with no matching bean yields null.
        return pubSubClientMap.get(systemParam.getSyncWay() + "PubSubClient");
    }

}
