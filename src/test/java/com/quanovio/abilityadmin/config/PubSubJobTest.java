/*
 * Publishes the messages gateway nodes send on Redis to this admin's web2admin channel and checks
 * their effects. These are WEB_NODES entries, node rows, coreHeart keys, deployment rows, cache
 * lists, replies on the admin2web channel and log lines. Processing is asynchronous, so every
 * effect is awaited with waitUntil or next rather than read right after sending. Subscriptions
 * made through listen are opened before the message that triggers a reply, so the reply cannot be
 * missed. Heartbeat keys added to coreHeart are removed in finally.
 */
package com.quanovio.abilityadmin.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.AbilityMqBaseService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import static org.assertj.core.api.Assertions.assertThat;

/** The messages the gateway nodes publish to the admin on Redis, and what the admin stores or publishes back. */
@ExtendWith(OutputCaptureExtension.class)
class PubSubJobTest extends NodeJobFixtures {

    @Autowired
    private AbilityMqBaseService abilityMqBaseService;

    @Test
    void heartbeatRegistersEveryNodeOfTheCluster() throws Exception {
        long clusterId = cluster(unique("hb"));
        List<String> nodes = Arrays.asList(node(clusterId, 1), node(clusterId, 2), node(clusterId, 3));
        // Subscribes before the heartbeats so the NOTIFY for the first node is not missed.
        BlockingQueue<String> first = listen(nodes.get(0));
        try {
            // Heartbeat keys are set before the messages, so each node has a live key when its
            // message is handled.
            nodes.forEach(this::beat);
            nodes.forEach(n -> send(heartbeat(n)));
            waitUntil(() -> webNodes(clusterId).length == 3);
            // Only the first node is listened to, and its NOTIFY names its ip:port and cluster.
            assertThat(next(first, "NOTIFY").getString("msg")).isEqualTo("新增节点：127.0.9.1:9001  集群：" + clusterId);
            // a second heartbeat of the first node keeps the later nodes of the cluster and refreshes its own entry;
            // another instance at the same ip:port gets an entry of its own
            String second = nodes.get(0).replace("<node1>", "<node1b>");
            beat(second);
            send(heartbeat(second));
            waitUntil(() -> webNodes(clusterId)[0].getJSONArray("efficientNodes").size() == 2);
            send(heartbeat(nodes.get(0)));
            // Re-sending the first node's heartbeat moves it after <node1b> in the list instead of
            // adding it twice.
            waitUntil(() -> List.of("<node1b>", "<node1>").equals(webNodes(clusterId)[0].getJSONArray("efficientNodes").stream()
                    .map(n -> ((JSONObject) n).getString("name")).toList()));
            // The count is stored as a string.
            assertThat(webNodes(clusterId)[0].getString("efficientNodeCount")).isEqualTo("2");
            assertThat(webNodes(clusterId)).extracting(n -> n.getString("nodeIp")).containsExactly("127.0.9.1", "127.0.9.2", "127.0.9.3");
            assertThat(jdbc.queryForList("SELECT node_ip FROM node WHERE cluster_id = ? AND valid_flag = 1", String.class, clusterId))
                    .containsExactlyInAnyOrder("127.0.9.1", "127.0.9.2", "127.0.9.3");
            // The first node's repeated heartbeat puts its key after the other two in coreHeart.
            assertThat(adminClusterConfig.getCoreHeart()).containsSubsequence(nodes.get(1), nodes.get(2), nodes.get(0));

            // a node of a cluster without a row is cached but gets no node row
            long ghost = clusterId + 1_000_000_000L;
            beat(node(ghost, 1));
            send(heartbeat(node(ghost, 1)));
            waitUntil(() -> webNodes(ghost).length == 1);
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM node WHERE cluster_id = ?", Integer.class, ghost)).isZero();
        } finally {
            // Removes the keys of both clusters by their cluster-id-and-IP prefix.
            adminClusterConfig.getCoreHeart().removeIf(n -> n.contains(clusterId + "-127.0.9.") || n.contains((clusterId + 1_000_000_000L) + "-127.0.9."));
        }
    }

