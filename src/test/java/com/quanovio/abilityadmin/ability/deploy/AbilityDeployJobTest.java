/*
 * Exercises the deploy-scope and publishing endpoints under /abilityDeploy, building abilities,
 * regions and clusters through the DeployFixtures helpers. `addDeploy` takes arrays whose first
 * element is a cluster id and whose other elements are region ids, and creates one
 * ability_provide_deploy row per cluster and region pair. Later tests edit, reset, delete or
 * publish those rows and read the state back through the endpoints or the tables. The publishing
 * tests rely on a node cluster whose node answers deploy requests. One of them also registers an
 * extra heartbeat key and listens on its pub/sub channel to check which messages reach that node.
 */
package com.quanovio.abilityadmin.ability.deploy;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.component.deploy.AbilitySvcComponent;
import com.quanovio.abilityadmin.config.pubsub.ChannelNaming;
import com.quanovio.abilityadmin.config.pubsub.properties.PubSubResProperties;
import com.quanovio.plugin.cache.CacheClient;
import com.quanovio.portalcommon.constant.AdminConstants;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.assertj.core.api.Assertions.assertThat;

/** Deploy scope and publishing (/abilityDeploy) as the portal and the gateway nodes call them. */
class AbilityDeployJobTest extends DeployFixtures {

    /**
     * Used only by the last test, for its static schema-to-Java conversion and for compiling the
     * generated sources.
     */
    @Autowired
    private AbilitySvcComponent abilitySvcComponent;
    /**
     * Used to subscribe to a node's channel and to write that node's heartbeat key.
     */
    @Autowired
    private CacheClient cacheClient;
    /**
     * Supplies the admin-to-web channel name, from which the node's subscription channel is built.
     */
    @Autowired
    private PubSubResProperties pubSubResProperties;

    /**
     * Reads "status description" for the rows of one ability app in one cluster. COALESCE makes a
     * row without a description read as e.g. "2 ". MIN compares the strings, so with rows "1 x"
     * and "2 y" the cluster reads "1 x".
     */
    private String status(Ab ab, long clusterId) {
        return jdbc.queryForObject("SELECT MIN(CONCAT(deploy_status, ' ', COALESCE(status_description, ''))) FROM ability_provide_deploy"
                + " WHERE ability_app_id = ? AND cluster_id = ?", String.class, ab.abilityAppId(), clusterId);
    }

    /**
     * Every call made with this helper carries the record "<path> <ename>", e.g. "deploy" plus the
     * ename.
     */
    private JSONObject deploy(String path, Ab ab, Long... clusterIds) throws Exception {
        return call("/abilityDeploy/" + path, Map.of("abilityId", ab.id(), "clusterIds", List.of(clusterIds), "modifyRecord", path + " " + ab.ename()));
    }

    @Test
    void addAbilityDeployCreatesRowsPerClusterAndRegion() throws Exception {
        Ab ab = ability("json");
        Rg r1 = region(0, "127.101.1.1", 8080);
        Rg r2 = region(1, "127.101.1.2", 8443);
        long c2 = cluster("");
        // Cluster 1 gets regions r1 and r2, and cluster c2 gets r1, so three rows are expected.
        assertThat(addDeploy(ab, new long[]{1, r1.id(), r2.id()}, new long[]{c2, r1.id()}).getString("code")).isEqualTo("0");
        List<Map<String, Object>> rows = deployRows(ab);
        assertThat(rows).hasSize(3).allSatisfy(r -> {
            // New rows start unpublished (0) and carry the ability's default route /p.
            assertThat(r.get("deploy_status")).isEqualTo(0);
            assertThat(r.get("epr_path")).isEqualTo("/p");
        });
        // Exactly one modify entry is written for the whole add, with the record "add " plus the
        // ename.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_modify WHERE ability_id = ? AND modify_record = ?", Integer.class, ab.id(), "add " + ab.ename())).isEqualTo(1);

        // Adding a region already deployed in that cluster is refused, and the message names the
        // region code.
        assertThat(addDeploy(ab, new long[]{1, r1.id()}).getString("message")).isEqualTo("能力在分区" + r1.code() + "已经发布，禁止重新发布");
        assertThat(call("/abilityDeploy/addAbilityDeploy", Map.of("abilityId", ab.id(), "saveAbilityDeploys", List.of(Map.of("clusterId", 1, "regionIds", List.of(r1.id())))))
                .getString("message")).isEqualTo("变更记录不能为空");
        // RPC abilities have no HTTP default route: their rows get no HTTP custom row
        for (String rpc : List.of("dubbo", "hsf")) {
            Ab rpcAb = ability(rpc);
            assertThat(addDeploy(rpcAb, new long[]{1, r1.id()}).getString("code")).isEqualTo("0");
            // An RPC ability's row has no HTTP custom row to read, so the joined epr_path is null.
            assertThat(deployRows(rpcAb)).singleElement().satisfies(r -> assertThat(r.get("epr_path")).isNull());
        }
    }

