/*
 * Runs one subscription cycle through the /app endpoints: a consumer app subscribes to two
 * abilities provided by a second app, the subscribed and unsubscribed pages are compared, and then
 * part of the subscription is withdrawn. The same page filter is reused around each step, so
 * abilities can be seen moving from one page to the other. The assertions expect subscribing to
 * create ability_app rows with relation_type 0 plus one deploy row per cluster. Unsubscribing
 * removes the deploys and their rate-limit rows, and drops an ability_app row once none of its
 * deploys remain.
 */
package com.quanovio.abilityadmin.app;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** The ${ability.context}/app subscription jobs: subscribe, the subscribed and unsubscribed pages, unsubscribe. */
class AppSubscribeJobTest extends AppFixtures {

    /**
     * Builds one subscription item: cluster, ability and app, with capacity 10, daily capacity 100
     * and the rate limits. It is copied into a HashMap so that putAll can add the rate fields.
     */
    private static Map<String, Object> item(long clusterId, long abilityId, long appId) {
        Map<String, Object> m = new HashMap<>(Map.of("clusterId", clusterId, "abilityId", abilityId, "appId", appId, "capacity", 10, "dailyCapacity", 100));
        m.putAll(Map.of("rate", 5, "singleMaxRate", 2, "singleMaxCount", 3, "singleDailyMaxCount", 50));
        return m;
    }

    /**
     * Returns the rows array from the data of a reply to the given /app path.
     */
    private JSONArray rows(String path, Map<String, Object> req) throws Exception {
        return call("/app/" + path, req).getJSONObject("data").getJSONArray("rows");
    }

    @Test
    void subscribeListAndUnsubscribe() throws Exception {
        String u = unique("su");
        long c1 = cluster(u);
        long c2 = cluster(u + "2");
        long app = register(u, Map.of());
        // The second app provides the abilities; app u only consumes them.
        register(u + "p", Map.of());
        long[] ability = new long[2];
        for (int i = 0; i < 2; i++) {
            ability[i] = insert("INSERT INTO ability (hirer_id, ability_name, ability_ename, ability_version, input_protocal, output_protocal, attend_status)"
                    + " VALUES (1, ?, ?, '1.0', 'json', 'json', 1)", "能力" + i, u + i);
            long aa = insert("INSERT INTO ability_app (hirer_id, ability_ename, ability_version, app_code, relation_type) VALUES (1, ?, '1.0', ?, 1)", u + i, u + "p");
            // Each ability gets a provider deploy on c1.
            jdbc.update("INSERT INTO ability_provide_deploy (provide_deploy_id, ability_app_id, cluster_id, region_code) SELECT COALESCE(MAX(provide_deploy_id), 0) + 1, ?, ?, 'x' FROM ability_provide_deploy", aa, c1);
        }
        // The abilityEname filter u matches both abilities, and the page covers both clusters.
        Map<String, Object> page = Map.of("appId", app, "pageNo", 1, "pageSize", 10, "abilityEname", u, "clusterIds", List.of(c1, c2));
        // Before subscribing, both abilities appear on the unsubscribed page.
        assertThat(rows("qryAppUnSubscribePage", page)).extracting(o -> ((JSONObject) o).getString("abilityEname")).containsExactlyInAnyOrder(u + "0", u + "1");

        // Three items are sent: ability 0 on c1 and c2, and ability 1 on c1.
        assertThat(call("/app/appSubscribe", Map.of("appSubscribeDeployBOList", List.of(item(c1, ability[0], app), item(c2, ability[0], app), item(c1, ability[1], app))))
                .getBoolean("data")).isTrue();
        JSONArray subscribed = rows("qryAppSubscribePage", page);
        // There is one row per deploy, each carrying the capacity 10 and singleDailyMaxCount 50
        // sent by item.
        assertThat(subscribed).hasSize(3).allMatch(o -> ((JSONObject) o).getInteger("capacity") == 10 && ((JSONObject) o).getInteger("singleDailyMaxCount") == 50);
        assertThat(subscribed).extracting(o -> ((JSONObject) o).getString("clusterName")).contains("集群" + u, "集群" + u + "2");
        // Exactly two ability_app rows with relation_type 0 appear, one per ability and not one
        // per cluster.
        assertThat(jdbc.queryForList("SELECT relation_type FROM ability_app WHERE app_code = ?", Integer.class, u)).containsExactly(0, 0);
        // Once both abilities are subscribed, none is left on the unsubscribed page.
        assertThat(rows("qryAppUnSubscribePage", page)).isEmpty();
        Map<String, Object> byName = new HashMap<>(page);
        byName.put("abilityName", "能力1");
        // The abilityName filter narrows the subscribed page to ability 1's single deploy.
        assertThat(rows("qryAppSubscribePage", byName)).hasSize(1);

        // the first unsubscribe of ability 0 keeps its other cluster; ability 1 loses its only deploy and its ability_app row
        List<Map<String, Object>> deploys = jdbc.queryForList("SELECT sd.subscribe_deploy_id, sd.ability_app_id FROM app_subscribe_deploy sd JOIN ability_app aa"
                + " ON aa.ability_app_id = sd.ability_app_id WHERE aa.app_code = ? AND sd.cluster_id = ? ORDER BY aa.ability_ename", u, c1);
        // The deploys are ordered by ability_ename, so entry 0 is ability 0's c1 deploy and entry
        // 1 is ability 1's. Both are withdrawn in one call.
        List<Map<String, Object>> body = List.of(Map.of("subscribeDeployId", deploys.get(0).get("subscribe_deploy_id"), "abilityAppId", deploys.get(0).get("ability_app_id")),
                Map.of("subscribeDeployId", deploys.get(1).get("subscribe_deploy_id"), "abilityAppId", deploys.get(1).get("ability_app_id")));
        assertThat(call("/app/appUnsubscribe", Map.of("appSubscribeDeployBOList", body)).getBoolean("data")).isTrue();
        // Only ability 0's c2 deploy is left subscribed.
        assertThat(rows("qryAppSubscribePage", page)).extracting(o -> ((JSONObject) o).getLong("clusterId")).containsExactly(c2);
        assertThat(jdbc.queryForList("SELECT ability_ename FROM ability_app WHERE app_code = ?", String.class, u)).containsExactly(u + "0");
        // The rate-limit rows of both removed deploys are gone too.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM rate_limiter_subscribe WHERE subscribe_deploy_id IN (?, ?)", Integer.class,
                deploys.get(0).get("subscribe_deploy_id"), deploys.get(1).get("subscribe_deploy_id"))).isZero();

        // An item without capacity is refused.
        assertThat(call("/app/appSubscribe", Map.of("appSubscribeDeployBOList", List.of(Map.of("clusterId", c1, "abilityId", ability[0], "appId", app))))
                .getString("message")).isEqualTo("capacity不能为空");
        // Each unsubscribe item needs abilityAppId as well as its deploy id.
        assertThat(call("/app/appUnsubscribe", Map.of("appSubscribeDeployBOList", List.of(Map.of("subscribeDeployId", 1)))).getString("message"))
                .isEqualTo("abilityAppId不能为空");
        // Without appId the subscribed page query is refused.
        assertThat(call("/app/qryAppSubscribePage", Map.of("pageNo", 1, "pageSize", 10)).getString("message")).isEqualTo("查询条件为空");
    }
}