    @Test
    void pubsubAnswersTheNodeWithItsClusterData() throws Exception {
        String uniq = unique("ps");
        long clusterId = cluster(uniq);
        Map<String, Long> ids = deployed(uniq, clusterId);
        String node = node(clusterId, 1);
        // Listens before sending PUBSUB, so the SYNC_DATA reply is not missed.
        BlockingQueue<String> received = listen(node);
        JSONObject msg = message("PUBSUB");
        msg.put("clusterId", clusterId);
        msg.put("name", node);
        send(msg);
        List<Object> items = next(received, "SYNC_DATA").getJSONObject("syncDataMap").getJSONArray(String.valueOf(clusterId));
        // ability x5, relation, app, region x2, plugin x2, system code, exception, and the exception item appended
        assertThat(items).hasSize(14);
        // Items are JSON strings; item 0 holds the abilities, which are both of those made by
        // deployed().
        assertThat(JSON.parseObject((String) items.get(0)).getJSONObject("data").getJSONArray("ability"))
                .extracting(a -> ((JSONObject) a).getLong("abilityId")).containsExactlyInAnyOrder(ids.get("push"), ids.get("web"));
        // Item 6 carries the app list, holding the one app of deployed().
        assertThat(JSON.parseObject((String) items.get(6)).getJSONObject("data").getJSONArray("app")).hasSize(1);
        // Item 13 is the appended exception item, with a non-empty rsp_code list.
        assertThat(JSON.parseObject((String) items.get(13)).getJSONObject("data").getJSONArray("rsp_code")).isNotEmpty();
    }

    /**
     * success is true only for status 2; msg is a nested JSON string with the trace id, cluster,
     * status, the ability ename (set to the trace) and version 1.0.
     */
    private JSONObject deployReturn(String node, String trace, long clusterId, int status) {
        JSONObject msg = message("DEPLOY_RETURN");
        msg.put("name", node);
        msg.put("clusterId", clusterId);
        msg.put("success", status == 2);
        msg.put("msg", JSON.toJSONString(Map.of("traceId", trace, "clusterId", clusterId, "deployStatus", status, "abilityEname", trace, "abilityVersion", "1.0")));
        return msg;
    }

    private Map<String, Object> deployRow(String trace) {
        // queryForMap expects exactly one row for the trace id.
        return jdbc.queryForMap("SELECT deploy_status, status_description FROM ability_provide_deploy WHERE trace_id = ?", trace);
    }

    @Test
    void deployReturnMovesTheNodeFromFailedToSuccess() throws Exception {
        String uniq = unique("dr");
        long clusterId = cluster(uniq);
        deployed(uniq, clusterId);
        send(deployReturn("n1", uniq + "push", clusterId, 2));
        // n1 moves from failed to success, while deploy_status stays 1 because n2 is still listed
        // as failed.
        waitUntil(() -> deployRow(uniq + "push").get("status_description").toString().contains("\"success\":[\"n1\"]"));
        assertThat(deployRow(uniq + "push")).containsEntry("deploy_status", 1);
        send(deployReturn("n2", uniq + "push", clusterId, 2));
        // After n2 reports, the failed list is empty and the deployment turns to status 2.
        waitUntil(() -> JSON.parseObject(deployRow(uniq + "push").get("status_description").toString()).getJSONArray("failed").isEmpty());
        assertThat(deployRow(uniq + "push")).containsEntry("deploy_status", 2);
        assertThat(JSON.parseObject(deployRow(uniq + "push").get("status_description").toString()).getJSONArray("success")).containsExactly("n1", "n2");

        // a failure is stored as reported; an unreadable stored status turns a success into a failure
        send(deployReturn("n1", uniq + "web", clusterId, 3));
        waitUntil(() -> Integer.valueOf(3).equals(deployRow(uniq + "web").get("deploy_status")));
        assertThat(deployRow(uniq + "web").get("status_description").toString()).contains("\"failed\":[\"n1\",\"n2\"]");
        // Replaces the stored status with text that is not JSON and resets the status to 1, so the
        // success sent next has nothing to parse.
        jdbc.update("UPDATE ability_provide_deploy SET status_description = 'x', deploy_status = 1 WHERE trace_id = ?", uniq + "web");
        send(deployReturn("n1", uniq + "web", clusterId, 2));
        waitUntil(() -> Integer.valueOf(3).equals(deployRow(uniq + "web").get("deploy_status")));
    }