    @Test
    void deployScopeGroupsRowsByClusterWithFullPaths() throws Exception {
        Ab ab = ability("json");
        Rg r1 = region(0, "127.101.1.1", 8080);
        Rg r2 = region(1, "127.101.1.2", 8443);
        long c2 = cluster("");
        addDeploy(ab, new long[]{1, r1.id(), r2.id()}, new long[]{c2, r2.id()});
        // The scope view groups rows by cluster, so three rows in two clusters give two entries.
        JSONArray scope = call("/abilityDeploy/deployScope", Map.of("abilityId", ab.id())).getJSONArray("data");
        assertThat(scope).hasSize(2);
        // The entries come in no fixed order, so the entry for cluster 1 is picked by its id.
        JSONObject one = scope.getJSONObject(0).getLong("clusterId") == 1 ? scope.getJSONObject(0) : scope.getJSONObject(1);
        assertThat(one.getJSONArray("data")).extracting(d -> ((JSONObject) d).getJSONObject("extendData").getJSONObject("shareData").getString("eprPath"))
                .containsExactlyInAnyOrder("http://127.101.1.1:8080/p", "https://127.101.1.2:8443/p");

        Ab dubbo = ability("dubbo");
        addDeploy(dubbo, new long[]{1, r1.id()});
        JSONObject share = call("/abilityDeploy/deployScope", Map.of("abilityId", dubbo.id())).getJSONArray("data").getJSONObject(0)
                .getJSONArray("data").getJSONObject(0).getJSONObject("extendData").getJSONObject("shareData");
        // With no custom row, a dubbo row shows the ability's default interface and its input
        // params in sort order.
        assertThat(share.getJSONObject("formData").getString("interfaceName")).isEqualTo("com.x.Svc");
        assertThat(share.getJSONArray("inputParams")).extracting(p -> ((JSONObject) p).getString("argsPath")).containsExactly("$.name", "$.id");

        Ab form = ability("formData");
        addDeploy(form, new long[]{1, r1.id()});
        assertThat(call("/abilityDeploy/deployScope", Map.of("abilityId", form.id())).getJSONArray("data")).hasSize(1);
        assertThat(call("/abilityDeploy/deployScope", Map.of()).getString("message")).isEqualTo("未指定能力");
    }

    @Test
    void deployDetailShowsOneEditableRow() throws Exception {
        Ab ab = ability("formData");
        Rg r1 = region(0, "127.101.1.1", 8080);
        long c2 = cluster("");
        addDeploy(ab, new long[]{c2, r1.id()});
        JSONObject detail = call("/abilityDeploy/deployDetail", Map.of("provideDeployId", deployId(ab, c2, r1))).getJSONObject("data");
        assertThat(detail.getLong("clusterId")).isEqualTo(c2);
        assertThat(detail.getJSONObject("data").getJSONObject("extendData").getString("type")).isEqualTo("http-form-area");
        assertThat(detail.getJSONObject("data").getJSONObject("extendData").getJSONObject("shareData").getString("eprPath")).isEqualTo("/p");
        // Missing the row id is rejected before any lookup.
        assertThat(call("/abilityDeploy/deployDetail", Map.of()).getString("message")).isEqualTo("未指定记录");
    }

