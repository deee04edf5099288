/*
 * Drives the ability import and export endpoints through MockMvc and checks the stored rows with
 * JDBC. Each test takes a prefix from unique(...) and uses it in every ename, so LIKE queries and
 * the listed helper see only that test's rows. The Postman and URL tests parse models, submit them
 * to a checkout endpoint, and then probe duplicates and empty input. The Excel test runs in order:
 * import a hand-built workbook, export those abilities, import the export while they exist, delete
 * them and import again, then import in cover mode. The MDP test blanks the service's url field
 * and restores it in a finally block.
 */
package com.quanovio.abilityadmin.ability.importexport;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.EasyExcelFactory;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.metadata.Sheet;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.service.ImportMdpService;
import com.quanovio.abilityadmin.support.JobTest;
import com.quanovio.portalcommon.config.ExcelListener;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Ability import and export: Postman, URL and Excel imports, the Excel export read back, and the MDP queries.
 */
class ImportExportJobTest extends JobTest {

    /**
     * The service bean whose "url" field the MDP test replaces. It is unwrapped from any Spring
     * proxy first, so the real instance is changed.
     */
    @Autowired
    private ImportMdpService mdp;

    /**
     * The configured address, kept so the MDP test can restore the field after blanking it.
     */
    @Value("${import.mdp.url}")
    private String mdpUrl;

