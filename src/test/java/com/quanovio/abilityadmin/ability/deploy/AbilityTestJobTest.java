package com.quanovio.abilityadmin.ability.deploy;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Online test of an ability (/abilityTest): options, path, saved templates, headers and the call through the stand-in gateway node. */
class AbilityTestJobTest extends DeployFixtures {

    /**
     * Integer.getInteger reads the system property standin.port and falls back to 8090 when it is
     * unset.
     */
    private final String node = "http://127.0.0.1:" + Integer.getInteger("standin.port", 8090);

    /** A subscriber app of the ability in the cluster, with its secret there. */
    private long subscriber(Ab ab, long clusterId) {
        String code = unique("sub");
        // is_provider 0 here and relation_type 0 below mark a subscriber; ability() uses 1 for its
        // provider rows.
        long appId = insert("INSERT INTO app (hirer_id, app_name, app_code, is_provider) VALUES (1, ?, ?, 0)", code, code);
        long abilityAppId = insert("INSERT INTO ability_app (hirer_id, ability_ename, ability_version, app_code, relation_type) VALUES (1, ?, 'v1', ?, 0)", ab.ename(), code);
        insert("INSERT INTO app_subscribe_deploy (ability_app_id, cluster_id) VALUES (?, ?)", abilityAppId, clusterId);
        // The secret exists only in clusterId, which is why generateWebHead later fails for the
        // same app on cluster 1.
        insert("INSERT INTO app_secret (app_id, app_code, cluster_id, app_secret, public_secrets) VALUES (?, ?, ?, 's', 'p')", appId, code, clusterId);
        return appId;
    }

    private JSONObject webRequest(Ab ab, long clusterId, int paramType, String path, String body, String contentType) throws Exception {
        // requestType is always 0 and the only header sent is Content-Type.
        return call("/abilityTest/webRequest", Map.of("abilityId", ab.id(), "clusterId", clusterId, "paramType", paramType, "requestType", 0,
                "path", path, "reqTemplate", body, "heads", List.of(Map.of("headKey", "Content-Type", "headValue", contentType))));
    }

    @Test
    void qryClusterTypeListsTheDeployedClusters() throws Exception {
        Ab ab = ability("json");
        Rg r1 = region(0, "127.101.1.1", 80);
        Rg r2 = region(0, "127.101.1.2", 80);
        long c = cluster("");
        // Deploys on cluster c with two regions; cluster 1 is not listed since the ability is not
        // deployed there, and each entry reads as "name id".
        addDeploy(ab, new long[]{c, r1.id(), r2.id()});
        assertThat(call("/abilityTest/qryClusterType", Map.of("abilityId", ab.id())).getJSONArray("data"))
                .extracting(o -> ((JSONObject) o).getString("label") + " " + ((JSONObject) o).getLong("value"))
                .containsExactly(jdbc.queryForObject("SELECT cluster_name FROM cluster WHERE cluster_id = ?", String.class, c) + " " + c);
        assertThat(call("/abilityTest/qryClusterType", Map.of()).getString("message")).isEqualTo("未指定能力");
    }

    @Test
    void qrySubscribeTypeListsTheSubscriberApps() throws Exception {
        Ab ab = ability("json");
        long c = cluster("");
        long one = subscriber(ab, c);
        long two = subscriber(ab, 1);
        // one subscribes in c and two in cluster 1; without clusterId both come back in that
        // order, with clusterId c only one.
        assertThat(call("/abilityTest/qrySubscribeType", Map.of("abilityId", ab.id())).getJSONArray("data"))
                .extracting(o -> ((JSONObject) o).getLong("value")).containsExactly(one, two);
        assertThat(call("/abilityTest/qrySubscribeType", Map.of("abilityId", ab.id(), "clusterId", c)).getJSONArray("data"))
                .extracting(o -> ((JSONObject) o).getLong("value")).containsExactly(one);
    }