    @Test
    void abilityUnbindRegionCreatesRowsForTheAppsRegion() throws Exception {
        Ab ab = ability("json");
        Rg r1 = region(0, "127.101.1.1", 8080);
        long c2 = cluster("");
        // The app already has a region row for cluster 1, so only the one for c2 should be added.
        jdbc.update("INSERT INTO app_region (hirer_id, app_code, region_code, cluster_id) VALUES (1, ?, ?, 1)", ab.appCode(), r1.code());
        Map<String, Object> item = Map.of("abilityId", ab.id(), "regionId", r1.id(), "appId", ab.appId(), "path", "/imp", "clusterId", List.of(1, c2));
        assertThat(call("/abilityDeploy/AbilityUnbindRegion", List.of(item)).getBoolean("data")).isTrue();
        // One row per listed cluster, each with the given path instead of the default route.
        assertThat(deployRows(ab)).extracting(r -> r.get("cluster_id") + " " + r.get("epr_path")).containsExactly("1 /imp", c2 + " /imp");
        // The region link for c2 is added next to the existing one for cluster 1, giving a count
        // of 2.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM app_region WHERE app_code = ?", Integer.class, ab.appCode())).isEqualTo(2);

        assertThat(call("/abilityDeploy/AbilityUnbindRegion", List.of(item)).getString("message")).isEqualTo("能力在分区" + r1.code() + "已经创建，禁止重新创建");
        assertThat(call("/abilityDeploy/AbilityUnbindRegion", List.of()).getString("message")).isEqualTo("请至少选择一个能力");
    }

    @Test
    void modAbilityDeployReplacesTheRowsRoute() throws Exception {
        Rg r1 = region(0, "127.101.1.1", 8080);
        Ab ab = ability("json");
        addDeploy(ab, new long[]{1, r1.id()});
        long id = deployId(ab, 1, r1);
        // Only the route of this row changes; the single row now has /q.
        assertThat(call("/abilityDeploy/modAbilityDeploy", Map.of("provideDeployId", id, "modifyRecord", "m", "extendData", Map.of("eprPath", "/q"))).getString("code")).isEqualTo("0");
        assertThat(deployRows(ab)).singleElement().satisfies(r -> assertThat(r.get("epr_path")).isEqualTo("/q"));
        // A blank route is refused for an ability that is not RPC.
        assertThat(call("/abilityDeploy/modAbilityDeploy", Map.of("provideDeployId", id, "modifyRecord", "m", "extendData", Map.of("eprPath", "")))
                .getString("message")).isEqualTo("非rpc协议能力，服务路劲必填");

        Ab hsf = ability("hsf");
        addDeploy(hsf, new long[]{1, r1.id()});
        long hsfId = deployId(hsf, 1, r1);
        Map<String, Object> form = Map.of("interfaceName", "com.y.I", "methodName", "m", "groupName", "g2", "version", "2");
        // For hsf the form data and input params go to the hsf custom tables, linked by the deploy
        // id.
        call("/abilityDeploy/modAbilityDeploy", Map.of("provideDeployId", hsfId, "modifyRecord", "m", "extendData",
                Map.of("formData", form, "inputParams", List.of(Map.of("argsName", "int", "argsPath", "$.b", "sort", 1)))));
        assertThat(jdbc.queryForObject("SELECT CONCAT(c.interface_name, ' ', i.args_path) FROM ability_provide_hsf_custom c JOIN ability_provide_hsf_custom_input i"
                + " ON i.provide_deploy_id = c.provide_deploy_id WHERE c.provide_deploy_id = ?", String.class, hsfId)).isEqualTo("com.y.I $.b");
        // groupName is left out of the form, and it is required for RPC abilities.
        assertThat(call("/abilityDeploy/modAbilityDeploy", Map.of("provideDeployId", hsfId, "modifyRecord", "m", "extendData",
                Map.of("formData", Map.of("interfaceName", "com.y.I", "methodName", "m", "version", "2")))).getString("message")).isEqualTo("rpc协议能力，分组名必填");
    }

