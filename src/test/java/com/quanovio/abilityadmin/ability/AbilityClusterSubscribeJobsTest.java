/*
 * Exercises the cluster and subscription endpoints of a deployed ability and checks the rows they
 * leave behind. The deployed helper registers an ability for an app. It then inserts a tenant 1
 * cluster, a region and an ability_provide_deploy row that links them, and returns their keys as a
 * record. The first test overrides the per-cluster settings twice, checks the list and change log,
 * and then resets to the defaults with setDefault. The second subscribes two apps, edits one rate
 * limit and unsubscribes both. After each step the test reads tables with jdbc, and it checks
 * rejected requests by their message.
 */
package com.quanovio.abilityadmin.ability;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Per-cluster settings of a deployed ability, and the apps that subscribe to it. */
class AbilityClusterSubscribeJobsTest extends AbilityFixtures {

    /**
     * Keys that the tests pass back to the endpoints: the ability, its cluster, that cluster's
     * display name, and the explicit ability_provide_deploy key.
     */
    private record Deployed(long abilityId, long clusterId, String clusterName, long provideDeployId) {
    }

    /** An ability deployed to one region of a new cluster of tenant 1. */
    private Deployed deployed(long appId) throws Exception {
        // The ability is added first, so that its ability_app row with relation_type 1 exists for
        // the lookup below.
        String ename = unique("cl");
        long id = add(addBody(ename, appId));
        String cluster = unique("集群");
        // The cluster name doubles as its ename, and the list endpoint later shows it joined to
        // the region name, as in name_分区.
        long clusterId = insert("INSERT INTO cluster (hirer_id, cluster_name, cluster_ename) VALUES (1, ?, ?)", cluster, cluster);
        String region = unique("r");
        insert("INSERT INTO region (hirer_id, region_name, region_code, call_protocol) VALUES (1, '分区', ?, 0)", region);
        // The deploy row inserted below hangs off this provider relation of the ability, and not
        // off the ability id itself.
        long abilityAppId = jdbc.queryForObject("SELECT ability_app_id FROM ability_app WHERE ability_ename = ? AND relation_type = 1", Long.class, ename);
        // The deploy row is inserted with an explicit provide_deploy_id, so a key is taken from
        // the nanosecond clock.
        long deployId = System.nanoTime();
        jdbc.update("INSERT INTO ability_provide_deploy (provide_deploy_id, ability_app_id, cluster_id, region_code) VALUES (?, ?, ?, ?)", deployId, abilityAppId, clusterId, region);
        return new Deployed(id, clusterId, cluster, deployId);
    }

    /**
     * Returns a mutable copy so that callers can add keys or remove them. Only rate varies between
     * calls, and singleDailyMaxCount 3 is the value the first test reads back to show that the
     * override was stored.
     */
    private static Map<String, Object> limits(int rate) {
        return new HashMap<>(Map.of("rate", rate, "capacity", 20, "dailyCapacity", 1000, "singleMaxRate", 1, "singleMaxCount", 2, "singleDailyMaxCount", 3));
    }

    @Test
    void clusterSettingsOverrideAndFallBackToTheDefaults() throws Exception {
        Deployed d = deployed(app(unique("ap")));
        // Before any override, the list row carries the ability defaults: overtime 30 and rate 5.
        JSONObject dflt = call("/abilityCluster/list", Map.of("abilityId", d.abilityId())).getJSONArray("data").getJSONObject(0);
        assertThat(dflt.getString("fullName")).isEqualTo(d.clusterName() + "_分区");
        assertThat(dflt.getIntValue("overtime")).isEqualTo(30);
        assertThat(dflt.getIntValue("rate")).isEqualTo(5);

        Map<String, Object> mod = limits(11);
        // The same map is sent twice, so the second mod differs only by rate 12 and overtime 6.
        mod.putAll(Map.of("provideDeployId", d.provideDeployId(), "abilityId", d.abilityId(), "clusterId", d.clusterId(), "overtime", 5, "retryTime", 2, "modifyRecord", "集群调整"));
        assertThat(call("/abilityCluster/mod", mod).getString("code")).isEqualTo("0");
        mod.putAll(Map.of("rate", 12, "overtime", 6));
        assertThat(call("/abilityCluster/mod", mod).getString("code")).isEqualTo("0");
        JSONObject custom = call("/abilityCluster/list", Map.of("abilityId", d.abilityId())).getJSONArray("data").getJSONObject(0);
        assertThat(custom.getIntValue("overtime")).isEqualTo(6);
        assertThat(custom.getIntValue("retryTime")).isEqualTo(2);
        assertThat(custom.getIntValue("rate")).isEqualTo(12);
        assertThat(custom.getIntValue("singleDailyMaxCount")).isEqualTo(3);
        // The list shows the second mod's values, yet rate_limiter_ability holds one row. A
        // repeated mod therefore updates the row instead of adding one, while each mod logs its
        // own oper_type 7 record.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM rate_limiter_ability WHERE ability_id = ?", Integer.class, d.abilityId())).isOne();
        assertThat(jdbc.queryForList("SELECT modify_record FROM ability_modify WHERE ability_id = ? AND oper_type = 7", String.class, d.abilityId()))
                .containsExactly("集群调整", "集群调整");
        // Dropping overtime is rejected, so the field is required on every mod.
        mod.remove("overtime");
        assertThat(message(call("/abilityCluster/mod", mod))).isEqualTo("overtime不能为空");

        // setDefault removes the deploy's ability_ext_custom row, and the list falls back to
        // overtime 30 and rate 5.
        assertThat(call("/abilityCluster/setDefault", Map.of("provideDeployId", d.provideDeployId(), "abilityId", d.abilityId(), "clusterId", d.clusterId())).getString("code")).isEqualTo("0");
        JSONObject back = call("/abilityCluster/list", Map.of("abilityId", d.abilityId())).getJSONArray("data").getJSONObject(0);
        assertThat(back.getIntValue("overtime")).isEqualTo(30);
        assertThat(back.getIntValue("rate")).isEqualTo(5);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_ext_custom WHERE provide_deploy_id = ?", Integer.class, d.provideDeployId())).isZero();
        // setDefault also requires clusterId, and the list requires abilityId.
        assertThat(message(call("/abilityCluster/setDefault", Map.of("provideDeployId", d.provideDeployId(), "abilityId", d.abilityId())))).isEqualTo("clusterId不能为空");
        assertThat(message(call("/abilityCluster/list", Map.of()))).isEqualTo("未指定能力");
    }

