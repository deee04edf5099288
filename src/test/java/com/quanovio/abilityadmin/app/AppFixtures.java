/*
 * Shared base for the app job tests. It creates clusters, apps and regions through the database or
 * the same endpoints the screens use, and returns their ids for later JDBC checks. nodeChannel and
 * nextModify form a pair: first subscribe to the channel the admin publishes to for the gateway
 * node returned by standIn(), then call nextModify to wait for a matching status message.
 */
package com.quanovio.abilityadmin.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.config.pubsub.properties.PubSubResProperties;
import com.quanovio.abilityadmin.support.JobTest;
import com.quanovio.plugin.cache.CacheClient;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import org.springframework.beans.factory.annotation.Autowired;



import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import java.nio.charset.StandardCharsets;


import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/** Rows, apps, regions and the gateway node channel shared by the app job tests. */
public abstract class AppFixtures extends JobTest {

    @Autowired
    private CacheClient cacheClient;
    @Autowired
    private AdminClusterConfig adminClusterConfig;
    @Autowired
    private PubSubResProperties pubSubResProperties;


    /**
     * Inserts a tenant 1 cluster named 集群 plus the code, with the code as its ename, and returns
     * the new id.
     */
    protected long cluster(String uniq) {
        return insert("INSERT INTO cluster (hirer_id, cluster_name, cluster_ename) VALUES (1, ?, ?)", "集群" + uniq, uniq);
    }

    /** Registers app "应用"+code through /app/appRegiste and returns its id. */
    protected long register(String code, Map<String, Object> extra) throws Exception {
        // The defaults are copied into a HashMap because Map.of is immutable. Entries from extra
        // then replace or add fields.
        Map<String, Object> req = new HashMap<>(Map.of("appName", "应用" + code, "appCode", code, "appContact", "张三",
                "appPhone", "13800000000", "isProvider", 1, "remark", "app"));
        req.putAll(extra);
        // Registration must report data true, otherwise the app_id lookup below would find
        // nothing.
        assertThat(JSON.parseObject(raw("/app/appRegiste", req)).getBoolean("data")).isTrue();
        return jdbc.queryForObject("SELECT app_id FROM app WHERE app_code = ?", Long.class, code);
    }

    /** Adds region code to the app in the clusters through the /appRegion/addAppRegion form and returns its id. */
    protected long region(long appId, String code, String protocol, Long... clusterIds) throws Exception {
        // clusterIds is repeated once per cluster, which binds the region to every given cluster.
        MockMultipartHttpServletRequestBuilder form = multipart("/appRegion/addAppRegion");
        form.param("regionName", "分区" + code).param("regionCode", code).param("regionType", "0").param("haddrPolicy", "1")
                .param("protocol", protocol).param("appId", String.valueOf(appId));
        for (Long c : clusterIds) {
            form.param("clusterIds", String.valueOf(c));
        }
        assertThat(form(form).getString("code")).isEqualTo("0");
        // The id is looked up by region_code alone, so callers must pass a code no other region
        // uses.
        return jdbc.queryForObject("SELECT region_id FROM region WHERE region_code = ?", Long.class, code);
    }

    protected JSONObject form(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** The messages the admin publishes to the stand-in gateway node, once the admin holds it among its core nodes. */
    protected BlockingQueue<String> nodeChannel() throws Exception {
        // Polls up to 100 times at 200 ms, about 20 seconds, for the node to appear among the
        // admin's core nodes. It subscribes anyway if the node never shows up.
        String node = standIn().getNodeName();
        for (int i = 0; i < 100 && !adminClusterConfig.getCoreHeart().contains(node); i++) {
            Thread.sleep(200);
        }
        BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        // The channel name is the admin-to-web channel, then "_", then the node's channel. Each
        // message is queued as its string form.
        cacheClient.subscribe((channel, msg) -> queue.add(msg.toString()), ChannelNaming.get(pubSubResProperties.getAdmin2web()) + "_" + ChannelNaming.get(node));
        return queue;
    }

    /** The next CHECK_MODIFY status of this second level and these ids, within 20 seconds. */
    protected static JSONObject nextModify(BlockingQueue<String> queue, String secondLevel, List<Long> ids) throws InterruptedException {
        // Each poll waits up to 20 seconds, and the loop ends only when one poll times out.
        // Messages that do not match are dropped.
        for (String msg = queue.poll(20, TimeUnit.SECONDS); msg != null; msg = queue.poll(20, TimeUnit.SECONDS)) {
            JSONObject m = JSON.parseObject(msg).getJSONObject("modifyStatusBO");
            // A match needs the same secondLevel and exactly these ids in the same order, because
            // List.equals compares element by element.
            if (m != null && secondLevel.equals(m.getString("secondLevel")) && ids.equals(m.getJSONArray("primaryIds").toJavaList(Long.class))) {
                return m;
            }
        }
        // Reached when a poll times out before any matching message arrives.
        throw new AssertionError("no CHECK_MODIFY message");
    }
}
