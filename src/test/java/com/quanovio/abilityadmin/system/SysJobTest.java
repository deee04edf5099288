package com.quanovio.abilityadmin.system;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.config.NodeJobFixtures;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.portalcommon.api.UserAPI;
import com.quanovio.portalcommon.config.systemcode.SystemCodeMap;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.stream.Collectors;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

/**
 * The /sys jobs of the portal: dictionary and option lists, system code maintenance, response codes, XML
 * conversion, the tenant's option lists and the data sync to the gateway nodes; and the in-process user API.
 */
class SysJobTest extends NodeJobFixtures {

    @Autowired
    private UserAPI userAPI;

    /** label → value of an option list. */
    private Map<String, Object> options(String path, Object body) throws Exception {
        JSONArray data = call("/sys/" + path, body).getJSONArray("data");
        return data.stream().map(o -> (JSONObject) o).collect(Collectors.toMap(o -> o.getString("label"), o -> o.get("value"), (a, b) -> a));
    }

    @Test
    void dictionaryListsComeFromTheSeededSystemCodes() throws Exception {
        assertThat(options("qryDomain", "{}")).containsEntry("政务服务", "1").containsEntry("企业服务", "2");
        assertThat(options("qryIndustry", "{}")).containsEntry("金融", "2");
        assertThat(options("qryAreaCode", "{}")).containsEntry("北京市", "110000").containsEntry("浙江省", "330000");
        assertThat(options("qryInputProtocal", "{}")).containsEntry("JSON", "json").containsEntry("WebService", "ws");
        assertThat(options("qryOutputProtocal", "{}")).containsEntry("Dubbo", "dubbo").containsEntry("HSF", "hsf");
        assertThat(options("qryHaddrPolicy", "{}")).containsEntry("轮询", "0").containsEntry("随机", "1");
        assertThat(options("qryRegionType", "{}")).containsEntry("代理分区", "1");
        assertThat(options("qryPriority", "{}")).containsEntry("高", "1").containsEntry("低", "3");
        assertThat(options("qryAbilityType", "{}")).containsEntry("原子能力", 0).containsEntry("组合能力", 1);
        assertThat(options("qryAbilityAppCodeSourceType", "{}")).containsEntry("请求头", 0).containsEntry("请求参数", 2);
    }

    @Test
    void fixedOptionLists() throws Exception {
        assertThat(options("qryOutputClient", "{}")).containsOnly(entry("WEB_CLIENT", "WebClient"), entry("PUSH_CLIENT", "PushClient"));
        assertThat(options("qryConsumerType", "{}")).containsOnly(entry("EARLIEST", "earliest"), entry("LATEST", "latest"), entry("NONE", "none"));
        assertThat(options("qrySubmitType", "{}")).containsOnly(entry("自动提交", "true"), entry("手动提交", "false"));
        assertThat(call("/sys/attendStatusList", "{}").getJSONArray("data").toJSONString())
                .isEqualTo("[{\"label\":\"签退\",\"value\":0},{\"label\":\"签到\",\"value\":1}]");
        assertThat(options("qryPluginType", "{}")).containsEntry("路由插件", "route").containsEntry("G3Plus鉴权插件", "g3PlusHPC");
        assertThat(options("qryDeployType", "{}")).containsOnly(entry("KAFKA", "Kafka"), entry("ROCKETMQ", "RocketMq"), entry("API", "Api"));
    }