    @Test
    void postmanCollectionBecomesAbilities() throws Exception {
        // Every ename in this test starts with this prefix, which keeps the listed and LIKE checks
        // apart from other tests' rows.
        String uniq = unique("pm");
        Long appId = app(uniq);
        // The resource carries the token UNIQ, and replacing it with the prefix yields enames such
        // as uniq.user.queryUser.
        String collection = new String(getClass().getResourceAsStream("/importexport/collection.json").readAllBytes(), StandardCharsets.UTF_8)
                .replace("UNIQ", uniq);
        // The import endpoint only parses here. It returns one model per request and stores
        // nothing until the checkout call below.
        JSONObject parsed = upload("/ability/importPostman", "demo.json", collection.getBytes(StandardCharsets.UTF_8), "0");
        JSONArray models = parsed.getJSONArray("data");
        // Three models come back, and the third carries flag false. After checkout only two
        // abilities with this prefix are listed.
        assertThat(models).hasSize(3);
        assertThat(models.getJSONObject(0).getString("abilityEname")).isEqualTo(uniq + ".user.queryUser");
        assertThat(models.getJSONObject(1).getString("inputProtocal")).contains("formData");
        assertThat(models.getJSONObject(2).getBoolean("flag")).isFalse();

        // The parsed models go back unchanged together with the target app id.
        JSONObject req = new JSONObject();
        req.put("appId", appId);
        req.put("ability", models);
        assertThat(call("/ability/checkoutImportPostman", req).getString("data")).isEqualTo("能力导入成功");
        assertThat(listed(uniq)).containsExactlyInAnyOrder(uniq + ".user.queryUser", uniq + ".order.create");
        // The join counts the imported abilities that got a target request schema. The expected 2
        // matches the two listed abilities.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_param_target t JOIN ability a ON a.ability_id = t.ability_id"
                + " WHERE a.ability_ename LIKE ? AND t.target_req_jsonschema IS NOT NULL", Integer.class, uniq + "%")).isEqualTo(2);

        // a second check reports the duplicates (code 2), a confirm imports nothing and names them
        JSONObject again = call("/ability/checkoutImportPostman", req);
        assertThat(again.getString("code")).isEqualTo("2");
        // A duplicate is named by ename, then "_", then version, which gives
        // uniq.user.queryUser_1.0.
        assertThat(again.getString("message")).contains("能力平台已经存在此能力:" + uniq + ".user.queryUser_1.0");
        assertThat(call("/ability/confirmImportPostman", req).getString("data")).startsWith("能力导入成功，存在重复能力：");
        // The confirm call added nothing, so the count stays at two.
        assertThat(listed(uniq)).hasSize(2);
        // JSONObject accepts a null value, which lets the request carry appId without a value.
        req.put("appId", null);
        assertThat(call("/ability/confirmImportPostman", req).getString("message")).isEqualTo("导入应用id为空！");
        // Map.of rejects nulls, so the empty-ability case is sent as an empty list with a valid
        // appId.
        assertThat(call("/ability/checkoutImportPostman", Map.of("appId", appId, "ability", List.of())).getString("message")).isEqualTo("导入能力为空！");
        // A body that is not JSON makes parsing fail, and the endpoint answers with its failure
        // message instead of throwing.
        assertThat(upload("/ability/importPostman", "demo.json", "not json".getBytes(StandardCharsets.UTF_8), "0").getString("message")).isEqualTo("导入postman接口失败！");
    }

    @Test
    void urlImportFetchesThenCreatesAbilities() throws Exception {
        // standIn() is called before the fetch. The fetched endpoint returns the posted body under
        // "received".
        standIn();
        // The port comes from the system property standin.port and falls back to 8090.
        JSONObject fetched = call("/ability/importUrl", Map.of("url", "http://127.0.0.1:" + Integer.getInteger("standin.port", 8090) + "/api/desc",
                "headers", Map.of("X-Test", "1"), "body", "{\"q\":1}"));
        // The body {"q":1} was posted, so q reads back as 1 under data.received.
        assertThat(fetched.getJSONObject("data").getJSONObject("received").getInteger("q")).isEqualTo(1);

        String uniq = unique("url");
        // These two models are built by hand in the shape the checkout endpoint reads. Both have
        // flag true, so both are imported.
        List<Map<String, Object>> models = new ArrayList<>();
        for (String name : Arrays.asList("query", "save")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("abilityName", name);
            m.put("abilityEname", uniq + "." + name);
            m.put("abilityVersion", "1.0");
            m.put("inputProtocal", List.of("json"));
            m.put("outputProtocal", "json");
            m.put("outputTransProtocal", "POST");
            m.put("eprPath", "/" + name);
            m.put("reqJsonschema", "{\"type\":\"object\",\"properties\":{\"id\":{\"type\":\"integer\"}}}");
            m.put("rspJsonschema", "{\"type\":\"object\",\"properties\":{\"code\":{\"type\":\"string\"}}}");
            m.put("flag", true);
            models.add(m);
        }
        assertThat(call("/ability/checkoutImportUrl", Map.of("appId", app(uniq), "ability", models)).getString("data")).isEqualTo("能力导入成功");
        assertThat(listed(uniq)).containsExactlyInAnyOrder(uniq + ".query", uniq + ".save");
        // With appId left out, the checkout rejects the request before it looks at the models.
        assertThat(call("/ability/checkoutImportUrl", Map.of("ability", models)).getString("message")).isEqualTo("导入应用id为空！");
    }

    @Test
    void handMadeSheetImportsAndExportImportsBack() throws Exception {
        String uniq = unique("xl");
        String appCode = uniq + "app";
        String schema = "{\"type\":\"object\",\"properties\":{\"id\":{\"type\":\"integer\"}}}";
        // LinkedHashMap keeps the order of the puts, and workbook numbers the sheets in that
        // order.
        Map<String, String[][]> sheets = new LinkedHashMap<>();
        // The cluster is inserted directly. MAX(cluster_id) picks this run's row, and the id
        // becomes a String because every sheet cell is a string.
        jdbc.update("INSERT INTO cluster (hirer_id, cluster_name, cluster_ename) VALUES (1, ?, ?)", uniq, uniq);
        String clusterId = String.valueOf(jdbc.queryForObject("SELECT MAX(cluster_id) FROM cluster WHERE cluster_ename = ?", Long.class, uniq));
        sheets.put("app", new String[][]{{"appCode", "appName", "isProvider", "remark"}, {appCode, "导入应用", "1", "r"}});
        sheets.put("app_region", new String[][]{{"regionCode", "clusterId", "appCode"}, {uniq + "r", clusterId, appCode}});
        sheets.put("region", new String[][]{{"regionCode", "regionName", "protocol", "callAuthenticate", "trustAllCertificate", "callProtocol",
                "haddrPolicy", "regionType"}, {uniq + "r", "落地分组", "http", "0", "0", "0", "0", "0"}});
        // abilityId values 1 and 2 are keys inside the file that tie the param, target, ext and
        // rate-limit sheets to these two abilities.
        sheets.put("ability", new String[][]{{"abilityId", "abilityName", "abilityEname", "abilityVersion", "inputProtocal", "outputProtocal",
                "outputTransProtocal", "isMessageCheck", "abilityType", "appCodeSource"},
                {"1", "查询", uniq + ".query", "1.0", "json", "json", "POST", "0", "0", "0"},
                {"2", "保存", uniq + ".save", "1.0", "json", "json", "POST", "0", "0", "0"}});
        sheets.put("ability_param", new String[][]{{"abilityId", "reqJsonschemaFilename", "reqJsonschema", "rspJsonschemaFilename", "rspJsonschema"},
                {"1", "req", schema, "rsp", schema}, {"2", "req", schema, "rsp", schema}});
        sheets.put("ability_param_target", new String[][]{{"abilityId", "targetReqJsonschemaFilename", "targetReqJsonschema", "targetRspJsonschemaFilename", "targetRspJsonschema"},
                {"1", "targetReq", schema, "targetRsp", schema}, {"2", "targetReq", schema, "targetRsp", schema}});
        sheets.put("ability_ext_column", new String[][]{{"abilityId", "extOne"}, {"1", "0"}, {"2", "0"}});
        sheets.put("ability_ext_default", new String[][]{{"abilityId", "overtime", "retryTime"}, {"1", "100", "0"}, {"2", "100", "0"}});
        sheets.put("rate_limiter_ability_default", new String[][]{{"abilityId", "rate", "capacity"}, {"1", "-1", "-1"}, {"2", "-1", "-1"}});
        // The file says hirerId 999, but the assertion below counts rows with hirer_id 1 for this
        // app. abilityAppId 11 and 12 are file keys.
        sheets.put("ability_app", new String[][]{{"abilityAppId", "hirerId", "abilityEname", "abilityVersion", "appCode", "relationType"},
                {"11", "999", uniq + ".query", "1.0", appCode, "1"}, {"12", "999", uniq + ".save", "1.0", appCode, "1"}});
        // The deploy row points to abilityAppId 11, the query ability's binding. Its id, the
        // current time in milliseconds times 10, changes on every run.
        sheets.put("ability_provide_deploy", new String[][]{{"provideDeployId", "abilityAppId", "clusterId", "regionCode"},
                {String.valueOf(System.currentTimeMillis() * 10), "11", clusterId, uniq + "r"}});
        sheets.put("plugin", new String[][]{{"pluginEname", "hirerId", "pluginName", "pluginType", "regionCode"}, {uniq + "p", "999", "鉴权", "hpartyCheck", uniq + "r"}});
        // abilityPluginId 21 links this deploy row to the ability_plugin row below, which binds
        // the plugin to the query ability.
        sheets.put("ability_plugin_deploy", new String[][]{{"abilityPluginId", "clusterId"}, {"21", clusterId}});
        sheets.put("ability_plugin", new String[][]{{"abilityPluginId", "pluginEname", "abilityEname", "abilityVersion"}, {"21", uniq + "p", uniq + ".query", "1.0"}});

        // The data array lists abilities the import skipped. It is empty here and has two entries
        // in the re-import below, where both already exist.
        assertThat(upload("/ability/import", "abilities.xlsx", workbook(sheets), "0").getJSONArray("data")).isEmpty();
        assertThat(listed(uniq)).containsExactlyInAnyOrder(uniq + ".query", uniq + ".save");
        List<Long> ids = jdbc.queryForList("SELECT ability_id FROM ability WHERE ability_ename LIKE ?", Long.class, uniq + "%");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM app WHERE app_code = ?", Integer.class, appCode)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_app WHERE app_code = ? AND hirer_id = 1", Integer.class, appCode)).isEqualTo(2);
        assertThat(jdbc.queryForList("SELECT cluster_id FROM app_region WHERE region_code = ? AND app_code = ?", Long.class, uniq + "r", appCode))
                .containsExactly(Long.valueOf(clusterId));
        // Only the query ability has a deploy row in the file, and it is stored with deploy_status
        // 2.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_provide_deploy d JOIN ability_app a ON a.ability_app_id = d.ability_app_id"
                + " WHERE a.ability_ename = ? AND d.deploy_status = 2", Integer.class, uniq + ".query")).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_plugin WHERE plugin_ename = ? AND ability_ename = ?", Integer.class, uniq + "p", uniq + ".query")).isEqualTo(1);
        // sheets the file leaves out add no rows
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_logic WHERE ability_id IN (?, ?)", Integer.class, ids.toArray())).isZero();

        // Export is posted with the database ids, and the response body is the workbook bytes.
        byte[] exported = mockMvc.perform(post(context + "/ability/export").contentType("application/json")
                .content(JSON.toJSONString(Map.of("abilityIds", ids)))).andReturn().getResponse().getContentAsByteArray();
        // The workbook is parsed with the same listener the import uses, so keys and values look
        // the way the import sees them.
        Map<String, List<Map<String, Object>>> read = read(exported);
        assertThat(read.keySet()).contains("app", "ability", "ability_param", "ability_param_target", "ability_ext_column",
                "ability_ext_default", "rate_limiter_ability_default", "ability_app", "ability_provide_deploy", "plugin", "region");
        assertThat(read.get("ability")).extracting(r -> r.get("abilityEname")).containsExactlyInAnyOrder(uniq + ".query", uniq + ".save");
        assertThat(read.get("ability_param").get(0)).containsKeys("abilityId", "reqJsonschema", "rspJsonschema");

        // the exported workbook imports back: skipped while the abilities exist, recreated once they are gone
        assertThat(upload("/ability/import", "export.xlsx", exported, "0").getJSONArray("data")).hasSize(2);
        // Deleting only the ability rows is enough for the next import to create both abilities
        // again.
        jdbc.update("DELETE FROM ability WHERE ability_id IN (?, ?)", ids.toArray());
        upload("/ability/import", "export.xlsx", exported, "0");
        assertThat(listed(uniq)).containsExactlyInAnyOrder(uniq + ".query", uniq + ".save");

        // cover mode rewrites an existing ability from the file
        jdbc.update("UPDATE ability SET ability_name = 'changed' WHERE ability_ename = ?", uniq + ".query");
        // isCover "1" writes the file's values over the existing ability, so the name changed
        // above returns to the exported one.
        assertThat(upload("/ability/import", "export.xlsx", exported, "1").getString("code")).isEqualTo("0");
        assertThat(jdbc.queryForObject("SELECT ability_name FROM ability WHERE ability_ename = ?", String.class, uniq + ".query")).isEqualTo("查询");

        // The bytes are a valid workbook. Only the .csv file name causes the rejection.
        assertThat(upload("/ability/import", "export.csv", exported, "0").getString("message")).isEqualTo("文件格式错误！");
        // A workbook whose only sheet has a name the import does not know is refused as the wrong
        // file.
        assertThat(upload("/ability/import", "other.xlsx", workbook(Map.of("other", new String[][]{{"a"}, {"1"}})), "0").getString("message"))
                .isEqualTo("请选择正确的文件！");
        // With isCover left out, the error message names that parameter.
        assertThat(upload("/ability/import", "export.xlsx", exported, null).getString("message")).contains("isCover");
    }

    @Test
    void mdpLayoutBecomesSchemasAndMethodListPassesThrough() throws Exception {
        standIn();
        // Method 1001's layout is turned into JSON Schemas. Nested arrays and objects keep their
        // item and property types, as the assertions trace.
        JSONObject layout = call("/importMdp/qryMdpServiceLayout", Map.of("objMethodId", 1001)).getJSONObject("data");
        JSONObject rsp = JSON.parseObject(layout.getString("rspJsonschema")).getJSONObject("properties");
        assertThat(rsp.getJSONObject("items").getJSONObject("items").getJSONObject("properties").getJSONObject("count").getString("type")).isEqualTo("integer");
        assertThat(rsp.getJSONObject("buyer").getJSONObject("properties").getJSONObject("vip").getString("type")).isEqualTo("boolean");
        assertThat(rsp.getJSONObject("amount").getString("type")).isEqualTo("number");
        JSONObject req = JSON.parseObject(layout.getString("reqJsonschema")).getJSONObject("properties");
        assertThat(req.getJSONObject("tags").getJSONObject("items").getString("type")).isEqualTo("string");
        assertThat(layout.getLong("objMethodId")).isEqualTo(1001L);

        JSONObject page = call("/importMdp/qryMdpServiceMethodList", Map.of("pageNo", 1, "pageSize", 2, "objMethodName", "查询"));
        assertThat(page.getJSONObject("data").getInteger("recordsTotal")).isEqualTo(2);
        assertThat(page.getJSONObject("data").getJSONArray("rows")).hasSize(2);

        // Method 1003 yields no parameter types, and the endpoint reports this as an error
        // message.
        assertThat(call("/importMdp/qryMdpServiceLayout", Map.of("objMethodId", 1003)).getString("message")).isEqualTo("查询出来的参数类型为空");

        // without the metadata service's address the layout has no properties
        Object target = AopTestUtils.getUltimateTargetObject(mdp);
        // An empty address gives a layout whose request schema has an empty properties object.
        ReflectionTestUtils.setField(target, "url", "");
        try {
            JSONObject empty = call("/importMdp/qryMdpServiceLayout", Map.of("objMethodId", 1001)).getJSONObject("data");
            assertThat(JSON.parseObject(empty.getString("reqJsonschema")).getJSONObject("properties")).isEmpty();
        } finally {
            // Restoring in finally keeps later tests on the configured address even if an
            // assertion above fails.
            ReflectionTestUtils.setField(target, "url", mdpUrl);
        }
    }

    /**
     * Registers an app whose code and name are both the prefix, with all five extension columns
     * set. It returns the newest app_id for that code.
     */
    private Long app(String uniq) throws Exception {
        raw("/app/appRegiste", Map.of("appName", uniq, "appCode", uniq, "appContact", "c", "appPhone", "13800000000", "isProvider", 1,
                "appExtColumnReqBO", Map.of("appOne", "a", "appTwo", "a", "appThree", "a", "appFour", "a", "appFive", "a")));
        return jdbc.queryForObject("SELECT MAX(app_id) FROM app WHERE app_code = ?", Long.class, uniq);
    }

    /**
     * Lists abilities filtered by ename, page 1 of size 20, and returns only their enames for
     * order-free comparison.
     */
    private List<String> listed(String uniq) throws Exception {
        JSONArray rows = call("/ability/abilityList", Map.of("pageNo", 1, "pageSize", 20, "abilityEname", uniq)).getJSONObject("data").getJSONArray("rows");
        return rows.stream().map(r -> ((JSONObject) r).getString("abilityEname")).collect(Collectors.toList());
    }

    /**
     * Posts the bytes as multipart part "file" with no content type, so the endpoint works from
     * the file name. importModules is always "ability".
     */
    private JSONObject upload(String path, String name, byte[] bytes, String isCover) throws Exception {
        var request = multipart(context + path).file(new MockMultipartFile("file", name, null, bytes)).param("importModules", "ability");
        // A null isCover omits the parameter completely, which the missing-parameter check relies
        // on.
        if (isCover != null) {
            request.param("isCover", isCover);
        }
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * Builds an XLSX workbook in memory. In each array the first row is the header and the
     * remaining rows are data.
     */
    private static byte[] workbook(Map<String, String[][]> sheets) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExcelWriter writer = EasyExcel.write(out).excelType(ExcelTypeEnum.XLSX).build();
        int i = 0;
        for (Map.Entry<String, String[][]> sheet : sheets.entrySet()) {
            String[][] rows = sheet.getValue();
            // Each header cell becomes a one-element list, which makes a single header row with
            // one column per cell.
            List<List<String>> head = Arrays.stream(rows[0]).map(Collections::singletonList).collect(Collectors.toList());
            List<List<String>> data = Arrays.stream(rows).skip(1).map(Arrays::asList).collect(Collectors.toList());
            // The sheet index goes up per entry, so sheets follow the map's order.
            writer.write(data, EasyExcel.writerSheet(i++, sheet.getKey()).head(head).build());
        }
        // finish() completes the workbook in the stream, so the bytes are only readable after it.
        writer.finish();
        return out.toByteArray();
    }

    /** Every sheet, read the way the import reads it. */
    private static Map<String, List<Map<String, Object>>> read(byte[] xlsx) {
        // One listener serves all sheets. The list it holds after each read is stored under that
        // sheet's name.
        ExcelListener listener = new ExcelListener();
        ExcelReader reader = EasyExcelFactory.getReader(new ByteArrayInputStream(xlsx), listener);
        Map<String, List<Map<String, Object>>> sheets = new LinkedHashMap<>();
        for (Sheet sheet : reader.getSheets()) {
            reader.read(sheet);
            sheets.put(sheet.getSheetName(), listener.getDatas());
        }
        reader.finish();
        return sheets;
    }
}
