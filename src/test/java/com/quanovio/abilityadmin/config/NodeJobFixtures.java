/*
 * Shared helpers for the node job tests. They insert cluster and deployment rows through the base
 * class's insert and jdbc, build heartbeat keys and node messages, and publish and subscribe on
 * the Redis channels the admin uses. Row helpers return generated ids so each test can find its
 * own rows. The key built by node() is what heartbeat() parses back into a message, so the two
 * must keep the same format. waitUntil and next bound every wait to about 20 seconds.
 */
package com.quanovio.abilityadmin.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.config.pubsub.properties.PubSubResProperties;
import com.quanovio.abilityadmin.support.JobTest;
import com.quanovio.atp.base.constant.ConstantBaseVersion;
import com.quanovio.plugin.cache.CacheClient;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import org.springframework.beans.factory.annotation.Autowired;






import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.assertj.core.api.Assertions.assertThat;

/** Rows, heartbeats and channels shared by the system, cluster and pub/sub job tests. */
public abstract class NodeJobFixtures extends JobTest {

    @Autowired
    protected CacheClient cacheClient;
    @Autowired
    protected AdminClusterConfig adminClusterConfig;
    @Autowired
    protected ConstantBaseVersion constantBaseVersion;
    @Autowired
    protected PubSubResProperties pubSubResProperties;


    /**
     * Inserts a tenant-1 cluster named "集群" plus the given ename and returns its generated id.
     */
    protected long cluster(String uniq) {
        return insert("INSERT INTO cluster (hirer_id, cluster_name, cluster_ename, create_user_id, create_time) VALUES (1, ?, ?, 1, NOW())",
                "集群" + uniq, uniq);
    }

    /**
     * Tenant 1's provider app with regions A and B bound to the cluster, a PushClient ability of it deployed in region A
     * (trace id = uniq, two nodes still to report) and a second, WebClient ability deployed in region B.
     */
    protected Map<String, Long> deployed(String uniq, long clusterId) {
        // LinkedHashMap keeps the keys in insertion order: app, regionA, regionB, push, web.
        Map<String, Long> ids = new LinkedHashMap<>();
        ids.put("app", insert("INSERT INTO app (hirer_id, app_name, app_code, attend_status, is_provider) VALUES (1, ?, ?, 1, 1)", "应用" + uniq, uniq));
        for (String r : new String[]{"A", "B"}) {
            ids.put("region" + r, insert("INSERT INTO region (hirer_id, region_name, region_code, region_type, attend_status) VALUES (1, ?, ?, 0, 1)",
                    "分区" + r + uniq, uniq + r));
            // Binds each region of the app to the cluster; ClusterJobTest shows that such a
            // binding alone blocks the cluster's deletion.
            jdbc.update("INSERT INTO app_region (hirer_id, app_code, region_code, cluster_id) VALUES (1, ?, ?, ?)", uniq, uniq + r, clusterId);
        }
        String[][] abilities = {{"push", "1.0", "PushClient", "A"}, {"web", "V2", "WebClient", "B"}};
        for (String[] a : abilities) {
            ids.put(a[0], insert("INSERT INTO ability (hirer_id, ability_name, ability_ename, ability_version, input_protocal, output_protocal,"
                    + " output_client, is_draft, attend_status) VALUES (1, ?, ?, ?, 'json', 'json', ?, 1, 1)", a[0], uniq + a[0], a[1], a[2]));
            long abilityApp = insert("INSERT INTO ability_app (hirer_id, ability_ename, ability_version, app_code, relation_type) VALUES (1, ?, ?, ?, 1)",
                    uniq + a[0], a[1], uniq);
            // provide_deploy_id is written explicitly, so the next id is taken as the current
            // maximum plus one, which is 1 on an empty table.
            long deployId = jdbc.queryForObject("SELECT COALESCE(MAX(provide_deploy_id), 0) + 1 FROM ability_provide_deploy", Long.class);
            // Each deployment starts with deploy_status 1 and a status that expects two nodes,
            // both listed as failed; its trace id is uniq plus the ability's short name.
            jdbc.update("INSERT INTO ability_provide_deploy (provide_deploy_id, ability_app_id, cluster_id, region_code, deploy_status, attend_status,"
                    + " status_description, trace_id) VALUES (?, ?, ?, ?, 1, 1, ?, ?)", deployId, abilityApp, clusterId, uniq + a[3],
                    "{\"count\":2,\"success\":[],\"failed\":[\"n1\",\"n2\"]}", uniq + a[0]);
        }
        return ids;
    }

