// Replacement for the maker's library class com.quanovio.plugin.mq.proxy.status.ProxyConsumerStatus (not served by any registry): written from its callers.
package com.quanovio.plugin.mq.proxy.status;

public enum ProxyConsumerStatus {
    CONSUME_SUCCESS,
    RECONSUME_LATER
}
