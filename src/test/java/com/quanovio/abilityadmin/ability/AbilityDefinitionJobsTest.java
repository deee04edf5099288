/*
 * Drives the ability definition endpoints and checks the rows they write. Each test registers
 * abilities through add or addBody and then calls endpoints for modify, submit, simple register,
 * check-in and check-out, Vega forwarding, logic edits, deletion and the list pages. It reads the
 * affected tables back with jdbc. Rejected requests are checked by their returned message, so each
 * rejected body is built to break exactly one rule. Later steps in a test depend on the state of
 * earlier ones, such as the change-log count that a run of check-ins and check-outs builds up.
 */
package com.quanovio.abilityadmin.ability;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Registration, change, check-in/out, Vega forwarding, change log, deletion and the list pages of abilities. */
class AbilityDefinitionJobsTest extends AbilityFixtures {

    @Test
    void addAbilityStoresTheWholeDefinition() throws Exception {
        String code = unique("ap");
        long appId = app(code);
        String ename = unique("add");
        long id = add(addBody(ename, appId));

        // The input protocols json and xml are stored as one comma-joined string, and a plain add
        // leaves is_draft 0 and attend_status 0 under tenant 1.
        Map<String, Object> ability = row("SELECT * FROM ability WHERE ability_id = ?", id);
        assertThat(ability).containsEntry("ability_ename", ename).containsEntry("input_protocal", "json,xml")
                .containsEntry("is_draft", 0).containsEntry("attend_status", 0).containsEntry("hirer_id", 1L);
        // The owning app is recorded in ability_app by code, with relation_type 1.
        assertThat(row("SELECT app_code, relation_type FROM ability_app WHERE ability_ename = ?", ename)).containsEntry("app_code", code).containsEntry("relation_type", 1);
        // The default HTTP path is /user/ followed by the ename, as given in the add body.
        assertThat(row("SELECT epr_path FROM ability_provide_http_default WHERE ability_id = ?", id)).containsEntry("epr_path", "/user/" + ename);
        // A plain add stores the defaults overtime 30, retry_time 1, rate 5 and capacity 10.
        assertThat(row("SELECT overtime, retry_time FROM ability_ext_default WHERE ability_id = ?", id)).containsEntry("overtime", 30).containsEntry("retry_time", 1);
        assertThat(row("SELECT rate, capacity FROM rate_limiter_ability_default WHERE ability_id = ?", id)).containsEntry("rate", 5).containsEntry("capacity", 10);
        assertThat(row("SELECT ext_one, ext_five FROM ability_ext_column WHERE ability_id = ?", id)).containsEntry("ext_one", "文本").containsEntry("ext_five", "1,3");
        Map<String, Object> param = row("SELECT * FROM ability_param WHERE ability_id = ?", id);
        // The request template is built from the schema, and each property gets an empty string
        // value.
        assertThat(param.get("req_json_template")).isEqualTo("{\"userId\":\"\"}");
        assertThat((String) param.get("resp_xsd")).contains("name=\"age\"");
        assertThat(row("SELECT target_req_json_template FROM ability_param_target WHERE ability_id = ?", id)).containsEntry("target_req_json_template", "{\"uid\":\"\"}");
        // The class and jar names use the ename plus the version, with the dot turned into an
        // underscore. Version 1.0 therefore gives ename_v1_0.
        String safe = ename + "_v1_0";
        assertThat(row("SELECT req_class_name, target_rsp_jar_filename FROM ability_ext WHERE ability_id = ?", id))
                .containsEntry("req_class_name", safe + "_req.Req").containsEntry("target_rsp_jar_filename", safe + "_targetRsp.jar");
        // An add logs exactly one change record, with oper_type 1.
        assertThat(jdbc.queryForList("SELECT oper_type FROM ability_modify WHERE ability_id = ?", Integer.class, id)).containsExactly(1);

        // qryAbilityInfo splits the protocols back into a list and joins in the app name. It
        // reports forwardStatus 0 because no Vega check-in has happened.
        JSONObject info = call("/abilityDetail/qryAbilityInfo", Map.of("abilityId", id)).getJSONObject("data");
        assertThat(info.getString("appName")).isEqualTo("应用" + code);
        assertThat(info.getString("eprPath")).isEqualTo("/user/" + ename);
        assertThat(info.getJSONArray("inputProtocaList").toJavaList(String.class)).containsExactly("json", "xml");
        assertThat(info.getIntValue("overtime")).isEqualTo(30);
        assertThat(info.getIntValue("forwardStatus")).isZero();
        assertThat(info.getString("rspJsonschema")).contains("age");
    }