    /** The heartbeat key a gateway node of the cluster keeps alive. */
    protected String node(long clusterId, int n) {
        return constantBaseVersion.getWEB_NODES_HEARTBEAT() + clusterId + "-127.0.9." + n + "-" + (9000 + n) + "-<node" + n + ">";
    }

    protected void beat(String node) {
        // The value carries only a start time and is cached with a lifetime of 120.
        cacheClient.set(node, "{\"startTime\":\"1700000000000\"}", 120);
    }

    protected static JSONObject heartbeat(String node) {
        String[] parts = node.substring(node.lastIndexOf(':') + 1).split("-");
        JSONObject msg = message("HEARTBEAT");
        msg.put("name", node);
        msg.put("nodeBo", Map.of("clusterId", Long.valueOf(parts[0]), "nodeIp", parts[1], "port", Integer.valueOf(parts[2])));
        return msg;
    }

    protected static JSONObject message(String code) {
        JSONObject msg = new JSONObject();
        msg.put("code", code);
        return msg;
    }

    /** Publishes a node message on this admin's web2admin channel. */
    protected void send(JSONObject msg) {
        // ChannelNaming is applied to the whole web2admin-plus-admin-name string, which is the
        // channel this admin listens on.
        cacheClient.publish(ChannelNaming.get(pubSubResProperties.getWeb2admin() + "_" + adminClusterConfig.getName()), msg.toJSONString());
    }

    /** The messages the admin publishes to the node with this heartbeat key. */
    protected BlockingQueue<String> listen(String node) {
        BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        // Subscribes to admin2web plus the node's channel name; the callback adds messages from
        // the subscriber thread, so the queue must be thread-safe.
        cacheClient.subscribe((channel, msg) -> queue.add(msg.toString()), ChannelNaming.get(pubSubResProperties.getAdmin2web()) + "_" + ChannelNaming.get(node));
        return queue;
    }

    /** The next message with this code, within 20 seconds. */
    protected static JSONObject next(BlockingQueue<String> queue, String code) throws InterruptedException {
        // Skips messages with other codes; each poll waits up to 20 seconds, and a silent gap of
        // that length ends the loop.
        for (String msg = queue.poll(20, TimeUnit.SECONDS); msg != null; msg = queue.poll(20, TimeUnit.SECONDS)) {
            if (code.equals(JSON.parseObject(msg).getString("code"))) {
                return JSON.parseObject(msg);
            }
        }
        throw new AssertionError("no " + code + " message");
    }

    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Checks up to 100 times, 200 ms apart, for about 20 seconds in all; the final assertion
        // fails the test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(200);
        }
        assertThat(done.getAsBoolean()).isTrue();
    }

    /** The WEB_NODES entries of the cluster. */
    protected JSONObject[] webNodes(long clusterId) {
        Object nodes = cacheClient.get(constantBaseVersion.getWEB_NODES());
        // Returns an empty array when WEB_NODES is absent or has no entry for the cluster, and
        // otherwise the entries in stored order.
        return nodes == null || JSON.parseObject(nodes.toString()).getJSONArray(String.valueOf(clusterId)) == null ? new JSONObject[0]
                : JSON.parseObject(nodes.toString()).getJSONArray(String.valueOf(clusterId)).toArray(new JSONObject[0]);
    }
}