    @Test
    void tokenRefreshAndTheCodesThatOnlyLog(CapturedOutput output) throws Exception {
        String uniq = unique("tk");
        // One plugin of type hpartyCheck and one of type route, so both refresh paths are logged.
        long auth = insert("INSERT INTO plugin (hirer_id, plugin_type, plugin_name, plugin_ename) VALUES (1, 'hpartyCheck', ?, ?)", "鉴权" + uniq, uniq + "a");
        long route = insert("INSERT INTO plugin (hirer_id, plugin_type, plugin_name, plugin_ename) VALUES (1, 'route', ?, ?)", "路由" + uniq, uniq + "r");
        JSONObject refresh = message("TOKEN_REFRESH");
        refresh.put("tokenRefreshBo", Map.of("pluginIds", List.of(auth, route)));
        send(refresh);
        // Waits on the route plugin's line, then checks the hpartyCheck plugin's lines, including
        // its ability refresh line.
        waitUntil(() -> output.getOut().contains("插件补偿刷新鉴权 pluginId:" + route + " pluginName:路由" + uniq));
        assertThat(output.getOut()).contains("插件补偿刷新鉴权 pluginId:" + auth + " pluginName:鉴权" + uniq, "plugin token refresh hpartyCheck ability");
        // Id -1 matches no plugin, and the refresh logs its exception message.
        refresh.put("tokenRefreshBo", Map.of("pluginIds", List.of(-1L, auth)));
        send(refresh);
        waitUntil(() -> output.getOut().contains("token补偿刷新异常！"));

        send(message("INIT_NODE"));
        JSONObject processed = message("PROCESSED");
        // The log names the node through ChannelNaming, as the assertions below expect.
        processed.put("name", uniq + "-ok");
        processed.put("success", true);
        send(processed);
        processed.put("name", uniq + "-bad");
        processed.put("success", false);
        processed.put("msg", "原因" + uniq);
        send(processed);
        JSONObject congestion = message("CONGESTION");
        congestion.put("nodeIp", uniq);
        send(congestion);
        // CONGESTION is sent last, and the test waits on its line before checking the lines of the
        // earlier messages.
        waitUntil(() -> output.getOut().contains("nodeIp=" + uniq));
        assertThat(output.getOut()).contains("web节点初始化完成", "节点消息处理成功：" + ChannelNaming.get(uniq + "-ok"),
                "节点消息处理失败：" + ChannelNaming.get(uniq + "-bad"), "失败原因：原因" + uniq, "此消息处理有问题");
    }

    @Test
    void mqOperationQueueIsAppliedByTheMaster() throws Exception {
        String uniq = unique("mq");
        Map<String, Long> ids = deployed(uniq, cluster(uniq));
        long mqId = System.nanoTime();
        // Two messages for the same ability and mq id, carrying data ids 11 and 12.
        for (long dataId : new long[]{11, 12}) {
            JSONObject msg = message("MQ_OPERATION_QUEUE");
            msg.put("extData", Map.of("kafkaSubRspBo", Map.of("abilityId", ids.get("push"), "mqId", mqId), "mqCacheDataPo", Map.of("mqDataId", dataId)));
            send(msg);
        }
        String key = mqId + "_" + abilityMqBaseService.getAbilityPath(ids.get("push"));
        // Both ids land in the one list in sending order, stored as strings.
        waitUntil(() -> "[\"11\",\"12\"]".equals(cacheClient.get(key)));
        // Deletes the key so no list remains in the cache after the test.
        cacheClient.delete(key);
    }
}