    @Test
    void addAbilityRules() throws Exception {
        long appId = app(unique("ap"));
        Map<String, Object> body = addBody(unique("rule"), appId);
        add(body);
        // Adding the same body again fails, naming the ename and version as already present.
        assertThat(message(call("/abilityDetail/addAbility", body))).isEqualTo(body.get("abilityEname") + "_v1.0已经存在!");
        Map<String, Object> noSchema = addBody(unique("rule"), appId);
        noSchema.remove("reqJsonschema");
        assertThat(message(call("/abilityDetail/addAbility", noSchema))).isEqualTo("reqJsonschema不能为空");
        Map<String, Object> noProtocol = addBody(unique("rule"), appId);
        // An empty protocol list is rejected.
        noProtocol.put("inputProtocal", List.of());
        assertThat(message(call("/abilityDetail/addAbility", noProtocol))).contains("接入协议未配置");
        Map<String, Object> combo = addBody(unique("rule"), appId);
        // Ability type 1 requires a logic script.
        combo.put("abilityType", 1);
        assertThat(message(call("/abilityDetail/addAbility", combo))).isEqualTo("logicScript不能为空");
        Map<String, Object> byBody = addBody(unique("rule"), appId);
        // appCodeSource 1 requires appCodePath.
        byBody.put("appCodeSource", 1);
        assertThat(message(call("/abilityDetail/addAbility", byBody))).isEqualTo("appCodePath不能为空");

        // Even without extendInfo and extInfo, the add still writes one default HTTP row and one
        // ext column row.
        Map<String, Object> bare = addBody(unique("bare"), appId);
        bare.remove("extendInfo");
        bare.remove("extInfo");
        long id = add(bare);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_http_default WHERE ability_id = ?", Integer.class, id)).isOne();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_ext_column WHERE ability_id = ?", Integer.class, id)).isOne();
        // checkAbility returns false when the ename and version pair is taken and true when it is
        // free, and it requires the version.
        assertThat(call("/abilityDetail/checkAbility", Map.of("abilityEname", bare.get("abilityEname"), "abilityVersion", "1.0")).getBoolean("data")).isFalse();
        assertThat(call("/abilityDetail/checkAbility", Map.of("abilityEname", bare.get("abilityEname"), "abilityVersion", "2.0")).getBoolean("data")).isTrue();
        assertThat(message(call("/abilityDetail/checkAbility", Map.of("abilityEname", "x")))).isEqualTo("abilityVersion不能为空");
    }

    @Test
    void modifyAndSubmitAbility() throws Exception {
        long appId = app(unique("ap"));
        long other = app(unique("ap"));
        Map<String, Object> body = addBody(unique("mod"), appId);
        long id = add(body);
        // The ability is forwarded to Vega first, so that the later submit can be seen resetting
        // forward_status to 0.
        assertThat(call("/abilityDetail/toVega/checkIn", Map.of("abilityId", id)).getString("data")).isEqualTo("成功");

        // mod starts from the add body, so only the listed keys change, and its appId moves the
        // ability to the other app.
        Map<String, Object> mod = new HashMap<>(body);
        mod.putAll(Map.of("abilityId", id, "abilityName", "改名", "appId", other, "overtime", 9, "modifyRecord", "改",
                "extendInfo", Map.of("eprPath", "/new"), "extInfo", Map.of("extOne", "新"), "rspJsonschema", schema("tel", "string")));
        assertThat(call("/abilityDetail/modifyAbility", mod).getString("code")).isEqualTo("0");
        assertThat(row("SELECT ability_name FROM ability WHERE ability_id = ?", id)).containsEntry("ability_name", "改名");
        assertThat(row("SELECT epr_path FROM ability_provide_http_default WHERE ability_id = ?", id)).containsEntry("epr_path", "/new");
        assertThat(row("SELECT overtime FROM ability_ext_default WHERE ability_id = ?", id)).containsEntry("overtime", 9);
        // ext_five keeps 1,3 because the new extInfo only carries extOne, so a modify does not
        // clear ext columns that it omits.
        assertThat(row("SELECT ext_one, ext_five FROM ability_ext_column WHERE ability_id = ?", id)).containsEntry("ext_one", "新").containsEntry("ext_five", "1,3");
        // The response template is rebuilt from the new schema and now holds only tel.
        assertThat(row("SELECT rsp_json_template FROM ability_param WHERE ability_id = ?", id)).containsEntry("rsp_json_template", "{\"tel\":\"\"}");
        // After the move, the provider relation in ability_app carries the other app's code.
        assertThat(jdbc.queryForObject("SELECT app_code FROM app WHERE app_id = ?", String.class, other))
                .isEqualTo(jdbc.queryForObject("SELECT app_code FROM ability_app WHERE ability_ename = ? AND relation_type = 1", String.class, body.get("abilityEname")));

        mod.remove("extendInfo");
        mod.put("modifyRecord", "提交");
        // The submit marks the ability is_draft 1 and checked in, and it sets Vega forwarding back
        // to 0.
        assertThat(call("/abilityDetail/submitAbility", mod).getString("code")).isEqualTo("0");
        assertThat(row("SELECT is_draft, attend_status FROM ability WHERE ability_id = ?", id)).containsEntry("is_draft", 1).containsEntry("attend_status", 1);
        assertThat(row("SELECT forward_status FROM ability_to_vega WHERE ability_id = ?", id)).containsEntry("forward_status", 0);
        // The modify logged 改, and this submit of an existing ability added two records carrying
        // its modifyRecord.
        assertThat(jdbc.queryForList("SELECT modify_record FROM ability_modify WHERE ability_id = ? AND oper_type IN (2, 6) ORDER BY ability_modify_id", String.class, id))
                .containsExactly("改", "提交", "提交");

        Map<String, Object> fresh = addBody(unique("sub"), appId);
        // Without abilityId, a submit creates a new ability, returned as data.abilityId, that is
        // already checked in.
        long newId = call("/abilityDetail/submitAbility", fresh).getJSONObject("data").getLongValue("abilityId");
        assertThat(row("SELECT is_draft, attend_status FROM ability WHERE ability_id = ?", newId)).containsEntry("is_draft", 1).containsEntry("attend_status", 1);
        // A modify without abilityId is rejected.
        assertThat(message(call("/abilityDetail/modifyAbility", Map.of("abilityName", "x")))).isEqualTo("获取能力id异常，能力id为空");
        mod.put("abilityEname", fresh.get("abilityEname"));
        // Renaming to the fresh ability's ename collides with its version 1.0.
        assertThat(message(call("/abilityDetail/modifyAbility", mod))).isEqualTo(fresh.get("abilityEname") + "_v1.0已经存在!");
    }

    @Test
    void rpcOutputsKeepTheirInterfaceAndArguments() throws Exception {
        long appId = app(unique("ap"));
        // The same checks run for hsf and dubbo, and the table names below are built from the
        // protocol.
        for (String protocol : List.of("hsf", "dubbo")) {
            Map<String, Object> form = new HashMap<>(Map.of("interfaceName", "com.x.Svc", "methodName", "call", "groupName", "g", "version", "1.0"));
            Map<String, Object> body = addBody(unique(protocol), appId);
            // An rpc output keeps its interface form and its ordered input params instead of an
            // HTTP path, so no HTTP default row is written.
            body.putAll(Map.of("outputProtocal", protocol, "outputTransProtocal", "rpc", "extendInfo", Map.of("formData", form,
                    "inputParams", List.of(Map.of("argsName", "java.lang.String", "argsPath", "$.name", "sort", 1), Map.of("argsName", "java.lang.Long", "argsPath", "$.id", "sort", 2)))));
            long id = add(body);
            JSONObject extend = call("/abilityDetail/qryAbilityInfo", Map.of("abilityId", id)).getJSONObject("data").getJSONObject("extendInfo");
            assertThat(extend.getJSONObject("formData").getString("interfaceName")).isEqualTo("com.x.Svc");
            assertThat(extend.getJSONArray("inputParams").toJavaList(JSONObject.class)).extracting(o -> o.getString("argsPath")).containsExactly("$.name", "$.id");
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_http_default WHERE ability_id = ?", Integer.class, id)).isZero();

            // The modify sends only formData, without inputParams, so the method becomes call2 and
            // the input table ends up empty.
            form.put("methodName", "call2");
            Map<String, Object> mod = new HashMap<>(body);
            mod.putAll(Map.of("abilityId", id, "extendInfo", Map.of("formData", form)));
            assertThat(call("/abilityDetail/modifyAbility", mod).getString("code")).isEqualTo("0");
            assertThat(row("SELECT method_name FROM ability_provide_" + protocol + "_default WHERE ability_id = ?", id)).containsEntry("method_name", "call2");
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_" + protocol + "_default_input WHERE ability_id = ?", Integer.class, id)).isZero();
            // Deleting the ability also clears the protocol's default row.
            assertThat(call("/abilityDetail/delAbility", Map.of("abilityId", id)).getString("code")).isEqualTo("0");
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_" + protocol + "_default WHERE ability_id = ?", Integer.class, id)).isZero();

            // form is the same map held inside body's extendInfo, so removing interfaceName here
            // makes the re-add fail. The ename is renewed so that the duplicate check does not
            // fire first.
            form.remove("interfaceName");
            body.put("abilityEname", unique(protocol));
            assertThat(message(call("/abilityDetail/addAbility", body))).isEqualTo("interfaceName不能为空");
        }
    }

    @Test
    void simpleRegisterFillsTheDefaults() throws Exception {
        Map<String, Object> body = addBody(unique("simple"), app(unique("ap")));
        // All optional fields are dropped to see which defaults simpleRegister fills in.
        List.of("overtime", "retryTime", "rate", "capacity", "abilityType", "appCodeSource", "extInfo", "targetReqJsonschema", "targetRspJsonschema")
                .forEach(body::remove);
        long id = call("/abilityDetail/simpleRegister", body).getJSONObject("data").getLongValue("abilityId");
        // without target schemas the ability keeps its request/response templates
        assertThat(row("SELECT req_json_template FROM ability_param WHERE ability_id = ?", id).get("req_json_template").toString()).contains("userId");
        // simpleRegister stores is_draft 1, ability type 0 and app code source 0. Its defaults
        // differ from those of add: retry 0, and rate and capacity -1.
        assertThat(row("SELECT is_draft, ability_type, app_code_source FROM ability WHERE ability_id = ?", id))
                .containsEntry("is_draft", 1).containsEntry("ability_type", 0).containsEntry("app_code_source", 0);
        assertThat(row("SELECT overtime, retry_time FROM ability_ext_default WHERE ability_id = ?", id)).containsEntry("overtime", 30).containsEntry("retry_time", 0);
        assertThat(row("SELECT rate, capacity FROM rate_limiter_ability_default WHERE ability_id = ?", id)).containsEntry("rate", -1).containsEntry("capacity", -1);
        body.remove("reqJsonschema");
        assertThat(message(call("/abilityDetail/simpleRegister", body))).isEqualTo("reqJsonschema不能为空");
    }

    @Test
    void checkInOutAndVegaForwardingWithTheirChangeLog() throws Exception {
        long appId = app(unique("ap"));
        long a = add(addBody(unique("chk"), appId));
        long b = add(addBody(unique("chk"), appId));
        assertThat(call("/abilityDetail/checkIn", Map.of("abilityId", a)).getString("code")).isEqualTo("0");
        assertThat(row("SELECT attend_status FROM ability WHERE ability_id = ?", a)).containsEntry("attend_status", 1);
        // A check-out sets attend_status back to 0 and stamps checkout_time, while checkin_time
        // stays set.
        assertThat(call("/abilityDetail/checkOut", Map.of("abilityId", a)).getString("code")).isEqualTo("0");
        Map<String, Object> out = row("SELECT attend_status, checkin_time, checkout_time FROM ability WHERE ability_id = ?", a);
        assertThat(out.get("attend_status")).isEqualTo(0);
        assertThat(out.get("checkin_time")).isNotNull();
        assertThat(out.get("checkout_time")).isNotNull();

        // The batch calls apply the same status to every listed id.
        assertThat(call("/abilityDetail/checkInBatch", Map.of("abilityIds", List.of(a, b))).getBoolean("data")).isTrue();
        assertThat(jdbc.queryForList("SELECT attend_status FROM ability WHERE ability_id IN (?, ?)", Integer.class, a, b)).containsExactly(1, 1);
        assertThat(call("/abilityDetail/checkOutBatch", Map.of("abilityIds", List.of(a, b))).getBoolean("data")).isTrue();
        assertThat(jdbc.queryForList("SELECT attend_status FROM ability WHERE ability_id IN (?, ?) AND checkout_time IS NOT NULL", Integer.class, a, b)).containsExactly(0, 0);
        // A single call with no id and a batch with an empty list are both rejected.
        assertThat(message(call("/abilityDetail/checkIn", Map.of()))).isEqualTo("未指定需要修改的记录");
        assertThat(message(call("/abilityDetail/checkOutBatch", Map.of("abilityIds", List.of())))).isEqualTo("未指定需要修改的记录");
        // A batch that includes the unknown id -1 fails, and b stays checked out.
        assertThat(message(call("/abilityDetail/checkInBatch", Map.of("abilityIds", List.of(b, -1L))))).isEqualTo("修改失败");
        assertThat(row("SELECT attend_status FROM ability WHERE ability_id = ?", b)).containsEntry("attend_status", 0);

        // By now a has five records: add, check-in, check-out, batch check-in and batch check-out.
        // Newest first with a page size of 2, the page shows the batch check-out and then the
        // batch check-in.
        JSONObject page = call("/abilityDetail/abilityModifyList", Map.of("abilityId", a, "pageNo", 1, "pageSize", 2, "sortName", "ability_modify_id", "sortOrder", "DESC")).getJSONObject("data");
        assertThat(page.getLongValue("recordsTotal")).isEqualTo(5);
        assertThat(page.getJSONArray("rows").toJavaList(JSONObject.class)).extracting(r -> r.getString("operTypeName") + "/" + r.getString("operName"))
                .containsExactly("能力签退/user1", "能力签到/user1");
        // A sort field containing a semicolon is rejected, and so is a sort order other than an
        // accepted one, such as UP.
        assertThat(message(call("/abilityDetail/abilityModifyList", Map.of("abilityId", a, "sortName", "oper_time;x")))).isEqualTo("排序字段不合法：oper_time;x");
        assertThat(message(call("/abilityDetail/abilityModifyList", Map.of("abilityId", a, "sortName", "oper_time", "sortOrder", "UP")))).isEqualTo("排序方式不合法：UP");
        assertThat(message(call("/abilityDetail/abilityModifyList", Map.of()))).isEqualTo("abilityId不能为空");

        // a stays forwarded, while b is forwarded and then withdrawn, giving forward_status 1 and
        // 0.
        call("/abilityDetail/toVega/checkIn", Map.of("abilityId", a));
        call("/abilityDetail/toVega/checkIn", Map.of("abilityId", b));
        call("/abilityDetail/toVega/checkOut", Map.of("abilityId", b));
        assertThat(jdbc.queryForList("SELECT forward_status FROM ability_to_vega WHERE ability_id IN (?, ?) ORDER BY ability_id", Integer.class, a, b)).containsExactly(1, 0);
        assertThat(message(call("/abilityDetail/toVega/checkOut", Map.of()))).isEqualTo("abilityId不能为空");
    }

    @Test
    void deleteRemovesTheDefinitionAndKeepsItsRules() throws Exception {
        long appId = app(unique("ap"));
        Map<String, Object> body = addBody(unique("del"), appId);
        long child = add(body);
        Map<String, Object> comboBody = addBody(unique("combo"), appId);
        // The combo is type 1, with the first ability as its sub-ability and a logic script.
        comboBody.putAll(Map.of("abilityType", 1, "subAbilityId", child, "logicScript", "call child"));
        long combo = add(comboBody);

        assertThat(call("/abilityLogic/getLogic", Map.of("abilityId", combo)).getJSONObject("data").getString("logicScript")).isEqualTo("call child");
        // modLogic overwrites the stored script, and qryAbilityInfo reports the child as
        // subAbilityId.
        call("/abilityLogic/modLogic", Map.of("abilityId", combo, "logicScript", "call child; call child"));
        assertThat(row("SELECT logic_script FROM ability_logic WHERE ability_id = ?", combo)).containsEntry("logic_script", "call child; call child");
        assertThat(call("/abilityDetail/qryAbilityInfo", Map.of("abilityId", combo)).getJSONObject("data").getLongValue("subAbilityId")).isEqualTo(child);
        assertThat(message(call("/abilityLogic/getLogic", Map.of()))).isEqualTo("未指定能力");

        // The child cannot be deleted while a parent refers to it, and a checked-in ability cannot
        // be deleted. The combo is therefore checked out and deleted first.
        assertThat(message(call("/abilityDetail/delAbility", Map.of("abilityId", child)))).isEqualTo("该能力存在父能力不允许删除");
        call("/abilityDetail/checkIn", Map.of("abilityId", combo));
        assertThat(message(call("/abilityDetail/delAbility", Map.of("abilityId", combo)))).isEqualTo("签到状态不允许删除");
        call("/abilityDetail/checkOut", Map.of("abilityId", combo));
        assertThat(call("/abilityDetail/delAbility", Map.of("abilityId", combo)).getString("code")).isEqualTo("0");
        assertThat(call("/abilityDetail/delAbility", Map.of("abilityId", child)).getString("code")).isEqualTo("0");
        // Deleting both abilities empties every listed definition table for them, along with the
        // combo's sub_ability links.
        for (String table : List.of("ability", "ability_ext", "ability_ext_column", "ability_ext_default", "ability_param", "ability_param_target",
                "ability_logic", "ability_ws_ext", "ability_provide_http_default", "rate_limiter_ability_default")) {
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE ability_id IN (?, ?)", Integer.class, child, combo)).as(table).isZero();
        }
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM sub_ability WHERE parent_ability_id = ?", Integer.class, combo)).isZero();
        // The child's ability_app relations are removed, and deleting it again reports a missing
        // record.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_app WHERE ability_ename = ?", Integer.class, body.get("abilityEname"))).isZero();
        assertThat(message(call("/abilityDetail/delAbility", Map.of("abilityId", child)))).isEqualTo("记录不存在");
        assertThat(message(call("/abilityDetail/delAbility", Map.of()))).isEqualTo("未指定需要删除的记录");
    }

    @Test
    void listPagesShowClustersPluginsAndPaths() throws Exception {
        // Both abilities share the prefix, so the abilityEname filter finds exactly these two.
        String prefix = unique("lst");
        long appId = app(unique("ap"));
        long a = add(addBody(prefix + "a", appId));
        long b = add(addBody(prefix + "b", appId));
        String cluster = unique("集群");
        long clusterId = insert("INSERT INTO cluster (hirer_id, cluster_name, cluster_ename) VALUES (1, ?, ?)", cluster, cluster);
        long abilityAppId = jdbc.queryForObject("SELECT ability_app_id FROM ability_app WHERE ability_ename = ?", Long.class, prefix + "a");
        String region = unique("r");
        long regionId = insert("INSERT INTO region (hirer_id, region_name, region_code, call_protocol) VALUES (1, ?, ?, 0)", region, region);
        insert("INSERT INTO region_addr (region_id, ip, port) VALUES (?, '127.0.0.1', 8090)", regionId);
        jdbc.update("INSERT INTO ability_provide_deploy (provide_deploy_id, ability_app_id, cluster_id, region_code) VALUES (?, ?, ?, ?)", System.nanoTime(), abilityAppId, clusterId, region);
        // Two plugins are attached to a and deployed in that cluster.
        for (String plugin : List.of(prefix + "p1", prefix + "p2")) {
            insert("INSERT INTO plugin (hirer_id, plugin_type, plugin_name, plugin_ename) VALUES (1, 'route', ?, ?)", plugin, plugin);
            long ap = insert("INSERT INTO ability_plugin (hirer_id, plugin_ename, ability_ename, ability_version) VALUES (1, ?, ?, '1.0')", plugin, prefix + "a");
            insert("INSERT INTO ability_plugin_deploy (ability_plugin_id, cluster_id) VALUES (?, ?)", ap, clusterId);
        }
        call("/abilityDetail/toVega/checkIn", Map.of("abilityId", a));

        JSONObject list = call("/ability/abilityList", Map.of("pageNo", 1, "pageSize", 10, "abilityEname", prefix)).getJSONObject("data");
        assertThat(list.getLongValue("recordsTotal")).isEqualTo(2);
        // b is listed before a. b has no cluster and forwardStatus 0, while a shows its cluster
        // name and forwardStatus 1.
        assertThat(list.getJSONArray("rows").toJavaList(JSONObject.class)).extracting(r -> r.getLong("abilityId") + ":" + r.getString("allClusterName") + ":" + r.getInteger("forwardStatus"))
                .containsExactly(b + "::0", a + ":" + cluster + ":1");
        // Filtering by the cluster leaves only a.
        assertThat(call("/ability/abilityList", Map.of("pageNo", 1, "pageSize", 10, "abilityEname", prefix, "clusterId", clusterId))
                .getJSONObject("data").getJSONArray("rows")).hasSize(1);

        JSONObject page = call("/ability/abilityListPage", Map.of("pageNo", 1, "pageSize", 10, "abilityEname", prefix)).getJSONObject("data");
        List<JSONObject> rows = page.getJSONArray("rows").toJavaList(JSONObject.class);
        // The page shows each name with its version in brackets, and first refers to ability a.
        assertThat(rows).extracting(r -> r.getString("abilityName")).containsExactly("能力" + prefix + "b(1.0)", "能力" + prefix + "a(1.0)");
        JSONObject first = rows.get(1);
        // The protocol shows the inputs, then =>, then the output, and the plugins are grouped by
        // cluster name.
        assertThat(first.getString("protocol")).isEqualTo("json,xml=>json");
        assertThat(first.getIntValue("pluginNum")).isEqualTo(2);
        assertThat(first.getJSONObject("pluginNameList").getJSONArray(cluster).toJavaList(String.class)).containsExactly(prefix + "p1", prefix + "p2");
        assertThat(first.getString("abilityPath")).endsWith("/" + prefix + "a/1.0");
        // The deploy path joins the region address ip and port with the ability's HTTP path.
        assertThat(first.getJSONArray("abilityDeployMap").getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("path"))
                .isEqualTo("http://127.0.0.1:8090/user/" + prefix + "a");
        assertThat(rows.get(0).getIntValue("pluginNum")).isZero();
    }

    @Test
    void outputTransProtocolOptions() throws Exception {
        // PushClient offers RocketMq and Kafka, and WebClient offers POST and GET.
        assertThat(call("/abilityDetail/qryAbilityOutputTransProtocal", Map.of("outputClient", "PushClient")).getJSONArray("data").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("value")).containsExactly("RocketMq", "Kafka");
        assertThat(call("/abilityDetail/qryAbilityOutputTransProtocal", Map.of("outputClient", "WebClient")).getJSONArray("data").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("value")).containsExactly("POST", "GET");
        // A missing client and an unknown client each get their own message.
        assertThat(message(call("/abilityDetail/qryAbilityOutputTransProtocal", Map.of()))).isEqualTo("落地客户端选项为空!");
        assertThat(message(call("/abilityDetail/qryAbilityOutputTransProtocal", Map.of("outputClient", "X")))).isEqualTo("没有找到此落地协议处理类型：X");
    }
}
