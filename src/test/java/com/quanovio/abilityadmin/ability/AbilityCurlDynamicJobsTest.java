/*
 * Checks curl registration and the dynamic form pages against the database. The first test parses
 * curl commands into address, path, method and JSON schemas. It then asks for a region matching a
 * fresh IP, which needs creating, and creates one with its address. Next it matches that region by
 * ip and port and submits an ability whose schemas come straight from the parse. The second test
 * reads the form pages with their five ext fields and their select options. It then compares the
 * labels on the detail page with the raw codes on the modify page.
 */
package com.quanovio.abilityadmin.ability;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Registering an ability from a curl command, and the configurable form pages of the ability screens. */
class AbilityCurlDynamicJobsTest extends AbilityFixtures {

    @Test
    void curlCommandBecomesARegisteredAbility() throws Exception {
        // The data body's string, integer, decimal and nested object values come back as the
        // schema types string, integer, number and an object with its own properties.
        JSONObject parsed = call("/abilityDetail/curl/parse", Map.of("curlString",
                "curl -X POST 'http://127.101.2.3:8081/order/list' -H 'Content-Type: application/json' -d '{\"orderId\":\"o1\",\"n\":2,\"price\":1.5,\"buyer\":{\"name\":\"b\"}}'")).getJSONObject("data");
        assertThat(parsed.getString("ip")).isEqualTo("127.101.2.3");
        assertThat(parsed.getString("port")).isEqualTo("8081");
        assertThat(parsed.getString("eprPath")).isEqualTo("/order/list");
        assertThat(parsed.getString("reqJsonschema")).contains("\"orderId\":{\"type\":\"string\"}").contains("\"n\":{\"type\":\"integer\"}");
        JSONObject fields = JSON.parseObject(parsed.getString("reqJsonschema")).getJSONObject("properties");
        assertThat(fields.getJSONObject("price").getString("type")).isEqualTo("number");
        assertThat(fields.getJSONObject("buyer").getJSONObject("properties").getJSONObject("name").getString("type")).isEqualTo("string");
        // An empty curl string is rejected before any parsing.
        assertThat(message(call("/abilityDetail/curl/parse", Map.of("curlString", "")))).isEqualTo("curl命令不能为空");
        // without -X, curl sends GET, or POST when it has data
        assertThat(call("/abilityDetail/curl/parse", Map.of("curlString", "curl http://127.101.2.3:8081/order/get")).getJSONObject("data")
                .getString("outputTransProtocal")).isEqualTo("GET");
        // Without -X, a command that carries --data-raw yields POST, while the bare command above
        // yields GET.
        assertThat(call("/abilityDetail/curl/parse", Map.of("curlString", "curl http://127.101.2.3:8081/order/add --data-raw '{}'")).getJSONObject("data")
                .getString("outputTransProtocal")).isEqualTo("POST");

        String code = unique("cu");
        long appId = app(code);
        // The IP takes its octets from the bytes of the microsecond clock, low byte first, so that
        // matchRegion finds no existing region. For example, n = 65794 gives 10.2.1.1.
        long n = System.nanoTime() / 1000;
        String ip = "10." + n % 256 + "." + n / 256 % 256 + "." + n / 65536 % 256;
        Map<String, Object> where = Map.of("appId", appId, "ip", ip, "port", "8081");
        assertThat(call("/abilityDetail/curl/matchRegion", where).getJSONObject("data").getBoolean("needCreate")).isTrue();
        long clusterId = insert("INSERT INTO cluster (hirer_id, cluster_name, cluster_ename) VALUES (1, ?, ?)", code, code);
        // The region code is r followed by the nanosecond clock in base 36.
        String regionCode = "r" + Long.toString(System.nanoTime(), 36);
        Map<String, Object> create = new HashMap<>(where);
        create.putAll(Map.of("regionCode", regionCode, "regionName", "curl分区", "clusterId", clusterId, "callProtocol", 1));
        long regionId = call("/abilityDetail/curl/createRegion", create).getJSONObject("data").getLongValue("regionId");
        // The region stores the requested callProtocol 1, and trust_all_certificate is 1 although
        // the request never set it. Its address row holds port 8081 and capacity 5.
        assertThat(row("SELECT region_code, call_protocol, trust_all_certificate FROM region WHERE region_id = ?", regionId))
                .containsEntry("region_code", regionCode).containsEntry("call_protocol", 1).containsEntry("trust_all_certificate", 1);
        assertThat(row("SELECT port, capacity FROM region_addr WHERE region_id = ?", regionId)).containsEntry("port", 8081).containsEntry("capacity", 5);
        // After creation, the same ip and port now match by ip_and_port and return the new region.
        JSONObject match = call("/abilityDetail/curl/matchRegion", where).getJSONObject("data");
        assertThat(match.getString("matchType")).isEqualTo("ip_and_port");
        assertThat(match.getJSONArray("matchedRegions").getJSONObject(0).getString("regionCode")).isEqualTo(regionCode);
        // Posting the same create map again fails on the duplicate region code.
        assertThat(message(call("/abilityDetail/curl/createRegion", create))).isEqualTo("分区编码已存在：" + regionCode);
        // A create without region fields, and a match without ip, are both rejected.
        assertThat(message(call("/abilityDetail/curl/createRegion", Map.of("appId", appId, "ip", ip)))).isEqualTo("地址分组名不能为空");
        assertThat(message(call("/abilityDetail/curl/matchRegion", Map.of("appId", appId)))).isEqualTo("ip不能为空");

        String ename = unique("curl");
        Map<String, Object> submit = new HashMap<>(Map.of("appId", appId, "abilityEname", ename, "abilityName", "curl能力", "abilityVersion", "1.0",
                "inputProtocal", List.of("json"), "outputProtocal", "json", "outputTransProtocal", "POST", "eprPath", "/order/list",
                "regionIds", List.of(regionId), "clusterId", clusterId));
        // The four schemas go back unchanged from the parse reply.
        submit.putAll(Map.of("reqJsonschema", parsed.getString("reqJsonschema"), "rspJsonschema", parsed.getString("rspJsonschema"),
                "targetReqJsonschema", parsed.getString("targetReqJsonschema"), "targetRspJsonschema", parsed.getString("targetRspJsonschema")));
        // A curl-submitted ability is stored with output_client WebClient, attend_status 1,
        // is_draft 1 and app_code_source 2. ext_one and ext_four are filled although the submit
        // sent no ext values, and the ability is deployed to the chosen region in the given
        // cluster.
        long id = call("/abilityDetail/curl/submitAbility", submit).getJSONObject("data").getLongValue("abilityId");
        assertThat(row("SELECT output_client, attend_status, is_draft, app_code_source FROM ability WHERE ability_id = ?", id))
                .containsEntry("output_client", "WebClient").containsEntry("attend_status", 1).containsEntry("is_draft", 1).containsEntry("app_code_source", 2);
        assertThat(row("SELECT ext_one, ext_four FROM ability_ext_column WHERE ability_id = ?", id)).containsEntry("ext_one", "extOne1").containsEntry("ext_four", "1");
        assertThat(jdbc.queryForList("SELECT d.region_code FROM ability_provide_deploy d JOIN ability_app aa ON aa.ability_app_id = d.ability_app_id"
                + " WHERE aa.ability_ename = ? AND d.cluster_id = ?", String.class, ename, clusterId)).containsExactly(regionCode);
        // Without abilityVersion, the submit is rejected.
        submit.remove("abilityVersion");
        assertThat(message(call("/abilityDetail/curl/submitAbility", submit))).isEqualTo("abilityVersion不能为空");
    }

