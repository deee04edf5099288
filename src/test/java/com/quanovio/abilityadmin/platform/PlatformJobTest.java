/*
 * Drives the admin's platform endpoints and checks each reply against rows read or written
 * directly through jdbc. Each test seeds its own rows under a name from unique, so its list
 * filters match only those rows. Requests go through call, which returns the parsed JSON reply,
 * getJson for GET routes, or raw for the token routes. Assertions read the reply's data, message
 * or code field. The ability probe runs through inqury on another thread and depends on standIn
 * having started the local endpoint that the probe URL names.
 */
package com.quanovio.abilityadmin.platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.support.JobTest;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;


import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * Platform jobs: module states, version and project info, defined exceptions, templates with the mock
 * token endpoints, and the connectivity probe of an ability backend (against the stand-in on 127.0.0.1).
 */
class PlatformJobTest extends JobTest {


    /**
     * The expected version is the text of the packaged info/version.txt, a dot, then this value.
     */
    @Value("${ability.version}")
    private String version;

    @Test
    void runningStatesAndPlatformInfo() throws Exception {
        // The spool data is keyed by executor name. Only these two keys are required, and the
        // delay executor must report shutdown as false, so it is still accepting work.
        JSONObject spool = call("/running/spool", "{}").getJSONObject("data");
        assertThat(spool).containsKeys("mqConsumerExecutorService", "mqDelayExecutorService");
        assertThat(spool.getJSONObject("mqDelayExecutorService").getBoolean("shutdown")).isFalse();
        assertThat(call("/running/mock", "{}").getBoolean("data")).isFalse();

        JSONObject info = call("/plat/info", "{}").getJSONObject("data");
        // The resource is read with no trimming, so a trailing newline in the file would become
        // part of the expected version.
        String packaged = new String(new ClassPathResource("info/version.txt").getInputStream().readAllBytes(), UTF_8);
        // For example, a file holding 2.3 with ability.version set to 7 must give 2.3.7.
        assertThat(info.getString("version")).isEqualTo(packaged + "." + version);
        assertThat(info.getString("time")).isNotBlank();

        List<String> names = jdbc.queryForList("SELECT cluster_name FROM cluster", String.class);
        // With no cluster rows the project name must be the placeholder 未配置环境. Otherwise it must
        // equal one of the configured cluster names.
        assertThat(names.isEmpty() ? List.of("未配置环境") : names).contains(getJson("/plat/info/project/name").getString("data"));
        assertThat(getJson("/plat/info/project/context").getString("data")).isEqualTo(context);
    }

    @Test
    void definedExceptionsListedReadAndUpdated() throws Exception {
        // A fresh protocol value keeps other rows out of the filtered list, so recordsTotal must
        // be exactly the two inserted here.
        String proto = unique("p");
        // One JSON-looking and one XML-looking logic, so the listing must hand back both kinds of
        // text unchanged.
        for (String logic : List.of("{\"a\":1}", "<b/>")) {
            jdbc.update("INSERT INTO defined_exception (input_protocal, output_protocal, exception_logic, remark) VALUES (?, 'json', ?, 'r')", proto, logic);
        }
        JSONObject page = call("/exception/qryExceptionList", Map.of("inputProtocal", proto, "pageNo", 1, "pageSize", 10)).getJSONObject("data");
        // recordsTotal counts the filtered rows, two here, not the page size of 10.
        assertThat(page.getLong("recordsTotal")).isEqualTo(2);
        assertThat(page.getJSONArray("rows").toJavaList(JSONObject.class)).extracting(r -> r.getString("exceptionLogic")).containsExactlyInAnyOrder("{\"a\":1}", "<b/>");
        // The id is looked up in the table because the list check ignores order and cannot single
        // out the '<b/>' row.
        Long id = jdbc.queryForObject("SELECT defined_exception_id FROM defined_exception WHERE input_protocal = ? AND exception_logic = '<b/>'", Long.class, proto);
        assertThat(call("/exception/qryExceptioById", Map.of("definedExceptionId", id)).getJSONObject("data").getString("exceptionLogic")).isEqualTo("<b/>");

        Map<String, Object> change = Map.of("definedExceptionId", id, "inputProtocal", proto, "outputProtocal", "xml", "exceptionLogic", "<e/>", "remark", "改");
        // All changeable fields are updated at once, and the table is read back to show that each
        // column took its new value.
        assertThat(call("/exception/updateException", change).getBoolean("data")).isTrue();
        assertThat(jdbc.queryForMap("SELECT output_protocal, exception_logic, remark FROM defined_exception WHERE defined_exception_id = ?", id))
                .containsEntry("output_protocal", "xml").containsEntry("exception_logic", "<e/>").containsEntry("remark", "改");
        // remark is left out here, and the empty exceptionLogic is refused with a message that
        // names that field.
        JSONObject missing = call("/exception/updateException", Map.of("definedExceptionId", id, "inputProtocal", proto, "outputProtocal", "xml", "exceptionLogic", ""));
        assertThat(missing.getString("message")).isEqualTo("exceptionLogic不能为空");
    }