    @Test
    void kafkaRouteOfARowIsReplacedWithTheRowKept() throws Exception {
        Rg r1 = region(0, "127.101.1.1", 8080);
        Ab ab = ability("json");
        Map<String, Object> kafka = Map.of("topic", "t1", "msgKey", "k", "type", 1, "abilityPath", "/kafka", "kafkaProperties", Map.of());
        // With type Kafka the row's route comes from abilityPath in the kafka config, and the row
        // links to an mq record.
        call("/abilityDeploy/addAbilityDeploy", Map.of("abilityId", ab.id(), "modifyRecord", "kafka", "type", "Kafka", "kafkaConfigBo", kafka,
                "saveAbilityDeploys", List.of(Map.of("clusterId", 1, "regionIds", List.of(r1.id())))));
        Map<String, Object> row = deployRows(ab).get(0);
        assertThat(row.get("epr_path")).isEqualTo("/kafka");
        Long oldMq = (Long) row.get("mq_id");

        call("/abilityDeploy/modAbilityDeploy", Map.of("provideDeployId", row.get("provide_deploy_id"), "modifyRecord", "m", "type", "Kafka",
                "extendData", Map.of("eprPath", "/kafka2"), "kafkaConfigBo", Map.of("mqId", oldMq.toString(), "topic", "t2", "type", 1, "kafkaProperties", Map.of())));
        Map<String, Object> modded = deployRows(ab).get(0);
        assertThat(modded.get("epr_path")).isEqualTo("/kafka2");
        assertThat(jdbc.queryForObject("SELECT topic FROM ability_provide_mq_kafka WHERE mq_id = ?", String.class, modded.get("mq_id"))).isEqualTo("t2");
        // The mq record under the old id is gone, and the topic is read through the row's current
        // mq_id.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_mq WHERE mq_id = ?", Integer.class, oldMq)).isZero();
    }

    @Test
    void delAbilityDeployRemovesTheRowAndItsClustersLimits() throws Exception {
        Rg r1 = region(0, "127.101.1.1", 8080);
        Ab ab = ability("json");
        long c2 = cluster("");
        addDeploy(ab, new long[]{1, r1.id()}, new long[]{c2, r1.id()});
        // Rate limits exist for both clusters, so the deletion can be shown to remove only those
        // of c2.
        jdbc.update("INSERT INTO rate_limiter_ability (ability_id, cluster_id, rate) VALUES (?, 1, 5), (?, ?, 5)", ab.id(), ab.id(), c2);
        long id = deployId(ab, c2, r1);
        assertThat(call("/abilityDeploy/delAbilityDeploy", Map.of("provideDeployId", id, "clusterId", c2, "abilityId", ab.id(), "modifyRecord", "d")).getString("code")).isEqualTo("0");
        // Only the cluster 1 row is left after deleting the c2 row.
        assertThat(deployRows(ab)).extracting(r -> r.get("cluster_id")).containsExactly(1L);
        assertThat(jdbc.queryForList("SELECT cluster_id FROM rate_limiter_ability WHERE ability_id = ?", Long.class, ab.id())).containsExactly(1L);
        // The deleted row's HTTP custom route is removed with it.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_http_custom WHERE provide_deploy_id = ?", Integer.class, id)).isZero();
        assertThat(call("/abilityDeploy/delAbilityDeploy", Map.of("provideDeployId", id)).getString("message")).isEqualTo("clusterId不能为空");
    }

    @Test
    void resetAbilityDeployFallsBackToTheDefaultRoute() throws Exception {
        Rg r1 = region(0, "127.101.1.1", 8080);
        Ab ab = ability("dubbo");
        addDeploy(ab, new long[]{1, r1.id()});
        long id = deployId(ab, 1, r1);
        call("/abilityDeploy/modAbilityDeploy", Map.of("provideDeployId", id, "modifyRecord", "m", "extendData",
                Map.of("formData", Map.of("interfaceName", "com.y.I", "methodName", "m", "groupName", "g2", "version", "2"))));
        // Reset removes the row's custom dubbo route, so the detail view shows the default
        // interface com.x.Svc again.
        assertThat(call("/abilityDeploy/resetAbilityDeploy", Map.of("provideDeployId", id)).getString("code")).isEqualTo("0");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_dubbo_custom WHERE provide_deploy_id = ?", Integer.class, id)).isZero();
        assertThat(call("/abilityDeploy/deployDetail", Map.of("provideDeployId", id)).getJSONObject("data").getJSONObject("data")
                .getJSONObject("extendData").getJSONObject("shareData").getJSONObject("formData").getString("interfaceName")).isEqualTo("com.x.Svc");
        assertThat(call("/abilityDeploy/resetAbilityDeploy", Map.of()).getString("message")).isEqualTo("未指定记录");
    }