    @Test
    void systemCodesAreListedChangedAndDeleted() throws Exception {
        String type = unique("T");
        jdbc.update("INSERT INTO system_code_type (type_code, type_name) VALUES (?, ?)", type, "类型" + type);
        long[] ids = new long[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = insert("INSERT INTO system_code_value (type_code, dic_code, dic_value, sort) VALUES (?, ?, ?, ?)", type, "c" + i, "值" + i, i);
        }
        assertThat(call("/sys/refreshSystemCodeMap", "{}").getBoolean("data")).isTrue();
        assertThat(SystemCodeMap.getSystemCode(type)).containsOnlyKeys("c0", "c1", "c2");

        JSONObject page = call("/sys/qrySystemCode", Map.of("typeName", "类型" + type, "sortName", "dic_code", "sortOrder", "desc", "pageNo", 1, "pageSize", 2))
                .getJSONObject("data");
        assertThat(page.getLongValue("recordsTotal")).isEqualTo(3);
        assertThat(page.getJSONArray("rows")).extracting(r -> ((JSONObject) r).getString("dicCode")).containsExactly("c2", "c1");
        assertThat(call("/sys/qrySystemCodeByCodeId", Map.of("codeId", ids[1])).getJSONObject("data").getString("typeName")).isEqualTo("类型" + type);
        assertThat(call("/sys/qrySystemCodeByCodeId", "{}").getString("message")).isEqualTo("codeId不能为空");
        assertThat(call("/sys/qrySystemCodeByCode", Map.of("typeCode", type, "dicCode", "c2")).getJSONObject("data").getString("dicValue")).isEqualTo("值2");
        JSONObject unknown = call("/sys/qrySystemCodeByCode", Map.of("typeCode", type, "dicCode", "x"));
        assertThat(unknown.getString("code")).isEqualTo("0");
        assertThat(unknown.get("data")).isNull();
        assertThat(call("/sys/qrySystemCodeByCode", Map.of("typeCode", type)).getString("message")).isEqualTo("dicCode不能为空");

        assertThat(call("/sys/modSystemCode", Map.of("codeId", ids[0], "typeCode", type, "dicCode", "c9", "dicValue", "改", "remark", "r")).getString("code"))
                .isEqualTo("0");
        assertThat(jdbc.queryForMap("SELECT dic_code, dic_value, update_user_id FROM system_code_value WHERE code_id = ?", ids[0]))
                .containsEntry("dic_code", "c9").containsEntry("dic_value", "改").containsEntry("update_user_id", 1L);
        assertThat(SystemCodeMap.getSystemCode(type)).containsOnlyKeys("c9", "c1", "c2");
        assertThat(call("/sys/modSystemCode", Map.of("codeId", ids[1], "typeCode", type, "dicCode", "c9", "dicValue", "v")).getString("message"))
                .isEqualTo("该编码已经存在");
        assertThat(call("/sys/modSystemCode", Map.of("codeId", ids[1], "dicCode", "c1")).getString("message")).isEqualTo("dicValue不能为空");

        assertThat(call("/sys/delSystemCodeByCodeId", Map.of("codeId", ids[2])).getString("code")).isEqualTo("0");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM system_code_value WHERE type_code = ?", Integer.class, type)).isEqualTo(2);
        assertThat(SystemCodeMap.getSystemCode(type)).containsOnlyKeys("c9", "c1");
        assertThat(call("/sys/delSystemCodeByCodeId", "{}").getString("message")).isEqualTo("codeId不能为空");
    }

    @Test
    void responseCodesArePagedInCodeOrder() throws Exception {
        JSONObject page = call("/sys/rspCodeList", Map.of("pageNo", 1, "pageSize", 3)).getJSONObject("data");
        assertThat(page.getLongValue("recordsTotal")).isGreaterThanOrEqualTo(7);
        assertThat(page.getJSONArray("rows")).extracting(r -> ((JSONObject) r).getString("rspCode")).containsExactly("0", "1", "401");
        assertThat(call("/sys/rspCodeList", Map.of("rspCode", "404")).getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("rspName"))
                .isEqualTo("能力不存在");
    }

    @Test
    void xmlBecomesJsonAndTheDefaultLandingEchoes() throws Exception {
        JSONObject json = JSON.parseObject(call("/sys/xml2json", "<root><a>1</a><b><c>x</c><c>y</c></b></root>").getString("data"));
        assertThat(json.getJSONObject("root").getJSONObject("b").getJSONArray("c")).containsExactly("x", "y");
        assertThat(call("/sys/xml2json", "<root><a>1</a>").getString("message")).startsWith("xml生成树异常：");
        assertThat(call("/sys/defaultReturn", Map.of("a", 1, "b", List.of(1, 2))).getJSONObject("data")).containsEntry("a", 1);
    }