    @Test
    void qryRequestTypeAndGeneratePathBuildTheCallAddress() throws Exception {
        Ab ab = ability("json");
        // Two request types are offered for the ability.
        assertThat(call("/abilityTest/qryRequestType", Map.of("abilityId", ab.id())).getJSONArray("data")).hasSize(2);
        long c = cluster(node);
        // With paramType 0 the simple path is "/OSN/api/" plus the ename with underscores turned
        // into slashes plus "/v1": an ename "ab_k" gives "/OSN/api/ab/k/v1".
        JSONObject path = call("/abilityTest/generatePath", Map.of("abilityId", ab.id(), "clusterId", c, "paramType", 0)).getJSONObject("data");
        assertThat(path.getString("simple")).isEqualTo("/OSN/api/" + ab.ename().replace("_", "/") + "/v1");
        // The full path prefixes the simple path with the cluster's centre address, here node.
        assertThat(path.getString("path")).isEqualTo(node + path.getString("simple"));
        // a cluster without a centre address falls back to ability.web.path; a mock call gets the mock prefix
        JSONObject mock = call("/abilityTest/generatePath", Map.of("abilityId", ab.id(), "clusterId", cluster(""), "paramType", 1, "requestType", 1)).getJSONObject("data");
        // paramType 1 gives the "/xml" segment and requestType 1 the "/mock" prefix; the expected
        // host is node here as well.
        assertThat(mock.getString("path")).isEqualTo(node + "/mock/xml/" + ab.ename().replace("_", "/") + "/v1");
    }

    @Test
    void updateParameterSavesTheTemplates() throws Exception {
        Ab ab = ability("json");
        // Only ability_param is seeded; the later join also finds an ability_param_target row, so
        // updateParameter supplies it.
        jdbc.update("INSERT INTO ability_param (ability_id) VALUES (?)", ab.id());
        assertThat(call("/abilityTest/updateParameter", Map.of("abilityId", ab.id(), "paramType", 1, "reqTemplate", "<a/>", "rspTemplate", "<b/>",
                "targetReqTemplate", "<c/>")).getString("code")).isEqualTo("0");
        // This call sets just the target JSON response template and leaves the XML templates from
        // the first call in place.
        call("/abilityTest/updateParameter", Map.of("abilityId", ab.id(), "paramType", 0, "targetRspTemplate", "{\"d\":1}"));
        assertThat(jdbc.queryForMap("SELECT p.req_xml_template, p.rsp_xml_template, t.target_req_xml_template, t.target_rsp_json_template FROM ability_param p"
                + " JOIN ability_param_target t ON t.ability_id = p.ability_id WHERE p.ability_id = ?", ab.id())).containsValues("<a/>", "<b/>", "<c/>", "{\"d\":1}");
        // paramType 3 with a form-style body fails to sync and returns the sync-error message.
        assertThat(call("/abilityTest/updateParameter", Map.of("abilityId", ab.id(), "paramType", 3, "reqTemplate", "a=1")).getString("message")).isEqualTo("同步参数模版异常，同步参数异常");
        // Without abilityId the call is refused before anything is saved.
        assertThat(call("/abilityTest/updateParameter", Map.of("paramType", 0)).getString("message")).isEqualTo("未指定能力");
    }

    @Test
    void generateWebHeadGivesContentTypeAndAppCode() throws Exception {
        Ab ab = ability("formData");
        long c = cluster("");
        long app = subscriber(ab, c);
        String code = jdbc.queryForObject("SELECT app_code FROM app WHERE app_id = ?", String.class, app);
        // For a formData ability and paramType 3 the headers are multipart/form-data and the app's
        // code; appId is sent as a string.
        assertThat(call("/abilityTest/generateWebHead", Map.of("abilityId", ab.id(), "appId", String.valueOf(app), "clusterId", c, "paramType", 3)).getJSONArray("data"))
                .containsExactly(new JSONObject(Map.of("headKey", "Content-Type", "headValue", "multipart/form-data")), new JSONObject(Map.of("headKey", "appCode", "headValue", code)));
        // The app has a secret only in cluster c, so asking on cluster 1 returns the no-secret
        // message.
        assertThat(call("/abilityTest/generateWebHead", Map.of("abilityId", ab.id(), "appId", String.valueOf(app), "clusterId", 1, "paramType", 0))
                .getString("message")).isEqualTo("根据应用未查询到密钥。请核查请求应用是否正常");
        // Omitting paramType gives the protocol-not-specified message.
        assertThat(call("/abilityTest/generateWebHead", Map.of("abilityId", ab.id(), "appId", "1", "clusterId", c)).getString("message")).isEqualTo("未指定请求协议");
    }

