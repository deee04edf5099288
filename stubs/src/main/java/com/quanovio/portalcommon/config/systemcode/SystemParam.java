// Replacement for the maker's library class com.quanovio.portalcommon.config.systemcode.SystemParam (not served by any registry): written from its callers.
package com.quanovio.portalcommon.config.systemcode;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * System settings: syncWay is how data reaches the core nodes ("redis", "mq" or "api").
 */
@Data
@Component
@ConfigurationProperties("system.parma")
public class SystemParam {

    private String syncWay;
}
