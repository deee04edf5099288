package com.quanovio.abilityadmin.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.plugin.controller.jdvop.GetAccessTokenController;
import com.quanovio.abilityadmin.support.JobTest;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * Plugin jobs: a tenant's plugins added, listed, changed, bound to abilities and deleted, and the VOP
 * token bridge through the token server's stand-in.
 */
class PluginJobTest extends JobTest {


    /**
     * Injected only so its redirectUri field can be swapped. The bean may be a proxy, so the field
     * is read and set on the ultimate target.
     */
    @Autowired
    private GetAccessTokenController tokenController;

    @Value("${jdvop.sdk.tokenUri}")
    private String tokenUri;

    @Test
    void pluginsAddedListedAndChanged() throws Exception {
        String uniq = unique("pl");
        // A route plugin needs no ext info. The new plugin's id is read from the reply data.
        Long routeId = add("route", uniq + "r", Map.of()).getJSONObject("data").getLong("pluginId");
        // appRegion is sent as a list. With [p, r2] the stored regionCode must be r2, the second
        // entry.
        JSONObject hparty = add("hpartyCheck", uniq + "h", Map.of("appRegion", List.of("p", "r2"))).getJSONObject("data");
        assertThat(hparty.getString("regionCode")).isEqualTo("r2");
        // The LIKE prefix finds both plugins created above, and only them, under tenant 1.
        assertThat(jdbc.queryForList("SELECT plugin_id FROM plugin WHERE plugin_ename LIKE ? AND hirer_id = 1", Long.class, uniq + "%"))
                .containsExactlyInAnyOrder(routeId, hparty.getLong("pluginId"));
        // Adding the route ename a second time is refused as a duplicate.
        assertThat(add("route", uniq + "r", Map.of()).getString("message")).isEqualTo("插件英文名重复！");
        // An empty pluginName is refused with a message that names the field.
        assertThat(call("/plugin/addPlugin", Map.of("pluginType", "route", "pluginName", "", "pluginEname", uniq + "x", "extInfo", Map.of())).getString("message"))
                .isEqualTo("pluginName不能为空");

        // a plugin whose type has no page is listed all the same
        insert("INSERT INTO plugin (hirer_id, plugin_type, plugin_name, plugin_ename) VALUES (1, 'noPage', ?, ?)", uniq + "z名", uniq + "z");
        // The name filter matches all three plugins. With pluginId descending the newest comes
        // first: the inserted noPage plugin with an empty pageUrl, then hpartyCheck, then route.
        JSONObject page = call("/plugin/list", Map.of("pluginName", uniq, "sortName", "pluginId", "sortOrder", "desc", "pageNo", 1, "pageSize", 10)).getJSONObject("data");
        assertThat(page.getJSONArray("rows").toJavaList(JSONObject.class)).extracting(r -> r.getString("pageUrl"))
                .containsExactly("", "/plugin/hpartyCheck", "/plugin/route");

        Map<String, Object> mod = Map.of("pluginId", routeId, "pluginName", uniq + "新", "pluginEname", uniq + "r", "regionCode", "r9", "remark", "改");
        assertThat(call("/plugin/modPluginInfo", mod).getString("code")).isEqualTo("0");
        // update_user_id is 1, so the change is recorded against user 1.
        assertThat(jdbc.queryForMap("SELECT plugin_name, region_code, remark, update_user_id FROM plugin WHERE plugin_id = ?", routeId))
                .containsEntry("plugin_name", uniq + "新").containsEntry("region_code", "r9").containsEntry("remark", "改").containsEntry("update_user_id", 1L);
        // A blank remark is refused on modify as well.
        assertThat(call("/plugin/modPluginInfo", Map.of("pluginId", routeId, "pluginName", "n", "pluginEname", "e", "remark", "")).getString("message")).isEqualTo("请输入备注");
        // pluginId 0 matches no row, so the update reports 更新失败.
        assertThat(call("/plugin/modPluginInfo", Map.of("pluginId", 0, "pluginName", "n", "pluginEname", "e", "remark", "r")).getString("message")).isEqualTo("更新失败");
        assertThat(call("/plugin/extInfo", Map.of("pluginType", "route")).getString("code")).isEqualTo("0");
    }

