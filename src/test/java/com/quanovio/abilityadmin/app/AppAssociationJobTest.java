/*
 * Builds a region in two clusters with one address and three HTTP abilities deployed unevenly,
 * then drives the /appRegion endpoints over that fixture. The inquiry splits the abilities into
 * deployed rows (creat) and not-yet-deployed rows (unCreat). Export, copy and unbinding run on
 * that split in order, and the last deploy query shows which rows survive.
 */
package com.quanovio.abilityadmin.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** The /appRegion jobs of AppAssociationController: abilities bound to a region, their export, copy and unbinding. */
class AppAssociationJobTest extends AppFixtures {

    /**
     * Posts to /appRegion/<path> and parses the whole response, so tests can read data or message.
     */
    private JSONObject assoc(String path, Object body) throws Exception {
        return JSON.parseObject(raw("/appRegion/" + path, body));
    }

    private static List<String> names(JSONArray rows) {
        return rows.toJavaList(JSONObject.class).stream().map(o -> o.getString("abilityEname") + "@" + o.getString("clusterName") + o.getString("path")).toList();
    }

    @Test
    void regionAbilitiesListedExportedCopiedAndUnbound() throws Exception {
        String u = unique("rs");
        long c1 = cluster(u);
        long c2 = cluster(u + "2");
        long a = register(u, Map.of());
        // The region is bound to both clusters.
        long r = region(a, u, "http", c1, c2);
        insert("INSERT INTO region_addr (region_id, ip, port, capacity, attend_status) VALUES (?, '127.106.0.1', 80, 1, 1)", r);
        long[] ability = new long[3];
        // Ability 0 is deployed in c1 and c2, ability 1 in c1 only, and ability 2 nowhere. That
        // gives three creat rows.
        for (int i = 0; i < 3; i++) {
            ability[i] = insert("INSERT INTO ability (hirer_id, ability_name, ability_ename, ability_version, attend_status) VALUES (1, ?, ?, '1.0', 1)", "能力" + i, u + i);
            insert("INSERT INTO ability_provide_http_default (ability_id, epr_path) VALUES (?, ?)", ability[i], "/p" + i);
            long aa = insert("INSERT INTO ability_app (hirer_id, ability_ename, ability_version, app_code, relation_type) VALUES (1, ?, '1.0', ?, 1)", u + i, u);
            for (long c : i == 0 ? new long[]{c1, c2} : i == 1 ? new long[]{c1} : new long[0]) {
                // The id column is given explicitly, so each row takes MAX+1 from the table within
                // the same statement.
                jdbc.update("INSERT INTO ability_provide_deploy (provide_deploy_id, ability_app_id, cluster_id, region_code) SELECT COALESCE(MAX(provide_deploy_id), 0) + 1, ?, ?, ? FROM ability_provide_deploy", aa, c, u);
            }
        }
        // a dubbo ability of the app has no HTTP default path and stays out of the unbound list
        insert("INSERT INTO ability (hirer_id, ability_name, ability_ename, ability_version, attend_status) VALUES (1, 'dubbo', ?, '1.0', 1)", u + "d");
        insert("INSERT INTO ability_app (hirer_id, ability_ename, ability_version, app_code, relation_type) VALUES (1, ?, '1.0', ?, 1)", u + "d", u);
        // Both clusters of the region come back in order, labelled 集群 plus their code.
        assertThat(assoc("qryClusterInfo", Map.of("appId", a, "regionCode", u, "pageNo", 1, "pageSize", 10)).getJSONArray("data").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("label") + "=" + o.getLong("value")).containsExactly("集群" + u + "=" + c1, "集群" + u + "2=" + c2);

        Map<String, Object> page = Map.of("pageNo", 1, "pageSize", 10);
        JSONObject all = assoc("inquireList", Map.of("regionId", r, "creat", page, "unCreat", page)).getJSONObject("data");
        String base = "http://127.106.0.1:80/p";
        assertThat(names(all.getJSONObject("creat").getJSONArray("rows"))).containsExactlyInAnyOrder(
                u + "0@集群" + u + base + 0, u + "0@集群" + u + "2" + base + 0, u + "1@集群" + u + base + 1);
        // Without a cluster filter the unbound side also has three rows, and the dubbo ability is
        // not among them.
        assertThat(all.getJSONObject("unCreat").getJSONArray("rows")).hasSize(3);
        // Filtered to c1, creat keeps abilities 0 and 1. unCreat holds only ability 2, whose path
        // takes the router prefix: /gw/p2.
        JSONObject inC1 = assoc("inquireList", Map.of("regionId", r, "clusterId", c1, "router", "/gw", "creat", page, "unCreat", page)).getJSONObject("data");
        assertThat(inC1.getJSONObject("creat").getJSONArray("rows")).hasSize(2);
        assertThat(inC1.getJSONObject("unCreat").getJSONArray("rows").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("abilityEname") + o.getString("path")).containsExactly(u + "2/gw/p2");

        MockHttpServletResponse export = mockMvc.perform(post("/appRegion/creatExport").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(Map.of("regionId", r)))).andReturn().getResponse();
        // The attachment is named after the region code with a .txt extension.
        assertThat(export.getHeader("Content-Disposition")).contains(u + ".txt");
        // The text starts with the region name, "_" and the code, reports a count of 3, and lists
        // one line per deployed row.
        assertThat(export.getContentAsString(StandardCharsets.UTF_8)).startsWith("分区" + u + "_" + u).contains("数量 3", "集群" + u + "2 " + u + "0 " + base + 0);

        // copyPart offers the app's regions as label/value pairs, here the single region with its
        // id.
        assertThat(assoc("copyPart", Map.of("appId", a)).getJSONArray("data").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("label") + "=" + o.getLong("value")).containsExactly("分区" + u + "=" + r);

        // Removes ability 0 from c2 only. Its c1 deploy stays.
        Map<String, Object> unbind = new HashMap<>(Map.of("abilityId", ability[0], "regionId", r, "clusterId", c2));
        assertThat(assoc("unBindAbility", List.of(unbind)).getBoolean("data")).isTrue();
        // Afterwards both remaining deploy rows are in c1, one for ability 0 and one for ability
        // 1.
        assertThat(jdbc.queryForList("SELECT cluster_id FROM ability_provide_deploy WHERE region_code = ? ORDER BY cluster_id", Long.class, u)).containsExactly(c1, c1);
        // An empty list is refused with a message, not handled as a no-op success.
        assertThat(assoc("unBindAbility", List.of()).getString("message")).isEqualTo("请至少选择一条数据进行解绑");
    }
}
