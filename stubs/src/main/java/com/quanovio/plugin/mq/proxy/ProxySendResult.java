// Replacement for the maker's library class com.quanovio.plugin.mq.proxy.ProxySendResult (not served by any registry): written from its callers.
package com.quanovio.plugin.mq.proxy;

/**
 * Result of a send that was accepted for delivery.
 */
public class ProxySendResult {
}
