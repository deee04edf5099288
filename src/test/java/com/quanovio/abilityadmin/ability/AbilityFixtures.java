package com.quanovio.abilityadmin.ability;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.support.JobTest;
import org.springframework.beans.factory.annotation.Autowired;






import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Rows of tenant 1 that the ability definition jobs start from: a provider app, and abilities registered as the portal registers them. */
abstract class AbilityFixtures extends JobTest {


    protected static String schema(String... fieldTypes) {
        StringBuilder sb = new StringBuilder("{\"type\":\"object\",\"properties\":{");
        for (int i = 0; i < fieldTypes.length; i += 2) {
            sb.append(i > 0 ? "," : "").append('"').append(fieldTypes[i]).append("\":{\"type\":\"").append(fieldTypes[i + 1]).append("\"}");
        }
        return sb.append("}}").toString();
    }


    /** A provider app of tenant 1; its app_code is the given code. */
    protected long app(String code) {
        return insert("INSERT INTO app (hirer_id, app_name, app_code, attend_status) VALUES (1, ?, ?, 1)", "应用" + code, code);
    }

    /** The body of the registration page for a JSON-in, JSON-out ability with an HTTP route. */
    protected Map<String, Object> addBody(String ename, long appId) {
        Map<String, Object> body = new HashMap<>(Map.of("abilityName", "能力" + ename, "abilityEname", ename, "abilityVersion", "1.0",
                "inputProtocal", List.of("json", "xml"), "outputProtocal", "json", "outputTransProtocal", "POST", "outputClient", "HttpClient",
                "isMessageCheck", 0, "abilityType", 0, "appCodeSource", 0));
        body.putAll(Map.of("overtime", 30, "retryTime", 1, "appId", appId, "rate", 5, "capacity", 10,
                "reqJsonschema", schema("userId", "string"), "rspJsonschema", schema("name", "string", "age", "integer"),
                "targetReqJsonschema", schema("uid", "string"), "targetRspJsonschema", schema("nm", "string"),
                "extendInfo", Map.of("eprPath", "/user/" + ename)));
        body.put("extInfo", Map.of("extOne", "文本", "extFour", "2", "extFive", "1,3"));
        return body;
    }

    /** Registers the ability through /abilityDetail/addAbility and returns its id. */
    protected long add(Map<String, Object> body) throws Exception {
        JSONObject rsp = call("/abilityDetail/addAbility", body);
        assertThat(rsp.getString("code")).as(rsp.toJSONString()).isEqualTo("0");
        return rsp.getJSONObject("data").getLongValue("abilityId");
    }

    protected Map<String, Object> row(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
    }

    protected static String message(JSONObject rsp) {
        assertThat(rsp.getString("code")).isEqualTo("1");
        return rsp.getString("message");
    }
}
