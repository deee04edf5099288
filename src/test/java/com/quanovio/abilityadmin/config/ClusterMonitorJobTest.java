/*
 * Drives the admin's scheduled jobs directly by calling the private job methods of
 * InitClusterMonitor through reflection, instead of waiting for their schedule. It then checks the
 * Redis records and the shared coreHeart list that those jobs change. Tests that alter shared
 * state restore it in finally blocks: the master record is removed and the election re-run, and
 * any coreHeart keys added for a test are taken out again. The start-up test rewrites
 * ExecCommandConfig's command field and resets it afterwards.
 */
package com.quanovio.abilityadmin.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.config.cluster.InitClusterMonitor;
import com.quanovio.portalcommon.util.DateUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** The scheduled jobs (master election, node monitoring, the daily web-node load) and the start-up commands. */
class ClusterMonitorJobTest extends NodeJobFixtures {

    @Autowired
    private InitClusterMonitor monitor;
    @Autowired
    private ExecCommandConfig execCommandConfig;

    /**
     * Runs one election pass, passing the same string argument every time.
     */
    private void electionCheck() {
        ReflectionTestUtils.invokeMethod(monitor, "adminMasterMonitoring", "20");
    }

    /**
     * Writes a master record with a name, the current time and an expiry expiresInMs from now, so
     * a negative value yields a record that has already expired; the record is cached with a
     * lifetime of 30.
     */
    private void setMaster(String name, long expiresInMs) {
        cacheClient.set(constantBaseVersion.getMASTER_NAME(), JSON.toJSONString(Map.of("name", name, "time", DateUtil.formatDateWithMS(new Date()),
                "expired", DateUtil.formatDateWithMS(new Date(System.currentTimeMillis() + expiresInMs)))), 30);
    }

    @Test
    void masterElectionFollowsTheRedisRecord() {
        try {
            // With no other record present, this admin registers itself and becomes master.
            electionCheck();
            assertThat(adminClusterConfig.isMaster()).isTrue();
            assertThat(JSON.parseObject(cacheClient.get(constantBaseVersion.getMASTER_NAME()).toString()).getString("name")).isEqualTo(adminClusterConfig.getName());
            // another admin that is still valid takes the role; once its record has expired it is cleared and this admin registers again
            setMaster("other-admin", 20_000);
            electionCheck();
            assertThat(adminClusterConfig.isMaster()).isFalse();
            // The next pass only clears an expired record, and registering again takes one more
            // pass, hence the two checks that follow.
            setMaster("other-admin", -1_000);
            electionCheck();
            assertThat(cacheClient.get(constantBaseVersion.getMASTER_NAME())).isNull();
            electionCheck();
            assertThat(adminClusterConfig.isMaster()).isTrue();
        } finally {
            // Leaves no master record and lets this admin claim the role again, so later tests
            // still find a master.
            cacheClient.delete(constantBaseVersion.getMASTER_NAME());
            electionCheck();
        }
    }

