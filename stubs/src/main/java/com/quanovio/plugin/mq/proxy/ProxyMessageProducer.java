// Replacement for the maker's library class com.quanovio.plugin.mq.proxy.ProxyMessageProducer (not served by any registry): written from its callers.
package com.quanovio.plugin.mq.proxy;

public interface ProxyMessageProducer {

    ProxySendResult send(ProxyMessage message);
}
