// Replacement for the maker's library class com.quanovio.authority.config.none.NoneInterfaceConfig (not served by any registry): written from its callers.
package com.quanovio.authority.config.none;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The user and tenant used when a request carries no signed-in user.
 */
@Data
@Component
@ConfigurationProperties("authority.none")
public class NoneInterfaceConfig {

    private String userId = "1";

    private String tenantId = "1";
}