    @Test
    void templatesAddedListedChangedAndDeleted() throws Exception {
        // containsExactly also fixes the order of the four type codes.
        assertThat(call("/plat/template/type", "{}").getJSONArray("data").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("code")).containsExactly("TOKEN", "ABILITY", "MANAGE", "REGION");
        String code = unique("c");
        // The same code is accepted once for ABILITY and once for MANAGE. This gives two rows that
        // the delete at the end removes together.
        assertThat(call("/plat/template/add", Map.of("templateType", "ABILITY", "code", code, "templateData", "{\"k\":\"v\"}")).getString("data")).isEqualTo("添加成功");
        assertThat(call("/plat/template/add", Map.of("templateType", "MANAGE", "code", code, "templateData", "{}")).getString("data")).isEqualTo("添加成功");
        // A type outside the four listed codes is refused with 类型异常.
        assertThat(call("/plat/template/add", Map.of("templateType", "OTHER", "code", code, "templateData", "{}")).getString("message")).isEqualTo("类型异常");

        JSONObject page = call("/plat/template/selectList", Map.of("templateType", "ABILITY", "code", code, "pageNo", 1, "pageSize", 10)).getJSONObject("data");
        assertThat(page.getLong("recordsTotal")).isEqualTo(1);
        JSONObject row = page.getJSONArray("rows").getJSONObject(0);
        // Codes are stored upper-cased, so a code abc is listed as ABC. This is why the later
        // table queries use code.toUpperCase().
        assertThat(row.getString("templateCode")).isEqualTo(code.toUpperCase());
        String id = row.getString("templateId");
        assertThat(call("/plat/template/detail", Map.of("templateId", id)).getJSONObject("data").getString("templateData")).isEqualTo("{\"k\":\"v\"}");
        // Id 0 matches no template, so detail answers with a failure message instead of data.
        assertThat(call("/plat/template/detail", Map.of("templateId", "0")).getString("message")).isEqualTo("获取失败");
        // selectList checks the type as add does, and it refuses an unknown type even when no page
        // fields are sent.
        assertThat(call("/plat/template/selectList", Map.of("templateType", "X")).getString("message")).isEqualTo("类型异常");

        assertThat(call("/plat/template/modify", Map.of("templateId", id, "templateType", "ABILITY", "templateData", "{\"k\":\"w\"}")).getString("data")).isEqualTo("修改成功");
        assertThat(call("/plat/template/modify", Map.of("templateId", id, "templateType", "", "templateData", "{}")).getString("message")).isEqualTo("类型异常");
        // The ability route returns the stored template data parsed as an object, so the modified
        // text {"k":"w"} arrives as a map with k mapped to w.
        assertThat(call("/plat/template/ability", Map.of("template", code)).getJSONObject("data")).isEqualTo(Map.of("k", "w"));
        // an unknown code falls back to the DEFAULT ability template, as a blank one does
        assertThat(call("/plat/template/ability", Map.of("template", unique("none"))).getJSONObject("data"))
                .isEqualTo(call("/plat/template/ability", Map.of("template", "")).getJSONObject("data"));
        // The DEFAULT MANAGE row may be absent, and then the expected value falls back to an empty
        // object. If several rows exist, the first one returned is used.
        String manage = jdbc.queryForList("SELECT template_data FROM ability_template WHERE template_type = 'MANAGE' AND template_code = 'DEFAULT'", String.class)
                .stream().findFirst().orElse("{}");
        assertThat(call("/plat/template/manage", "{}").getJSONObject("data")).isEqualTo(JSON.parseObject(manage));

        // Both rows added above share the upper-cased code, so this finds the ABILITY row and the
        // MANAGE row.
        List<String> ids = jdbc.queryForList("SELECT template_id FROM ability_template WHERE template_code = ?", String.class, code.toUpperCase());
        // The reply counts the deleted rows: 2, one per type added above.
        assertThat(call("/plat/template/delete", Map.of("templateIds", ids)).getString("data")).isEqualTo("成功删除：2");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_template WHERE template_code = ?", Integer.class, code.toUpperCase())).isZero();
    }