    @Test
    void tenantOptionListsAndRegionsLeftForAnAbility() throws Exception {
        String uniq = unique("sys");
        long clusterId = cluster(uniq);
        Map<String, Long> ids = deployed(uniq, clusterId);
        insert("INSERT INTO app (hirer_id, app_name, app_code, is_provider) VALUES (1, ?, ?, 0)", "订阅" + uniq, uniq + "s");
        insert("INSERT INTO ability (hirer_id, ability_ename, ability_version, is_draft) VALUES (1, ?, '1', 0)", uniq + "draft");

        assertThat(options("appList", "{}")).containsEntry("应用" + uniq, uniq).containsEntry("订阅" + uniq, uniq + "s");
        assertThat(options("appProvideList", "{}")).containsEntry("应用" + uniq, ids.get("app").intValue()).doesNotContainKey("订阅" + uniq);
        assertThat(options("appProvideListWithCode", "{}")).containsEntry("应用" + uniq, uniq).doesNotContainKey("订阅" + uniq);
        assertThat(options("qrySubAbilityList", "{}")).containsEntry(uniq + "push_v1.0", ids.get("push").intValue())
                .containsEntry(uniq + "web_V2", ids.get("web").intValue()).doesNotContainKey(uniq + "draft_v1");
        assertThat(options("qryClusterInfo", "{}")).containsEntry("集群" + uniq, (int) clusterId);
        assertThat(options("queryClustersByAbilityId", Map.of("abilityId", ids.get("push")))).containsOnly(entry("集群" + uniq, (int) clusterId));

        // region A already carries the ability, so only B is offered
        assertThat(options("queryRegionByAbilityAndCluster", Map.of("abilityId", ids.get("push"), "clusterId", clusterId)))
                .containsOnly(entry("分区B" + uniq, String.valueOf(ids.get("regionB"))));
        assertThat(call("/sys/queryRegionByAbilityAndCluster", Map.of("clusterId", clusterId)).getString("message")).isEqualTo("未指定能力");
        assertThat(call("/sys/queryRegionByAbilityAndCluster", Map.of("abilityId", ids.get("push"))).getString("message")).isEqualTo("未指定集群");

        assertThat(options("qryDeployType", Map.of("abilityId", ids.get("push")))).containsOnly(entry("KAFKA", "Kafka"), entry("ROCKETMQ", "RocketMq"));
        assertThat(options("qryDeployType", Map.of("abilityId", ids.get("web")))).containsOnly(entry("API", "Api"));
        assertThat(call("/sys/qryDeployType", Map.of("abilityId", -1)).getString("message")).isEqualTo("能力Id有问题，未查询到对应信息!");
    }

    @Test
    void syncPushesTheChosenTablesToTheClusterNodes() throws Exception {
        String uniq = unique("sync");
        long clusterId = cluster(uniq);
        Map<String, Long> ids = deployed(uniq, clusterId);
        String node = node(clusterId, 1);
        BlockingQueue<String> received = listen(node);
        adminClusterConfig.getCoreHeart().add(node);
        try {
            assertThat(call("/sys/sync", Map.of("ability", List.of("abilityBasic", "abilityRelation"), "app", List.of("app", "region"),
                    "systemCode", List.of("systemCode"), "clusterIds", List.of(clusterId))).getBoolean("data")).isTrue();
            JSONObject msg = next(received, "SYNC_DATA");
            assertThat(msg.getJSONObject("dataBO").getJSONArray("clusterIds").toJavaList(Long.class)).containsExactly(clusterId);
            List<JSONObject> items = msg.getJSONObject("syncDataMap").getJSONArray(String.valueOf(clusterId)).stream()
                    .map(i -> JSON.parseObject((String) i).getJSONObject("data")).collect(Collectors.toList());
            // ability basic/ext/logic/param/ws_ext, relation, app, region, region address, system code, then the exception item
            assertThat(items).hasSize(11);
            assertThat(items.get(0).getJSONArray("ability")).extracting(a -> ((JSONObject) a).getLong("abilityId"))
                    .containsExactlyInAnyOrder(ids.get("push"), ids.get("web"));
            assertThat(items.get(5).getJSONArray("ability_provide_deploy")).hasSize(2);
            assertThat(items.get(6).getJSONArray("app")).extracting(a -> ((JSONObject) a).getLong("appId")).containsExactly(ids.get("app"));
            assertThat(items.get(7).getJSONArray("region")).hasSize(2);
            assertThat(items.get(9).getJSONArray("system_ext_column")).map(c -> (JSONObject) c)
                    .anyMatch(c -> "2012".equals(c.getString("colCode")) && "甲类".equals(c.getString("colLabel")) && "A".equals(c.getString("colValue")));
            assertThat(items.get(10).getJSONArray("rsp_code")).hasSizeGreaterThanOrEqualTo(7);

            // keys are case-sensitive: an unknown group syncs only the exception table
            call("/sys/sync", Map.of("ability", List.of("AbilityBasic"), "clusterIds", List.of(clusterId)));
            assertThat(next(received, "SYNC_DATA").getJSONObject("syncDataMap").getJSONArray(String.valueOf(clusterId))).hasSize(1);
        } finally {
            adminClusterConfig.getCoreHeart().remove(node);
        }
    }

    @Test
    void userApiReturnsTheSignedInUser() {
        UserHolder.setUserId("42");
        try {
            assertThat(userAPI.selectLoginUser()).isEqualTo(42L);
        } finally {
            UserHolder.clear();
        }
    }
}