    @Test
    void deployPublishesToTheClustersNodes() throws Exception {
        // c1 has a node that answers deploys; c2 has none.
        long c1 = nodeCluster();
        long c2 = cluster("");
        Rg r1 = region(0, "127.101.1.1", 8080);
        Rg r2 = region(0, "127.101.1.2", 8080);
        Ab ab = ability("json");
        addDeploy(ab, new long[]{c1, r1.id(), r2.id()}, new long[]{c2, r1.id()});
        // a node of a cluster whose id starts with the same digits gets no deploy
        String other = "ATP:WEB_NODES_HEARTBEAT:" + c1 + "105-127.0.9.9-9999-<other>";
        BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        // Listens on the admin-to-web channel of that extra node, so anything sent to it lands in
        // the queue.
        cacheClient.subscribe((channel, msg) -> received.add(msg), ChannelNaming.get(pubSubResProperties.getAdmin2web()) + "_" + ChannelNaming.get(other));
        cacheClient.set(other, "{\"startTime\":\"1700000000000\"}", 120);
        // Added to the core heartbeat list so the deploy sees the node; the finally block removes
        // it whatever the outcome.
        adminClusterConfig.getCoreHeart().add(other);
        try {
            // The call returns at once with "部署中", and the status is polled afterwards.
            assertThat(deploy("deploy", ab, c1, c2).getJSONObject("data").getString("message")).isEqualTo("部署中");
            // the stand-in node answers DEPLOY_RETURN; a cluster without nodes keeps waiting
            waitFor(() -> status(ab, c1).startsWith("2 "));
            // Leaves time for a late message to reach the queue before asserting that none was a
            // deploy.
            Thread.sleep(1000);
            // node broadcasts (NOTIFY) reach every node
            assertThat(received).noneMatch(msg -> msg.toString().contains("\"code\":\"DEPLOY_SERVICE\""));
        } finally {
            adminClusterConfig.getCoreHeart().remove(other);
        }
        // Cluster 1's description lists the answering node by name under success.
        assertThat(status(ab, c1)).contains("\"success\":[\"" + standIn().getNodeName() + "\"]");
        // The node-less cluster stays at status 1 with empty success and failed lists and a count
        // of 0.
        assertThat(status(ab, c2)).isEqualTo("1 {\"success\":[],\"count\":0,\"failed\":[]}");

        // A missing cluster list and an empty one get the same message.
        assertThat(call("/abilityDeploy/deploy", Map.of("abilityId", ab.id())).getString("message")).isEqualTo("能力发布失败：未指定集群");
        assertThat(call("/abilityDeploy/deploy", Map.of("abilityId", ab.id(), "clusterIds", List.of())).getString("message")).isEqualTo("能力发布失败：未指定集群");
        assertThat(call("/abilityDeploy/deploy", Map.of("abilityId", -1, "clusterIds", List.of(c1))).getString("message"))
                .isEqualTo("能力发布失败：发布能力异常，未查询到此能力，请刷新页面");
    }

    @Test
    void deployBatchPublishesEveryNamedAbility() throws Exception {
        long c1 = nodeCluster();
        Rg r1 = region(0, "127.101.1.1", 8080);
        Ab a = ability("json");
        Ab b = ability("dubbo");
        addDeploy(a, new long[]{c1, r1.id()});
        addDeploy(b, new long[]{c1, r1.id()});
        // The batch call returns "批量发布中" at once; both abilities then reach status 2 on the node
        // cluster.
        assertThat(call("/abilityDeploy/deployBatch", Map.of("abilityIds", List.of(a.id(), b.id()))).getString("data")).isEqualTo("批量发布中");
        waitFor(() -> status(a, c1).startsWith("2 ") && status(b, c1).startsWith("2 "));
    }

    @Test
    void cancelDeployWithdrawsAndResetsTheRows() throws Exception {
        long c2 = cluster("");
        Rg r1 = region(0, "127.101.1.1", 8080);
        Ab ab = ability("json");
        addDeploy(ab, new long[]{c2, r1.id()});
        deploy("deploy", ab, c2);
        // Without nodes c2 stays at status 1 after deploy, so the withdrawal can be seen to return
        // it to 0.
        assertThat(status(ab, c2)).startsWith("1 ");
        assertThat(deploy("cancelDeploy", ab, c2).getJSONObject("data").getString("message")).isEqualTo("取消部署中");
        assertThat(status(ab, c2)).startsWith("0 ");
        assertThat(call("/abilityDeploy/cancelDeploy", Map.of("abilityId", ab.id())).getString("message")).isEqualTo("未指定集群");
        assertThat(call("/abilityDeploy/cancelDeploy", Map.of("abilityId", ab.id(), "clusterIds", List.of())).getString("message")).isEqualTo("未指定集群");
    }