    @Test
    void nodeMonitoringMovesNodesBetweenValidAndInvalid() throws Exception {
        long clusterId = cluster(unique("mon"));
        String alive = node(clusterId, 1);
        String dead = node(clusterId, 2);
        // Same ip:port as alive but a different instance name; its key is beaten but left out of
        // the cached list.
        String missed = alive.replace("<node1>", "<node1b>");
        beat(alive);
        beat(missed);
        Object stored = cacheClient.get(constantBaseVersion.getWEB_NODES());
        JSONObject nodes = stored == null ? new JSONObject() : JSON.parseObject(stored.toString());
        // Each entry lists one efficient node; dead gets no heartbeat key, so the pass has reason
        // to mark it invalid.
        nodes.put(String.valueOf(clusterId), List.of(
                Map.of("nodeIp", "127.0.9.1", "port", "9001", "efficientNodes", List.of(Map.of("name", "<node1>")), "invalidNodes", List.of()),
                Map.of("nodeIp", "127.0.9.2", "port", "9002", "efficientNodes", List.of(Map.of("name", "<node2>")), "invalidNodes", List.of())));
        cacheClient.set(constantBaseVersion.getWEB_NODES(), nodes.toJSONString());
        // coreHeart holds the keys the monitoring pass checks against; dead and missed are added
        // here and removed in finally.
        adminClusterConfig.getCoreHeart().addAll(List.of(dead, missed));
        try {
            ReflectionTestUtils.invokeMethod(monitor, "clusterNodeMonitoring", "5");
            JSONObject[] entries = webNodes(clusterId);
            // a heartbeat key of a listed ip:port that the list missed is added; a node whose key is gone becomes invalid
            assertThat(entries[0].getJSONArray("efficientNodes")).extracting(n -> ((JSONObject) n).getString("name")).containsExactly("<node1>", "<node1b>");
            assertThat(entries[1]).containsEntry("efficientNodeCount", "0").containsEntry("invalidNodeCount", "1");
            assertThat(adminClusterConfig.getCoreHeart()).doesNotContain(dead);

            // its heartbeat message lists it again before the next pass, which keeps it once
            beat(dead);
            send(heartbeat(dead));
            // Waits until the heartbeat handler has moved dead back before running the next pass,
            // so that pass sees the refreshed entry.
            waitUntil(() -> "1".equals(webNodes(clusterId)[1].getString("efficientNodeCount")));
            ReflectionTestUtils.invokeMethod(monitor, "clusterNodeMonitoring", "5");
            assertThat(webNodes(clusterId)[1]).containsEntry("efficientNodeCount", "1").containsEntry("invalidNodeCount", "0");
            assertThat(adminClusterConfig.getCoreHeart()).containsOnlyOnce(dead);
        } finally {
            adminClusterConfig.getCoreHeart().removeAll(List.of(dead, missed));
        }
    }

    /** Takes a minute: the job waits 60 s for the nodes' heartbeats before it reads them. */
    @Test
    void webNodeLoadBuildsTheNodeListFromTheHeartbeats() {
        long clusterId = cluster(unique("load"));
        String first = node(clusterId, 1);
        String second = first.replace("<node1>", "<node1b>");
        String other = node(clusterId, 2);
        // coreHeart is emptied so the load sees only the three keys below; the saved content is
        // put back in finally.
        List<String> kept = new ArrayList<>(adminClusterConfig.getCoreHeart());
        adminClusterConfig.getCoreHeart().clear();
        adminClusterConfig.getCoreHeart().addAll(List.of(first, second, other));
        List.of(first, second, other).forEach(this::beat);
        try {
            ReflectionTestUtils.invokeMethod(monitor, "initClusterWebNodeToRedis");
            JSONObject[] entries = webNodes(clusterId);
            assertThat(entries).extracting(n -> n.getString("nodeIp") + ":" + n.getString("port") + "=" + n.getString("efficientNodeCount"))
                    .containsExactly("127.0.9.1:9001=2", "127.0.9.2:9002=1");
            assertThat(entries[0].getJSONArray("efficientNodes")).extracting(n -> ((JSONObject) n).getString("name")).containsExactly("<node1>", "<node1b>");
        } finally {
            adminClusterConfig.getCoreHeart().removeAll(List.of(first, second, other));
            adminClusterConfig.getCoreHeart().addAll(kept);
        }
    }

    @Test
    void startUpCommandsRunInOrder(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("out.txt");
        // Commands are split on "|||" and run in order; the first redirect truncates the file and
        // the rest append. exit 3 sits in the middle to show that a failing command does not stop
        // the ones after it.
        ReflectionTestUtils.setField(execCommandConfig, "command", "echo one > " + file + "|||echo two >> " + file + "|||exit 3|||echo three >> " + file);
        try {
            execCommandConfig.start();
        } finally {
            // Resets the field so no later use of the bean reruns these commands.
            ReflectionTestUtils.setField(execCommandConfig, "command", "");
        }
        assertThat(Files.readAllLines(file)).containsExactly("one", "two", "three");
    }
}
