/*
 * Exercises the /ability plugin-binding endpoints end to end: each test builds an ability and
 * clusters, binds plugins through bind, then checks the stored rows by joining ability_plugin,
 * plugin and ability_plugin_deploy directly. bindings maps each cluster to its ability_plugin_id,
 * so one ability–plugin pair shows up as a single id shared by every cluster it is bound on.
 * deployOf looks up the per-cluster deploy id that the unbind endpoints take and that binding
 * returns. Failure cases are checked through the response's message field.
 */
package com.quanovio.abilityadmin.ability.deploy;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Binding plugins to an ability per cluster (/ability, AbilityPluginController). */
class AbilityPluginJobTest extends DeployFixtures {

    private long plugin(String type, String name) {
        // plugin_ename gets a unique value because bindings joins plugin to ability_plugin on
        // hirer_id and plugin_ename, so the join ties rows to this plugin alone; the generated
        // plugin_id is returned.
        return insert("INSERT INTO plugin (hirer_id, plugin_type, plugin_name, plugin_ename) VALUES (1, ?, ?, ?)", type, name, unique("pl"));
    }

    /**
     * clusterIds is sent as a long array; calling with no ids sends an empty array, which the
     * first test uses to get the parameter-error message.
     */
    private JSONObject bind(Ab ab, long pluginId, String type, long... clusterIds) throws Exception {
        return call("/ability/abilityBindPlugin", Map.of("abilityId", ab.id(), "pluginId", pluginId, "pluginType", type, "pluginName", "n",
                "abilityName", ab.ename(), "clusterIds", clusterIds));
    }

    /** cluster id → ability_plugin_id of the ability's bindings of the plugin */
    private Map<Long, Long> bindings(Ab ab, long pluginId) {
        Map<Long, Long> rows = new HashMap<>();
        // Keyed by cluster id, so two rows on one cluster would collapse into one map entry, the
        // later row overwriting the earlier.
        jdbc.query("SELECT d.cluster_id, d.ability_plugin_id FROM ability_plugin ap JOIN plugin p ON p.hirer_id = ap.hirer_id AND p.plugin_ename = ap.plugin_ename"
                + " JOIN ability_plugin_deploy d ON d.ability_plugin_id = ap.ability_plugin_id WHERE ap.ability_ename = ? AND p.plugin_id = ?",
                rs -> {
                    rows.put(rs.getLong(1), rs.getLong(2));
                }, ab.ename(), pluginId);
        return rows;
    }

    /**
     * queryForObject throws when no row or more than one row matches, so a missing deploy fails
     * the test here rather than returning null.
     */
    private long deployOf(long clusterId, long abilityPluginId) {
        return jdbc.queryForObject("SELECT ability_plugin_deploy_id FROM ability_plugin_deploy WHERE cluster_id = ? AND ability_plugin_id = ?", Long.class, clusterId, abilityPluginId);
    }

    private JSONObject page(String path, Map<String, Object> req) throws Exception {
        // The request is copied first because Map.of maps are immutable and put on them would
        // throw; every page call asks for page 1 of 10.
        Map<String, Object> body = new HashMap<>(req);
        body.put("pageNo", 1);
        body.put("pageSize", 10);
        return call("/ability/" + path, body);
    }

