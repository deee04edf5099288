// Replacement for the maker's library class com.quanovio.plugin.mq.proxy.ProxyMessageConsumer (not served by any registry): written from its callers.
package com.quanovio.plugin.mq.proxy;

import com.quanovio.plugin.mq.proxy.status.ProxyConsumerStatus;

/**
 * Receives the messages of the subject and tags of its DefaultProxyMessageConfig.
 */
public interface ProxyMessageConsumer {

    ProxyConsumerStatus onMessage(ProxyMessage message);
}
