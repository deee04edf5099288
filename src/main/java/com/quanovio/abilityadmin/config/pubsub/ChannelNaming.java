/*
 * Turns a String or a NodePO into an uppercase channel name, so names built from hosts, ports and
 * cluster ids share one flattened form.
 */
package com.quanovio.abilityadmin.config.pubsub;

import com.quanovio.abilityadmin.model.po.NodePO;
import com.quanovio.portalcommon.util.GsonUtil;

import java.util.Locale;

public class ChannelNaming {
    public static String get(Object obj) {
        String string = "";
        if (obj instanceof String) {
            string = String.valueOf(obj);
        } else if (obj instanceof NodePO) {
            // The object is round-tripped through JSON to get a NodePO copy; any other input type,
            // or null, leaves the string empty.
            NodePO nodePO = GsonUtil.fromJson(GsonUtil.toJson(obj), NodePO.class);
            string = "atp-push-" + nodePO.getNodeIp() + "-" + nodePO.getPort() + "-" + nodePO.getClusterId();
        }
        return string
                .replace(":", "_")
                .replace("-", "_")
                .replace(".", "_")
                .replace("{", "")
                .replace("}", "")
                .toUpperCase(Locale.ROOT);
    }
}
