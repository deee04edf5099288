// Replacement for the maker's library class com.quanovio.plugin.mq.proxy.support.EnablePluginMqProxy (not served by any registry): written from its callers.
package com.quanovio.plugin.mq.proxy.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Turns on delivery of MQ proxy messages to the ProxyMessageConsumer beans.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Import(ProxyMessageDispatcher.class)
public @interface EnablePluginMqProxy {
}