    /**
     * Reaches the form items of a page through its first element, that element's first data entry,
     * the entry's data and then items. Both the register page and the modify page share this
     * layout.
     */
    private static JSONArray items(JSONObject page) {
        return page.getJSONArray("elements").getJSONObject(0).getJSONArray("data").getJSONObject(0).getJSONObject("data").getJSONArray("items");
    }

    @Test
    void dynamicPagesCarryOptionsAndValues() throws Exception {
        // Both pages list the five ext fields in order. Field four offers two options and field
        // five offers three.
        for (String path : List.of("/abilityDynamic/getPage", "/abilityDynamic/getRegistPage")) {
            JSONArray items = items(call(path, Map.of()).getJSONObject("data"));
            assertThat(items.toJavaList(JSONObject.class)).extracting(o -> o.getString("prop")).containsExactly("extOne", "extTwo", "extThree", "extFour", "extFive");
            assertThat(items.getJSONObject(3).getJSONObject("extend").getJSONArray("options").toJavaList(JSONObject.class))
                    .extracting(o -> o.getString("label") + "=" + o.getString("value")).containsExactly("公开=1", "内部=2");
            assertThat(items.getJSONObject(4).getJSONObject("extend").getJSONArray("options")).hasSize(3);
        }
        long id = add(addBody(unique("dyn"), app(unique("ap"))));
        // The detail page turns the stored codes into labels, for example 内部 for extFour and a
        // comma-joined label list for extFive. It also returns an empty validator list.
        JSONObject detail = call("/abilityDynamic/getAbilityDetail", Map.of("abilityId", id)).getJSONObject("data").getJSONObject("page").getJSONObject("fullModel");
        assertThat(detail.getString("extOne")).isEqualTo("文本");
        assertThat(detail.getString("extFour")).isEqualTo("内部");
        assertThat(detail.getString("extFive")).isEqualTo("查询类,通知类");
        assertThat(detail.getJSONObject("templateCache").getJSONArray("validators")).isEmpty();
        JSONObject modifyPage = call("/abilityDynamic/getModifyPage", Map.of("abilityId", id)).getJSONObject("data");
        JSONObject modify = modifyPage.getJSONObject("page").getJSONObject("fullModel");
        // The modify page returns the raw codes instead: extFour 2, and extFive as the list 1, 3.
        assertThat(modify.getString("extFour")).isEqualTo("2");
        assertThat(modify.getJSONArray("extFive").toJavaList(String.class)).containsExactly("1", "3");
        assertThat(items(modifyPage).getJSONObject(3).getJSONObject("extend").getJSONArray("options")).hasSize(2);

        // An unknown id, -1, still returns a page whose fullModel fields are empty.
        assertThat(call("/abilityDynamic/getAbilityDetail", Map.of("abilityId", -1)).getJSONObject("data").getJSONObject("page").getJSONObject("fullModel").getString("extOne")).isNull();
        assertThat(message(call("/abilityDynamic/getModifyPage", Map.of()))).isEqualTo("abilityId不能为空");
    }
}