    @Test
    void deployCallBackSetsTheClustersStatus() throws Exception {
        long c2 = cluster("");
        Rg r1 = region(0, "127.101.1.1", 8080);
        Ab ab = ability("json");
        addDeploy(ab, new long[]{c2, r1.id()});
        deploy("deploy", ab, c2);
        // The deploy wrote a trace id on the row; the callback uses it with the cluster to find
        // the row.
        String traceId = jdbc.queryForObject("SELECT trace_id FROM ability_provide_deploy WHERE ability_app_id = ?", String.class, ab.abilityAppId());
        assertThat(call("/abilityDeploy/deployCallBack", Map.of("traceId", traceId, "clusterId", c2, "deployStatus", 3, "statusDescription", "节点超时"))
                .getBoolean("data")).isTrue();
        // The callback sets both status and description, read back as "3 节点超时".
        assertThat(status(ab, c2)).isEqualTo("3 节点超时");
        // the node's text is shown by the scope view instead of breaking it
        assertThat(call("/abilityDeploy/deployScope", Map.of("abilityId", ab.id())).getJSONArray("data").getJSONObject(0).getJSONArray("data")
                .getJSONObject(0).getJSONObject("basicData").getString("statusDescription")).isEqualTo("节点超时");
        assertThat(call("/abilityDeploy/deployCallBack", Map.of("traceId", traceId, "clusterId", c2)).getString("message")).isEqualTo("deployStatus不能为空");
        // The fusing switch is asserted to be on.
        assertThat(call("/abilityDeploy/getAbilityFusingSwitch", Map.of()).getBoolean("data")).isTrue();
    }

    @Test
    void checkOutAndInSetTheAttendStatus() throws Exception {
        Rg r1 = region(0, "127.101.1.1", 8080);
        Ab ab = ability("json");
        addDeploy(ab, new long[]{1, r1.id()});
        long id = deployId(ab, 1, r1);
        assertThat(call("/abilityDeploy/checkOutAbilityDeploy", Map.of("provideDeployId", id)).getString("data")).isEqualTo("签退成功");
        // Check-out sets attend_status to 0 and check-in sets it back to 1.
        assertThat(jdbc.queryForObject("SELECT attend_status FROM ability_provide_deploy WHERE provide_deploy_id = ?", Integer.class, id)).isZero();
        assertThat(call("/abilityDeploy/checkInAbilityDeploy", Map.of("provideDeployId", id)).getString("data")).isEqualTo("签到成功");
        assertThat(jdbc.queryForObject("SELECT attend_status FROM ability_provide_deploy WHERE provide_deploy_id = ?", Integer.class, id)).isEqualTo(1);
        // An unknown row id is refused with a not-found message.
        assertThat(call("/abilityDeploy/checkInAbilityDeploy", Map.of("provideDeployId", -1)).getString("message")).isEqualTo("落地分区配置不存在！");
    }

    @Test
    void generatedJaxbAndGsonClassesCompileAgainstTheLibDir(@TempDir Path dir) throws Exception {
        Path schema = Files.writeString(dir.resolve("req.json"), "{\"type\":\"object\",\"properties\":{\"name\":{\"type\":\"string\"},"
                + "\"items\":{\"type\":\"array\",\"items\":{\"type\":\"object\",\"properties\":{\"sku\":{\"type\":\"string\"}}}}}}");
        // The "xml" option writes Req.java in the package t_v1_req with both JAXB and Gson
        // annotations.
        AbilitySvcComponent.jsonSchemaToJava(schema.toString(), dir.resolve("src").toString(), "t_v1_req", "Req", "xml");
        assertThat(Files.readString(dir.resolve("src/t_v1_req/Req.java"))).contains("javax.xml.bind.annotation", "com.google.gson.annotations");
        // Compiles against the ability lib dir, which must hold the JAXB and Gson classes that the
        // generated sources import.
        abilitySvcComponent.compilesJava2Class(AdminConstants.projectPath.ABILITY_LIB_PATH, dir.resolve("src").toString(), dir.resolve("classes").toString());
        assertThat(dir.resolve("classes/t_v1_req/Req.class")).exists();
        // The object items of the array compile to their own class, Item, next to Req.
        assertThat(dir.resolve("classes/t_v1_req/Item.class")).exists();
    }
}
