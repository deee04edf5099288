// Replacement for the maker's library class com.quanovio.atp.base.constant.ConstantBaseVersion (not served by any registry): written from its callers.
package com.quanovio.atp.base.constant;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Redis key names shared with the gateway cores.
 */
@Component
public class ConstantBaseVersion {

    /** Key of the master admin record. */
    @Value("${atp.redis.master-name:ATP:ADMIN:MASTER}")
    private String masterName;

    /** Key of the cluster id to web node list JSON. */
    @Value("${atp.redis.web-nodes:ATP:WEB_NODES}")
    private String webNodes;

    /** Prefix of the heartbeat keys, followed by clusterId-ip-port-name. */
    @Value("${atp.redis.web-nodes-heartbeat:ATP:WEB_NODES_HEARTBEAT:}")
    private String webNodesHeartbeat;

    public String getMASTER_NAME() {
        return masterName;
    }

    public String getWEB_NODES() {
        return webNodes;
    }

    public String getWEB_NODES_HEARTBEAT() {
        return webNodesHeartbeat;
    }
}