    @Test
    void appsSubscribeAndUnsubscribe() throws Exception {
        // The shared prefix lets the appCode filter prefix+c match the two subscriber apps c1 and
        // c2, but not the provider app prefix+p.
        String prefix = unique("sb");
        Deployed d = deployed(app(prefix + "p"));
        long one = app(prefix + "c1");
        long two = app(prefix + "c2");
        Map<String, Object> subOne = limits(5);
        subOne.putAll(Map.of("abilityId", d.abilityId(), "appId", one, "clusterReqBOList", List.of(d.clusterId())));
        // subTwo is a copy of subOne in which only appId differs.
        Map<String, Object> subTwo = new HashMap<>(subOne);
        subTwo.put("appId", two);
        Map<String, Object> query = Map.of("abilityId", d.abilityId(), "appCode", prefix + "c", "pageNo", 1, "pageSize", 10, "sortName", "appCode", "sortOrder", "asc");

        // Before any subscription, both apps appear on the unsubscribed page, sorted by appCode
        // ascending.
        assertThat(call("/ability/qryAbilityUnSubscribePage", query).getJSONObject("data").getJSONArray("rows").toJavaList(JSONObject.class))
                .extracting(r -> r.getString("appCode")).containsExactly(prefix + "c1", prefix + "c2");
        assertThat(call("/ability/abilitySubscribe", Map.of("abilitySubscribeDeployBOList", List.of(subOne, subTwo))).getBoolean("data")).isTrue();
        // App two is subscribed a second time. The page below still shows exactly one row per app,
        // so the repeat adds no row.
        assertThat(call("/ability/abilitySubscribe", Map.of("abilitySubscribeDeployBOList", List.of(subTwo))).getBoolean("data")).isTrue();
        List<JSONObject> rows = call("/ability/qryAbilitySubscribePage", query).getJSONObject("data").getJSONArray("rows").toJavaList(JSONObject.class);
        assertThat(rows).extracting(r -> r.getString("appCode") + "@" + r.getString("clusterName") + ":" + r.getInteger("rate"))
                .containsExactly(prefix + "c1@" + d.clusterName() + ":5", prefix + "c2@" + d.clusterName() + ":5");
        // Once the apps are subscribed, neither one is listed as unsubscribed, and each
        // subscription owns one rate_limiter_subscribe row.
        assertThat(call("/ability/qryAbilityUnSubscribePage", query).getJSONObject("data").getJSONArray("rows")).isEmpty();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM rate_limiter_subscribe WHERE subscribe_deploy_id IN (?, ?)", Integer.class,
                rows.get(0).getLong("subscribeDeployId"), rows.get(1).getLong("subscribeDeployId"))).isEqualTo(2);

        // The edit targets the second subscription by its subscribeDeployId and rewrites its rate
        // to 9.
        Map<String, Object> edit = limits(9);
        edit.put("subscribeDeployId", rows.get(1).getLong("subscribeDeployId"));
        assertThat(call("/ability/editRateLimiter", edit).getBoolean("data")).isTrue();
        assertThat(row("SELECT rate FROM rate_limiter_subscribe WHERE subscribe_deploy_id = ?", edit.get("subscribeDeployId"))).containsEntry("rate", 9);
        // When only rate is given, validation reports capacity as missing.
        assertThat(message(call("/ability/editRateLimiter", Map.of("subscribeDeployId", 1, "rate", 1)))).isEqualTo("capacity不能为空");

        // Unsubscribe needs both subscribeDeployId and abilityAppId for each row, and both are
        // taken from the subscribed page.
        List<Map<String, Object>> unsub = rows.stream().map(r -> Map.<String, Object>of("subscribeDeployId", r.getLong("subscribeDeployId"), "abilityAppId", r.getLong("abilityAppId"))).toList();
        assertThat(call("/ability/abilityUnsubscribe", Map.of("appSubscribeDeployBOList", unsub)).getBoolean("data")).isTrue();
        assertThat(call("/ability/qryAbilitySubscribePage", query).getJSONObject("data").getJSONArray("rows")).isEmpty();
        // After unsubscribing, the apps' ability_app relations are gone, not merely hidden.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_app WHERE app_code IN (?, ?)", Integer.class, prefix + "c1", prefix + "c2")).isZero();
        assertThat(message(call("/ability/abilityUnsubscribe", Map.of("appSubscribeDeployBOList", List.of(Map.of("subscribeDeployId", 1)))))).isEqualTo("abilityAppId不能为空");
        // subOne is reused with its cluster list removed, to show that clusterReqBOList is
        // required.
        subOne.remove("clusterReqBOList");
        assertThat(message(call("/ability/abilitySubscribe", Map.of("abilitySubscribeDeployBOList", List.of(subOne))))).isEqualTo("clusterReqBOList不能为空");
        // A page query with neither abilityId nor appCode is rejected.
        assertThat(message(call("/ability/qryAbilitySubscribePage", Map.of("pageNo", 1, "pageSize", 10)))).isEqualTo("查询条件为空");
    }
}