    @Test
    void webRequestCallsTheGatewayNode() throws Exception {
        standIn();
        Ab ab = ability("json");
        long c = cluster(node);
        JSONObject json = webRequest(ab, c, 0, node + "/OSN/api/x/v1", "{\"name\":\"张三\",\"ids\":[1,2]}", "application/json").getJSONObject("data");
        assertThat(json.getInteger("status")).isEqualTo(200);
        // The node echoes the parsed JSON body under "received", so a match proves the body,
        // Chinese text included, arrived intact.
        assertThat(JSONObject.parseObject(json.getString("response")).getJSONObject("received")).isEqualTo(JSONObject.parseObject("{\"name\":\"张三\",\"ids\":[1,2]}"));
        // The XML response comes back indented two spaces per level.
        assertThat(webRequest(ab, c, 1, node + "/xml/x/v1", "<xml><a>1</a></xml>", "application/xml").getJSONObject("data").getString("response"))
                .contains("<xml>\n  <a>1</a>\n</xml>");
        String soap = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><a>1</a></soapenv:Body></soapenv:Envelope>";
        assertThat(webRequest(ab, c, 2, node + "/ws/x/v1", soap, "text/xml").getJSONObject("data").getString("response")).contains("<soapenv:Body>");
        // A form-data call returns a null response body.
        assertThat(webRequest(ab, c, 3, node + "/formData/x/v1", "{\"a\":\"1\"}", "multipart/form-data").getJSONObject("data").getString("response")).isNull();

        assertThat(webRequest(ab, c, 0, "http://127.0.0.2:1/OSN/api/x/v1", "{}", "application/json").getString("message")).isEqualTo("调用错误，请求地址与所选集群地址不符");
        // A cluster with an empty centre address and a relative path has no node to call.
        assertThat(webRequest(ab, cluster(""), 0, "/OSN/api/x/v1", "{}", "application/json").getString("message")).isEqualTo("调用错误，请查看所选集群是否存在有效节点");
        // An empty body is refused before any call.
        assertThat(webRequest(ab, c, 0, node + "/OSN/api/x/v1", "", "application/json").getString("message")).isEqualTo("未指定请求报文");
    }

    @Test
    void formatParamTemplateIndentsJsonAndXml() throws Exception {
        JSONObject json = call("/abilityTest/formatParamTemplate", Map.of("paramType", 0, "reqTemplate", "{\"a\":1}", "rspTemplate", "{\"b\":[1]}")).getJSONObject("data");
        // JSON is re-indented two spaces with spaces around the colon, and arrays printed as "[ 1
        // ]".
        assertThat(json.getString("reqTemplate")).isEqualTo("{\n  \"a\" : 1\n}");
        assertThat(json.getString("rspTemplate")).isEqualTo("{\n  \"b\" : [ 1 ]\n}");
        // XML formatting adds a UTF-8 declaration, indents two spaces and ends with a newline.
        assertThat(call("/abilityTest/formatParamTemplate", Map.of("paramType", 1, "reqTemplate", "<a><b>1</b></a>")).getJSONObject("data").getString("reqTemplate"))
                .isEqualTo("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<a>\n  <b>1</b>\n</a>\n");
        // Malformed JSON yields a message starting with the JSON-format-failure text.
        assertThat(call("/abilityTest/formatParamTemplate", Map.of("paramType", 0, "reqTemplate", "{bad")).getString("message")).startsWith("格式化json失败");
        // Without paramType formatting is refused with the protocol-not-specified message.
        assertThat(call("/abilityTest/formatParamTemplate", Map.of("reqTemplate", "{}")).getString("message")).isEqualTo("未指定请求协议");
    }
}