    @Test
    void pluginBoundToAbilityIsListedAndKeptFromDeletion() throws Exception {
        String uniq = unique("pb");
        // The cluster gives the binding a deploy target that the bound-list query can filter on.
        jdbc.update("INSERT INTO cluster (hirer_id, cluster_name, cluster_ename) VALUES (1, ?, ?)", uniq + "集群", uniq);
        Long clusterId = jdbc.queryForObject("SELECT cluster_id FROM cluster WHERE cluster_ename = ?", Long.class, uniq);
        jdbc.update("INSERT INTO ability (hirer_id, ability_name, ability_ename, ability_version, input_protocal) VALUES (1, '绑定', ?, 'v1', 'json')", uniq);
        Long abilityId = jdbc.queryForObject("SELECT ability_id FROM ability WHERE ability_ename = ?", Long.class, uniq);
        Long routeId = add("route", uniq + "r", Map.of()).getJSONObject("data").getLong("pluginId");
        Long freeId = add("route", uniq + "f", Map.of()).getJSONObject("data").getLong("pluginId");
        // Gives the route plugin its route detail row before it is bound.
        jdbc.update("INSERT INTO plugin_route (plugin_id, args_first) VALUES (?, 'prefix')", routeId);

        // One entry per plugin and ability pair. clusterIds lists the clusters to deploy the
        // binding to.
        List<Map<String, Object>> binding = List.of(Map.of("pluginId", routeId, "abilityId", abilityId, "pluginType", "route", "abilityName", "绑定", "clusterIds", List.of(clusterId)));
        assertThat(call("/plugins/saveAbilityBindPlugin", binding).getBoolean("data")).isTrue();
        // The binding writes an ability_plugin row keyed by plugin ename and ability ename, and
        // joins it to one deploy row per cluster. With a single cluster the count is 1.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ability_plugin_deploy d JOIN ability_plugin p ON p.ability_plugin_id = d.ability_plugin_id"
                + " WHERE p.plugin_ename = ? AND p.ability_ename = ? AND d.cluster_id = ?", Integer.class, uniq + "r", uniq, clusterId)).isEqualTo(1);

        // inquire returns an array, and its first entry's bound object carries the ability and the
        // cluster name.
        JSONObject bound = call("/plugins/inquire", Map.of("pluginId", routeId)).getJSONArray("data").getJSONObject(0).getJSONObject("bound");
        assertThat(bound.getLong("abilityId")).isEqualTo(abilityId);
        assertThat(bound.getString("clusterName")).isEqualTo(uniq + "集群");
        // The bound and unBound lists are paged separately, each with its own pageNo and pageSize.
        Map<String, Object> list = Map.of("pluginId", routeId, "clusterId", clusterId, "bound", Map.of("pageNo", 1, "pageSize", 10), "unBound", Map.of("pageNo", 1, "pageSize", 10));
        JSONObject lists = call("/plugins/queryList", list).getJSONObject("data");
        assertThat(lists.getJSONObject("bound").getJSONArray("rows").getJSONObject(0).getString("abilityEname")).isEqualTo(uniq);
        // The bound ability must not show up among the unbound ones.
        assertThat(lists.getJSONObject("unBound").getJSONArray("rows").toJavaList(JSONObject.class)).extracting(r -> r.getString("abilityEname")).doesNotContain(uniq);
        // Without clusterId and the two page objects, queryList answers with code 1.
        assertThat(call("/plugins/queryList", Map.of("pluginId", routeId)).getString("code")).isEqualTo("1");
        assertThat(call("/plugins/enmuType", "{}").getJSONArray("data")).isEqualTo(JSON.parseArray("[{\"lable\":\"能力鉴权\"},{\"lable\":\"落地分区\"}]"));

        // Deleting a batch that holds a bound plugin is refused. The message names that plugin and
        // its ability as ename_version, here uniq followed by _v1.
        assertThat(call("/plugin/deletePlugin", Map.of("pluginIds", List.of(routeId, freeId))).getString("message"))
                .startsWith("插件不可删除:插件" + uniq + "r绑定了能力有>>[" + uniq + "_v1]");
        // With only the free plugin in the batch the delete succeeds, and the next check shows the
        // bound plugin is still stored.
        assertThat(call("/plugin/deletePlugin", Map.of("pluginIds", List.of(freeId))).getString("code")).isEqualTo("0");
        assertThat(jdbc.queryForList("SELECT plugin_id FROM plugin WHERE plugin_id IN (?, ?)", Long.class, routeId, freeId)).containsExactly(routeId);
        // An empty body is refused because pluginIds is missing.
        assertThat(call("/plugin/deletePlugin", "{}").getString("message")).isEqualTo("pluginIds不能为空");
    }

    @Test
    void vopTokenComesFromTheTokenServer() throws Exception {
        standIn();
        // a code the token server issued to app12, which reaches the callback after app13's token request
        HttpResponse<String> issued = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(tokenUri
                + "/oauth2/authorizeForVOP?app_key=app12&redirect_uri=x&state=app12")).build(), HttpResponse.BodyHandlers.ofString());
        // The issued code is carried in the redirect's Location header. HttpClient does not follow
        // redirects by default, so the header is read from this first response.
        String back = issued.headers().firstValue("Location").orElseThrow();

        // The token server redirects to this admin's callback, which MockMvc serves on no port: here it
        // redirects to the token server's own token route, which answers as the callback would.
        Object target = AopTestUtils.getUltimateTargetObject(tokenController);
        // The configured value is kept so the finally block can put it back.
        Object redirect = ReflectionTestUtils.getField(target, "redirectUri");
        ReflectionTestUtils.setField(target, "redirectUri", tokenUri + "/oauth2/access_token?app_key=app13");
        try {
            JSONObject token = call("/jd/vopSdk/noauth/getAccessToken", Map.of("clientId", "app13", "userName", "u13", "userPassword", "p@ss"));
            assertThat(token).containsEntry("success", true).containsEntry("resultCode", "0000");
            assertThat(token.getJSONObject("result").getString("access_token")).isNotBlank();
            assertThat(token.getJSONObject("result").getLong("expires_in")).isEqualTo(86400L);
        } finally {
            ReflectionTestUtils.setField(target, "redirectUri", redirect);
        }

        // The regex cuts the code out of the Location query: …?code=abc&state=app12 yields abc. A
        // URL with no code= would be passed through whole.
        String callback = mockMvc.perform(get(context + "/jd/vopSdk/noauth/callbackToken").param("code", back.replaceAll(".*code=([^&]*).*", "$1"))
                .param("state", "app12")).andReturn().getResponse().getContentAsString(UTF_8);
        assertThat(JSON.parseObject(callback).getLong("expires_in")).isEqualTo(86400L);
        assertThat(JSON.parseObject(callback).getString("access_token")).isNotBlank();
    }

    /**
     * The plugin name is the ename followed by 名, and the remark is always r, so only the type,
     * ename and ext info vary between calls.
     */
    private JSONObject add(String type, String ename, Map<String, Object> extInfo) throws Exception {
        return call("/plugin/addPlugin", Map.of("pluginType", type, "pluginName", ename + "名", "pluginEname", ename, "remark", "r", "extInfo", extInfo));
    }
}