    @Test
    void mockTokenEndpointsFillTheTokenTemplate() throws Exception {
        // The expected values come from the DEFAULT TOKEN row itself, so the test follows whatever
        // that row holds. queryForObject throws if the row is missing or duplicated.
        JSONObject template = JSON.parseObject(jdbc.queryForObject(
                "SELECT template_data FROM ability_template WHERE template_type = 'TOKEN' AND template_code = 'DEFAULT'", String.class));
        for (String path : List.of("/plat/template/noauth/hpartyCheck/accessToken", "/plat/template/noauth/jdHpartyCheck/accessToken")) {
            // raw is given the full path including context, and the body content does not matter.
            // Its string reply is parsed here.
            JSONObject token = JSON.parseObject(raw(context + path, "{\"any\":1}"));
            JSONObject result = token.getJSONObject("result");
            // The access and refresh tokens are the same generated value with the MOCK_TOKEN_
            // prefix. expires_in and resultCode must match the template.
            assertThat(result.getString("access_token")).startsWith("MOCK_TOKEN_").isEqualTo(result.getString("refresh_token"));
            assertThat(result.getString("time")).isNotBlank();
            assertThat(result.getLong("expires_in")).isEqualTo(template.getJSONObject("result").getLong("expires_in"));
            assertThat(token.getString("resultCode")).isEqualTo(template.getString("resultCode"));
        }
    }

    @Test
    void inquryProbesTheAbilityBackend() throws Exception {
        standIn();
        int port = Integer.getInteger("standin.port", 8090);
        String ename = unique("probe");
        // The ability row and its ability_ext_default row, with overtime 3000, give the probe an
        // ability to resolve by id.
        jdbc.update("INSERT INTO ability (hirer_id, ability_name, ability_ename, ability_version, output_trans_protocal) VALUES (1, '探测', ?, 'v1', 'POST')", ename);
        Long abilityId = jdbc.queryForObject("SELECT ability_id FROM ability WHERE ability_ename = ?", Long.class, ename);
        jdbc.update("INSERT INTO ability_ext_default (ability_id, overtime) VALUES (?, 3000)", abilityId);

        String url = "http://127.0.0.1:" + port + "/probe/" + ename;
        // The report has three sections: http, holding the address and call result, and ping and
        // tcpdump, holding command text.
        JSONObject report = inqury(abilityId, url);
        JSONObject http = report.getJSONObject("http");
        assertThat(http.getString("地址")).isEqualTo(url);
        // the probe posts an empty JSON object, which the stand-in echoes back
        JSONObject answer = JSON.parseObject(http.getString("调用结果"));
        assertThat(answer.getString("path")).isEqualTo("/probe/" + ename);
        assertThat(answer.getJSONObject("received")).isEmpty();
        // Only the command text is checked, by prefix here and suffix below, including the doubled
        // spaces it contains.
        assertThat(report.getJSONObject("ping").getString("指令")).startsWith("ping -R  -c  10 '127.0.0.1' > ");
        assertThat(report.getJSONObject("tcpdump").getString("指令")).endsWith("tcp port '" + port + "' and host  '127.0.0.1'");

        // without a port an http address goes to port 80, where nothing listens on this machine
        JSONObject refused = inqury(abilityId, "http://127.0.0.1/x");
        // The reported address gains an explicit :80, so the probe fills in the default port
        // before calling.
        assertThat(refused.getJSONObject("http").getString("地址")).isEqualTo("http://127.0.0.1:80/x");
        // A refused connection does not fail the request. It is reported in 调用结果 with the 调用异常:
        // prefix.
        assertThat(refused.getJSONObject("http").getString("调用结果")).startsWith("调用异常:");
    }

    /** Called off the test thread: Spring Boot's ApplicationHome, which places ping.txt, finds no home on a thread that runs JUnit. */
    private JSONObject inqury(Long abilityId, String eprPath) throws Exception {
        // supplyAsync runs the call on the common ForkJoinPool, and get blocks the test thread
        // until the call finishes.
        return CompletableFuture.supplyAsync(() -> {
            try {
                return call("/plat/ability/inqury", Map.of("abilityId", abilityId, "eprPath", eprPath)).getJSONObject("data");
            } catch (Exception e) {
                // The supplier cannot throw checked exceptions, so the failure is wrapped here and
                // reaches get as the cause of an ExecutionException.
                throw new IllegalStateException(e);
            }
        }).get();
    }

    /**
     * The GET goes under context and the body is parsed as UTF-8 with no status check, so an error
     * page fails only while parsing or in the caller's assertion.
     */
    private JSONObject getJson(String path) throws Exception {
        return JSON.parseObject(mockMvc.perform(get(context + path)).andReturn().getResponse().getContentAsString(UTF_8));
    }
}
