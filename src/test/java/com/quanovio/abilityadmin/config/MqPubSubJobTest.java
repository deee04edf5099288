/*
 * Repeats the node-message scenarios with the sync way set to mq, so messages travel through the
 * MQ proxy instead of Redis pub/sub. Node messages go out through the exteriorProvider producer on
 * the web2admin topic, tagged with this admin's channel name. The admin's replies are caught by
 * NodeInbox, a consumer bean on the admin2web topic, and picked out by tag and code. Output
 * capture lets the test check the codes whose only effect is a log line.
 */
package com.quanovio.abilityadmin.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.config.pubsub.properties.PubSubResProperties;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.AbilityMqBaseService;
import com.quanovio.plugin.mq.proxy.DefaultProxyMessageConfig;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageConsumer;
import com.quanovio.plugin.mq.proxy.ProxyMessageProducer;
import com.quanovio.plugin.mq.proxy.status.ProxyConsumerStatus;
import com.quanovio.portalcommon.config.systemcode.SystemParam;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.annotation.Bean;
import org.springframework.test.context.TestPropertySource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.assertj.core.api.Assertions.assertThat;

/** The same node messages with system.parma.syncWay=mq: they come and go through the MQ proxy instead of Redis. */
@TestPropertySource(properties = "system.parma.syncWay=mq")
@ExtendWith(OutputCaptureExtension.class)
class MqPubSubJobTest extends NodeJobFixtures {

    /** The gateway nodes' side of the MQ: every message the admin sends on the admin2web topic. */
    static class NodeInbox extends DefaultProxyMessageConfig implements ProxyMessageConsumer {
        /**
         * Filled from the consumer callback thread and drained by received(); a blocking queue
         * lets the test wait with a timeout.
         */
        final BlockingQueue<ProxyMessage> received = new LinkedBlockingQueue<>();

        @Override
        public ProxyConsumerStatus onMessage(ProxyMessage message) {
            // Keeps and acknowledges every message whatever its tag, so all filtering happens in
            // received().
            received.add(message);
            return ProxyConsumerStatus.CONSUME_SUCCESS;
        }
    }

    @TestConfiguration
    static class Nodes {
        @Bean
        NodeInbox nodeInbox(PubSubResProperties properties) {
            NodeInbox inbox = new NodeInbox();
            // Subscribes the inbox to the admin2web topic under the name ChannelNaming gives it,
            // the same name the admin publishes to.
            inbox.setSubject(ChannelNaming.get(properties.getAdmin2web()));
            return inbox;
        }
    }

    @Autowired
    private NodeInbox inbox;
    @Autowired
    @Qualifier("exteriorProvider")
    private ProxyMessageProducer producer;
    @Autowired
    private SystemParam systemParam;
    @Autowired
    private AbilityMqBaseService abilityMqBaseService;

    /** A node message on the web2admin topic, tagged with this admin. */
    private void mqSend(JSONObject msg) {
        // The tag is this admin's name passed through ChannelNaming, which addresses the message
        // to this admin.
        producer.send(new ProxyMessage(ChannelNaming.get(pubSubResProperties.getWeb2admin()), ChannelNaming.get(adminClusterConfig.getName()), msg.toJSONString()));
    }

    /** The next message with this code that the admin sent to the node. */
    private JSONObject received(String node, String code) throws InterruptedException {
        // Each poll waits up to 20 seconds, and messages for other nodes or codes are dropped; the
        // loop ends only on a match or after a 20-second gap with no message.
        for (ProxyMessage m = inbox.received.poll(20, TimeUnit.SECONDS); m != null; m = inbox.received.poll(20, TimeUnit.SECONDS)) {
            // Tags are compared with ChannelNaming.get(node), the form the admin uses to address a
            // node.
            if (m.getTag().equals(ChannelNaming.get(node)) && code.equals(JSON.parseObject(m.getContent()).getString("code"))) {
                return JSON.parseObject(m.getContent());
            }
        }
        throw new AssertionError("no " + code + " message for " + node);
    }

