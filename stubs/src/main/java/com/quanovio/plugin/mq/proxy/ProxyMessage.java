// Replacement for the maker's library class com.quanovio.plugin.mq.proxy.ProxyMessage (not served by any registry): written from its callers.
package com.quanovio.plugin.mq.proxy;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One message: the subject (topic) it goes to, its tag and its text.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProxyMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String subject;

    private String tag;

    private String content;
}