    @Test
    void abilityBindPluginBindsPerClusterAndRebindsInPlace() throws Exception {
        Ab ab = ability("json");
        long c2 = cluster("");
        long p = plugin("hpartyCheck", "鉴权");
        // Cluster 1 exists from the @BeforeEach setup, so binding on 1 and c2 should give one
        // deploy per cluster.
        JSONObject bound = bind(ab, p, "hpartyCheck", 1, c2).getJSONObject("data");
        Map<Long, Long> rows = bindings(ab, p);
        assertThat(rows).containsOnlyKeys(1L, c2);
        // Both clusters share one ability_plugin_id: two entries, each equal to cluster 1's value.
        assertThat(rows.values()).hasSize(2).containsOnly(rows.get(1L));
        assertThat(bound.getJSONArray("abilityPluginDeployIds").toJavaList(Long.class))
                .containsExactlyInAnyOrder(deployOf(1, rows.get(1L)), deployOf(c2, rows.get(1L)));

        // binding again on a cluster replaces that cluster's binding and keeps one ability_plugin row
        long old = deployOf(1, rows.get(1L));
        // Rebinding names only cluster 1; cluster c2 must keep its binding and the ability_plugin
        // row must stay the same.
        bind(ab, p, "hpartyCheck", 1);
        assertThat(bindings(ab, p)).containsOnlyKeys(1L, c2).containsValue(rows.get(1L));
        // A different deploy id on cluster 1 shows the old deploy row was replaced, not reused.
        assertThat(deployOf(1, rows.get(1L))).isNotEqualTo(old);
        // No cluster ids gives the parameter-error message; plugin id -1 matches no plugin and
        // gives the bind-failure message.
        assertThat(bind(ab, p, "hpartyCheck").getString("message")).isEqualTo("参数错误");
        assertThat(bind(ab, -1, "hpartyCheck", 1).getString("message")).isEqualTo("插件绑定失败");
    }

    @Test
    void qryAbilityBindPluginsPageListsBindingsWithClusterNames() throws Exception {
        Ab ab = ability("json");
        long c2 = cluster("");
        long auth = plugin("hpartyCheck", "鉴权甲");
        long route = plugin("route", "路由乙");
        bind(ab, auth, "hpartyCheck", 1, c2);
        bind(ab, route, "route", c2);
        JSONObject all = page("qryAbilityBindPluginsPage", Map.of("abilityId", ab.id())).getJSONObject("data");
        // Three rows: auth on two clusters plus route on one, so the total counts deploys per
        // cluster rather than plugins.
        assertThat(all.getLong("recordsTotal")).isEqualTo(3);
        String name2 = jdbc.queryForObject("SELECT cluster_name FROM cluster WHERE cluster_id = ?", String.class, c2);
        // The name filter "鉴权" matches "鉴权甲" as part of the name, and clusterId c2 narrows it to
        // auth's c2 row alone.
        JSONArray filtered = page("qryAbilityBindPluginsPage", Map.of("abilityId", ab.id(), "pluginName", "鉴权", "clusterId", c2,
                "sortName", "pluginName", "sortOrder", "desc")).getJSONObject("data").getJSONArray("rows");
        assertThat(filtered).singleElement().satisfies(o -> {
            assertThat(((JSONObject) o).getLong("pluginId")).isEqualTo(auth);
            assertThat(((JSONObject) o).getString("clusterName")).isEqualTo(name2);
        });
        // An empty request is rejected with the empty-condition message.
        assertThat(page("qryAbilityBindPluginsPage", Map.of()).getString("message")).isEqualTo("查询条件为空");
    }

    @Test
    void qryAbilityUnBindPluginsPageListsTheOtherPlugins() throws Exception {
        Ab ab = ability("json");
        // Both plugins share one unique tag, so the name filter sees only these two plugins.
        String tag = unique("未绑");
        long auth = plugin("hpartyCheck", tag);
        long route = plugin("route", tag);
        bind(ab, auth, "hpartyCheck", 1);
        JSONArray rows = page("qryAbilityUnBindPluginsPage", Map.of("abilityId", ab.id(), "pluginName", tag)).getJSONObject("data").getJSONArray("rows");
        // auth is bound on cluster 1, so only route is listed as unbound.
        assertThat(rows).extracting(o -> ((JSONObject) o).getLong("pluginId")).containsExactly(route);
        // Against a fresh cluster where nothing is bound, both plugins count as unbound: with
        // clusterId, unbound is judged per cluster.
        assertThat(page("qryAbilityUnBindPluginsPage", Map.of("abilityId", ab.id(), "pluginName", tag, "clusterId", cluster(""))).getJSONObject("data")
                .getJSONArray("rows")).extracting(o -> ((JSONObject) o).getLong("pluginId")).containsExactlyInAnyOrder(auth, route);
    }

