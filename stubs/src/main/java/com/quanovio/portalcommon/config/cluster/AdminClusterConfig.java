// Replacement for the maker's library class com.quanovio.portalcommon.config.cluster.AdminClusterConfig (not served by any registry): written from its callers.
package com.quanovio.portalcommon.config.cluster;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * This admin instance in the admin cluster: its unique name, whether it holds the master role
 * now, and the heartbeat keys of the live core nodes.
 */
@Data
@Component
@ConfigurationProperties("admin.cluster")
public class AdminClusterConfig {

    private String name = "ability-admin";

    private volatile boolean master;

    private List<String> coreHeart = new CopyOnWriteArrayList<>();
}