    @Test
    void heartbeatAndSyncGoThroughTheMqProxy() throws Exception {
        // Checks that the property source took effect; otherwise messages would go through Redis
        // and the test would say nothing about MQ.
        assertThat(systemParam.getSyncWay()).isEqualTo("mq");
        String uniq = unique("mqhb");
        long clusterId = cluster(uniq);
        deployed(uniq, clusterId);
        String node = node(clusterId, 1);
        // The heartbeat key is set before the message, as in the Redis tests.
        beat(node);
        try {
            mqSend(heartbeat(node));
            // The first heartbeat of a new node is answered with a NOTIFY naming its ip:port and
            // cluster.
            assertThat(received(node, "NOTIFY").getString("msg")).isEqualTo("新增节点：127.0.9.1:9001  集群：" + clusterId);
            assertThat(webNodes(clusterId)).hasSize(1);
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM node WHERE cluster_id = ? AND valid_flag = 1", Integer.class, clusterId)).isEqualTo(1);

            // Requests a sync of the abilityBasic data for this cluster, which the admin pushes to
            // the node as SYNC_DATA.
            assertThat(call("/sys/sync", Map.of("ability", List.of("abilityBasic"), "clusterIds", List.of(clusterId))).getBoolean("data")).isTrue();
            JSONObject sync = received(node, "SYNC_DATA");
            // Each syncDataMap item is a JSON string, and its ability list holds the two abilities
            // made by deployed().
            assertThat(JSON.parseObject(sync.getJSONObject("syncDataMap").getJSONArray(String.valueOf(clusterId)).getString(0))
                    .getJSONObject("data").getJSONArray("ability")).hasSize(2);
        } finally {
            // The heartbeat added the node's key to coreHeart; removing it keeps later monitoring
            // tests from seeing it.
            adminClusterConfig.getCoreHeart().remove(node);
        }
    }

    @Test
    void pubsubAndDeployReturnGoThroughTheMqProxy() throws Exception {
        String uniq = unique("mqps");
        long clusterId = cluster(uniq);
        deployed(uniq, clusterId);
        String node = node(clusterId, 2);
        JSONObject pubsub = message("PUBSUB");
        pubsub.put("clusterId", clusterId);
        pubsub.put("name", node);
        mqSend(pubsub);
        // The same 14 items as the Redis path returns.
        assertThat(received(node, "SYNC_DATA").getJSONObject("syncDataMap").getJSONArray(String.valueOf(clusterId))).hasSize(14);

        JSONObject deployReturn = message("DEPLOY_RETURN");
        deployReturn.put("name", "n1");
        // msg is itself a JSON string; deployStatus 2 from n1 moves n1 into the success list of
        // the push deployment.
        deployReturn.put("msg", JSON.toJSONString(Map.of("traceId", uniq + "push", "clusterId", clusterId, "deployStatus", 2)));
        mqSend(deployReturn);
        waitUntil(() -> jdbc.queryForObject("SELECT status_description FROM ability_provide_deploy WHERE trace_id = ?", String.class, uniq + "push")
                .contains("\"success\":[\"n1\"]"));
    }

    @Test
    void queueTokenRefreshAndLoggedCodesGoThroughTheMqProxy(CapturedOutput output) throws Exception {
        String uniq = unique("mqtk");
        Map<String, Long> ids = deployed(uniq, cluster(uniq));
        long plugin = insert("INSERT INTO plugin (hirer_id, plugin_type, plugin_name, plugin_ename) VALUES (1, 'route', ?, ?)", "路由" + uniq, uniq);
        JSONObject refresh = message("TOKEN_REFRESH");
        refresh.put("tokenRefreshBo", Map.of("pluginIds", List.of(plugin)));
        mqSend(refresh);
        JSONObject processed = message("PROCESSED");
        processed.put("name", uniq);
        processed.put("success", true);
        mqSend(processed);
        mqSend(message("INIT_NODE"));
        mqSend(message("CONGESTION"));
        long mqId = System.nanoTime();
        JSONObject queue = message("MQ_OPERATION_QUEUE");
        // The payload names the ability and the mq id, and its data id ends up in a cache list
        // keyed by the mq id and the ability path.
        queue.put("extData", Map.of("kafkaSubRspBo", Map.of("abilityId", ids.get("push"), "mqId", mqId), "mqCacheDataPo", Map.of("mqDataId", 21)));
        mqSend(queue);
        // Waits for the log line that PubSubJobTest also expects for a CONGESTION message, then
        // checks the lines of the earlier messages at once.
        waitUntil(() -> output.getOut().contains("此消息处理有问题"));
        assertThat(output.getOut()).contains("插件补偿刷新鉴权 pluginId:" + plugin, "节点消息处理成功：" + ChannelNaming.get(uniq), "web节点初始化完成");
        String key = mqId + "_" + abilityMqBaseService.getAbilityPath(ids.get("push"));
        // The value is a JSON array of the data ids as strings; the key is deleted afterwards.
        waitUntil(() -> "[\"21\"]".equals(cacheClient.get(key)));
        cacheClient.delete(key);
    }
}