    @Test
    void qryAbilityPluginInfoAnswersFromThePluginPlatform() throws Exception {
        // Ids 7, 8 and 9 refer to no rows made here; the check is only that the call succeeds and
        // echoes the deploy id list.
        JSONObject info = call("/ability/qryAbilityPluginInfo", Map.of("abilityId", 7, "pluginId", 8, "pluginType", "route", "abilityPluginDeployIds", List.of(9)));
        assertThat(info.getString("code")).isEqualTo("0");
        assertThat(info.getJSONObject("data").getJSONArray("abilityPluginDeployIds")).containsExactly(9);
    }

    @Test
    void abilityUnBindPluginDropsTheRelationWithItsLastDeploy() throws Exception {
        Ab ab = ability("json");
        long c2 = cluster("");
        long p = plugin("route", "路由");
        bind(ab, p, "route", 1, c2);
        long apId = bindings(ab, p).get(1L);
        // Removing one of two deploys keeps the ability_plugin row, leaving only c2 in bindings.
        call("/ability/abilityUnBindPlugin", Map.of("abilityPluginDeployId", deployOf(1, apId), "pluginId", p, "abilityPluginId", apId));
        assertThat(bindings(ab, p)).containsOnlyKeys(c2);
        call("/ability/abilityUnBindPlugin", Map.of("abilityPluginDeployId", deployOf(c2, apId), "pluginId", p, "abilityPluginId", apId));
        // Removing the last deploy also deletes the ability_plugin row itself.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_plugin WHERE ability_plugin_id = ?", Integer.class, apId)).isZero();
        assertThat(call("/ability/abilityUnBindPlugin", Map.of("abilityPluginDeployId", 1, "pluginId", p)).getString("message")).isEqualTo("abilityPluginId不能为空");
    }

    @Test
    void bathAbilityUnBindPluginRemovesEachDeploy() throws Exception {
        Ab ab = ability("json");
        long c2 = cluster("");
        long p = plugin("route", "路由");
        bind(ab, p, "route", 1, c2);
        long apId = bindings(ab, p).get(1L);
        // The batch call takes deploy ids only; removing both deploys also removes the
        // ability_plugin row.
        assertThat(call("/ability/bathAbilityUnBindPlugin", Map.of("abilityPluginDeployIds", List.of(deployOf(1, apId), deployOf(c2, apId)))).getBoolean("data")).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_plugin WHERE ability_plugin_id = ?", Integer.class, apId)).isZero();
        // An empty id list is refused with the select-at-least-one message.
        assertThat(call("/ability/bathAbilityUnBindPlugin", Map.of("abilityPluginDeployIds", List.of())).getString("message")).isEqualTo("至少选择一条记录用于取消绑定");
    }

    @Test
    void bathPluginUnBindAbilityUnbindsThePluginFromEachAbilitysCluster() throws Exception {
        Ab a = ability("json");
        Ab b = ability("xml");
        long c2 = cluster("");
        long p = plugin("route", "路由");
        bind(a, p, "route", 1, c2);
        bind(b, p, "route", c2);
        // The body is a JSON array; each element names an ability, plugin and cluster, so a loses
        // cluster 1 only and b loses its only cluster c2.
        assertThat(call("/ability/bathPluginUnBindAbility", List.of(Map.of("abilityId", a.id(), "pluginId", p, "clusterId", 1),
                Map.of("abilityId", b.id(), "pluginId", p, "clusterId", c2))).getString("data")).isEqualTo("解绑成功！");
        assertThat(bindings(a, p)).containsOnlyKeys(c2);
        assertThat(bindings(b, p)).isEmpty();
    }
}
