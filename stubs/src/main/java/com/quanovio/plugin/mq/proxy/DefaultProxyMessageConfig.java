// Replacement for the maker's library class com.quanovio.plugin.mq.proxy.DefaultProxyMessageConfig (not served by any registry): written from its callers.
package com.quanovio.plugin.mq.proxy;

import lombok.Data;

/**
 * Settings of a producer or consumer: its group id, the subject (topic) and the tags it takes.
 */
@Data
public class DefaultProxyMessageConfig {

    private String id;

    private String subject;

    private String[] tags;
}
