/*
 * Drives the app-management endpoints end to end and checks both the JSON replies and the rows
 * they leave in the database. It uses the request and seeding helpers inherited from AppFixtures.
 * Each test builds its data from a unique prefix u, so the list filters and code checks only match
 * rows made in that test. Failures come back as a message field in a normal reply rather than as
 * exceptions, so rejected inputs are checked by their exact message text. Node notifications are
 * read from the channel returned by nodeChannel, which has to be opened before the call that sends
 * them.
 */
package com.quanovio.abilityadmin.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import static org.assertj.core.api.Assertions.assertThat;

/** The /app jobs of AppController and the ${ability.context}/appSecret jobs. */
class AppJobTest extends AppFixtures {

    /**
     * Accepts either a Map or a literal JSON string such as "{}" as the body, as the calls below
     * show. It posts the body to the given path under /app/ and parses the raw reply into a
     * JSONObject.
     */
    private JSONObject app(String path, Object body) throws Exception {
        return JSON.parseObject(raw("/app/" + path, body));
    }

    @Test
    void registerGivesSecretsPerClusterAndListsWithRegions() throws Exception {
        // Every code, name and list filter in this test is built from u, so qryAppListPage below
        // sees only the two apps registered here.
        String u = unique("ap");
        // The cluster is created before registration, so registration can give the app a secret
        // for it; the app_secret query below looks that secret up by c1.
        long c1 = cluster(u);
        // The remark RSA1024 goes with the filled public_key and private_key columns checked
        // below. The appExtColumnReqBO map becomes this app's app_ext_column row, with appTwo
        // stored as app_two.
        long a = register(u + "a", Map.of("remark", "RSA1024", "appExtColumnReqBO", Map.of("appOne", "x", "appTwo", "A")));
        // This app is registered with isProvider 0. It still shows in the paged list, but
        // qryAllAppProvide below must leave it out.
        register(u + "b", Map.of("isProvider", 0));
        assertThat(jdbc.queryForList("SELECT app_two FROM app_ext_column WHERE app_id = ?", String.class, a)).containsExactly("A");
        Map<String, Object> secret = jdbc.queryForMap("SELECT app_code, LENGTH(app_secret) s, public_key, private_key FROM app_secret"
                + " WHERE app_id = ? AND cluster_id = ?", a, c1);
        assertThat(secret.get("app_code")).isEqualTo(u + "a");
        // The generated secret is measured in SQL with LENGTH and must be exactly 32 characters.
        assertThat(((Number) secret.get("s")).intValue()).isEqualTo(32);
        assertThat(secret.get("public_key")).isNotNull();
        assertThat(secret.get("private_key")).isNotNull();
        // Without appCode the call is refused, and the reason is carried in the message field.
        assertThat(app("appRegiste", Map.of("appName", "x", "appContact", "x", "appPhone", "1", "isProvider", 0)).getString("message"))
                .isEqualTo("appCode不能为空");
        // This is the same kind of body with appCode added and a different phone value, and it is
        // still refused, with a different message than the missing-appCode case.
        assertThat(app("appRegiste", Map.of("appName", "x", "appCode", u + "p", "appContact", "x", "appPhone", "1380000", "isProvider", 0))
                .getString("message")).isEqualTo("参数错误");

        long r = region(a, u + "r", "http", c1);
        // Two addresses are added to the region, one with port 8080 and one with no port, so that
        // the joined address string below shows both forms.
        insert("INSERT INTO region_addr (region_id, ip, port, capacity, attend_status) VALUES (?, '127.100.0.1', 8080, 1, 1)", r);
        insert("INSERT INTO region_addr (region_id, ip, capacity, attend_status) VALUES (?, '127.100.0.2', 1, 1)", r);
        // Sorting by appCode in ascending order fixes the row order as u+a then u+b, which
        // containsExactly relies on.
        JSONObject page = app("qryAppListPage", Map.of("pageNo", 1, "pageSize", 10, "appCode", u, "sortName", "appCode", "sortOrder", "asc")).getJSONObject("data");
        JSONArray rows = page.getJSONArray("rows");
        assertThat(rows).extracting(o -> ((JSONObject) o).getString("appCode")).containsExactly(u + "a", u + "b");
        JSONObject first = rows.getJSONObject(0);
        assertThat(first.getString("attendStatusName")).isEqualTo("签到");
        // regionNum counts regions, not addresses: the single region holds two addresses, yet the
        // count is 1.
        assertThat(first.getInteger("regionNum")).isEqualTo(1);
        // regionList is keyed by cluster name, here the name built from u. Each key holds an array
        // of that cluster's regions.
        JSONObject reg = first.getJSONObject("regionList").getJSONArray("集群" + u).getJSONObject(0);
        assertThat(reg.getString("regionName")).isEqualTo("分区" + u + "r");
        assertThat(reg.getString("regionAddressList")).isEqualTo("127.100.0.1:8080;127.100.0.2");

        JSONObject detail = app("qryAppByAppId", Map.of("appId", a)).getJSONObject("data");
        assertThat(detail.getString("appName")).isEqualTo("应用" + u + "a");
        // The creator is returned as a user name, not as a user id.
        assertThat(detail.getString("createUserName")).isEqualTo("user1");
        // An empty body gets past field validation and reaches the check for a missing query
        // condition.
        assertThat(app("qryAppByAppId", Map.of()).getString("message")).isEqualTo("查询条件为空");
        // Provider options carry the app id as a string in value and the app name in label. App b
        // was registered with isProvider 0 and must not appear.
        assertThat(app("qryAllAppProvide", "{}").getJSONArray("data").toJavaList(JSONObject.class))
                .anyMatch(o -> o.getString("value").equals(String.valueOf(a)))
                .noneMatch(o -> o.getString("label").equals("应用" + u + "b"));
        // Every plugin returned must have extPoint 1, so the list holds only that kind of plugin.
        assertThat(app("qryPluginList", "{}").getJSONArray("data")).isNotEmpty()
                .allMatch(o -> ((JSONObject) o).getInteger("extPoint") == 1);
    }

    @Test
    void signInAndOutNotifyTheNodes() throws Exception {
        String u = unique("as");
        long a = register(u + "a", Map.of());
        long b = register(u + "b", Map.of());
        // The channel is opened before signing out, so the notification sent by that call can be
        // captured.
        BlockingQueue<String> node = nodeChannel();
        assertThat(app("signout", Map.of("ids", List.of(a, b))).getBoolean("data")).isTrue();
        // nextModify takes the next app notice for exactly these ids. Status 0 in that notice
        // matches signing out.
        assertThat(nextModify(node, "app", List.of(a, b)).getInteger("status")).isZero();
        // Signing out also sets checkout_time. Both rows come back only if attend_status is 0 and
        // that timestamp was written.
        assertThat(jdbc.queryForList("SELECT attend_status FROM app WHERE app_id IN (?, ?) AND checkout_time IS NOT NULL", Integer.class, a, b))
                .containsExactly(0, 0);
        // Signing in just b must send a notice that names only b, with status 1.
        assertThat(app("signin", Map.of("ids", List.of(b))).getBoolean("data")).isTrue();
        assertThat(nextModify(node, "app", List.of(b)).getInteger("status")).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT attend_status FROM app WHERE app_id = ?", Integer.class, b)).isEqualTo(1);
        // An empty id list is refused in the same way as a missing one.
        assertThat(app("signin", Map.of("ids", List.of())).getString("message")).isEqualTo("参数错误");
        assertThat(app("signout", Map.of()).getString("message")).isEqualTo("参数错误");
    }

    @Test
    void updateAndDeleteApp() throws Exception {
        String u = unique("au");
        long c1 = cluster(u);
        // The app is registered with an empty map, so it has no extension row and no RSA keys
        // until the update below.
        long a = register(u, Map.of());
        // The update sends the full set of fields. The call further down with only appId and
        // appCode shows that appName is required.
        Map<String, Object> upd = Map.of("appId", a, "appName", "新" + u, "appCode", u, "appContact", "李四", "appPhone", "13900000000",
                "isProvider", 0, "remark", "RSA1024", "appExtColumnReqBO", Map.of("appOne", "y"));
        assertThat(app("appUpdate", upd).getBoolean("data")).isTrue();
        assertThat(jdbc.queryForMap("SELECT app_name, app_contact, is_provider FROM app WHERE app_id = ?", a))
                .containsEntry("app_name", "新" + u).containsEntry("app_contact", "李四").containsEntry("is_provider", 0);
        // an app registered without extension fields gets its row on update, and keys once RSA is asked for
        assertThat(jdbc.queryForObject("SELECT app_one FROM app_ext_column WHERE app_id = ?", String.class, a)).isEqualTo("y");
        // The key is looked up for c1, the cluster that existed before registration, so the app
        // already had a secret row there that the update filled.
        assertThat(jdbc.queryForObject("SELECT private_key FROM app_secret WHERE app_id = ? AND cluster_id = ?", String.class, a, c1)).isNotEmpty();
        assertThat(app("appUpdate", Map.of("appId", a, "appCode", u)).getString("message")).isEqualTo("appName不能为空");

        // An ability_app row with relation_type 0 on this app's code blocks deletion. The message
        // names the ability as ename_version, which here is u_1.0.
        long abilityApp = insert("INSERT INTO ability_app (hirer_id, ability_ename, ability_version, app_code, relation_type) VALUES (1, ?, '1.0', ?, 0)", u, u);
        assertThat(app("appDelete", Map.of("appId", a)).getString("message")).isEqualTo("应用不可删除：【存在订购能力关系-->" + u + "_1.0】请先解除绑定关系");
        // Removing that link is what lets the next delete succeed.
        jdbc.update("DELETE FROM ability_app WHERE ability_app_id = ?", abilityApp);
        // A region with one address is added so the delete can be shown to remove region_addr and
        // app_region rows as well.
        long r = region(a, u + "r", "http", c1);
        insert("INSERT INTO region_addr (region_id, ip, capacity) VALUES (?, '127.100.0.3', 1)", r);
        assertThat(app("appDelete", Map.of("appId", a)).getBoolean("data")).isTrue();
        // After the delete, none of app, app_secret or app_ext_column may still hold a row with
        // this app_id.
        for (String table : new String[]{"app", "app_secret", "app_ext_column"}) {
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE app_id = ?", Integer.class, a)).isZero();
        }
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM region_addr WHERE region_id = ?", Integer.class, r)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM app_region WHERE region_code = ?", Integer.class, u + "r")).isZero();
    }

    @Test
    void providedAbilitiesAndUniquenessChecks() throws Exception {
        String u = unique("ak");
        long c1 = cluster(u);
        long a = register(u, Map.of());
        // Each of the two abilities is linked to the app as provider (relation_type 1) and
        // deployed on c1, which gives the two provider rows listed below.
        for (String n : new String[]{"one", "two"}) {
            insert("INSERT INTO ability (hirer_id, ability_name, ability_ename, ability_version, input_protocal, attend_status) VALUES (1, ?, ?, '1.0', 'json', 1)", "能力" + n, u + n);
            long aa = insert("INSERT INTO ability_app (hirer_id, ability_ename, ability_version, app_code, relation_type) VALUES (1, ?, '1.0', ?, 1)", u + n, u);
            // The statement itself computes provide_deploy_id as the current maximum plus one, or
            // 1 when the table is empty, because this insert supplies that column.
            jdbc.update("INSERT INTO ability_provide_deploy (provide_deploy_id, ability_app_id, cluster_id, region_code) SELECT COALESCE(MAX(provide_deploy_id), 0) + 1, ?, ?, 'x' FROM ability_provide_deploy", aa, c1);
        }
        // Sorting by abilityEname puts u+one before u+two.
        JSONArray rows = app("qryAppProviderList", Map.of("appId", a, "pageNo", 1, "pageSize", 10, "sortName", "abilityEname")).getJSONObject("data").getJSONArray("rows");
        assertThat(rows).extracting(o -> ((JSONObject) o).getString("abilityEname")).containsExactly(u + "one", u + "two");
        // clusterName is resolved from the deploy's cluster, which is c1.
        assertThat(rows.getJSONObject(0).getString("clusterName")).isEqualTo("集群" + u);
        assertThat(rows.getJSONObject(0).getString("attendStatusName")).isEqualTo("签到");
        // The abilityName filter two matches only the ability whose name was built from two.
        assertThat(app("qryAppProviderList", Map.of("appId", a, "pageNo", 1, "pageSize", 10, "abilityName", "two")).getJSONObject("data")
                .getJSONArray("rows")).hasSize(1);
        // Without appId the provider query is refused, even though paging is given.
        assertThat(app("qryAppProviderList", Map.of("pageNo", 1, "pageSize", 10)).getString("message")).isEqualTo("查询条件为空");

        // checkAppCode returns true when the code may be used. A taken code gives false, a new
        // code gives true, and the app's own code gives true when its appId is passed, so an
        // update can keep its code.
        assertThat(app("checkAppCode", Map.of("appCode", u)).getBoolean("data")).isFalse();
        assertThat(app("checkAppCode", Map.of("appCode", u + "z")).getBoolean("data")).isTrue();
        assertThat(app("checkAppCode", Map.of("appId", a, "appCode", u)).getBoolean("data")).isTrue();
        // An appId that matches no app gives an error message instead of false.
        assertThat(app("checkAppCode", Map.of("appId", -1, "appCode", u)).getString("message")).isEqualTo("应用不存在");
        assertThat(app("checkAppName", Map.of("appName", "应用" + u)).getBoolean("data")).isFalse();
        assertThat(app("checkAppName", Map.of("appId", a, "appName", "应用" + u)).getBoolean("data")).isTrue();
        // An empty appName is treated as no query condition at all.
        assertThat(app("checkAppName", Map.of("appName", "")).getString("message")).isEqualTo("查询条件为空");
        region(a, u + "r", "http", c1);
        // checkRegionCode follows the same pattern for region codes: the code just created is
        // taken, and an unused one is free.
        assertThat(app("checkRegionCode", Map.of("regionCode", u + "r")).getBoolean("data")).isFalse();
        assertThat(app("checkRegionCode", Map.of("regionCode", u + "q")).getBoolean("data")).isTrue();
    }

    @Test
    void secretsListedAndPublicSecretModified() throws Exception {
        String u = unique("sk");
        long c1 = cluster(u);
        // Both clusters exist before registration, so the app gets one secret per cluster and both
        // appear in the list below.
        long c2 = cluster(u + "2");
        long a = register(u, Map.of());
        // pageSize 1000 keeps all of the app's secrets on one page.
        JSONArray rows = call("/appSecret/queryAppSecretList", Map.of("appId", a, "pageNo", 1, "pageSize", 1000)).getJSONObject("data").getJSONArray("rows");
        assertThat(rows).extracting(o -> ((JSONObject) o).getString("clusterName")).contains("集群" + u, "集群" + u + "2");
        assertThat(rows).allMatch(o -> ((JSONObject) o).getString("appName").equals("应用" + u));
        long secretId = jdbc.queryForObject("SELECT app_secret_id FROM app_secret WHERE app_id = ? AND cluster_id = ?", Long.class, a, c2);
        // Only the c2 secret is named by its id. The reply returns the updated record, including
        // the new publicSecrets.
        JSONObject modified = call("/appSecret/modifyAppSecret", Map.of("appSecretId", secretId, "appId", a, "clusterId", c2, "publicSecrets", "PK" + u))
                .getJSONObject("data");
        assertThat(modified.getString("publicSecrets")).isEqualTo("PK" + u);
        // The c1 secret keeps a null public_secrets, so the change stays on the chosen row.
        assertThat(jdbc.queryForObject("SELECT public_secrets FROM app_secret WHERE app_id = ? AND cluster_id = ?", String.class, a, c1)).isNull();
        // A body with only appId, lacking the secret id and the new value, is refused with the
        // empty-request message.
        assertThat(call("/appSecret/modifyAppSecret", Map.of("appId", a)).getString("message")).isEqualTo("请求报文为空");
        // a secret of another tenant's app is left as it is
        long other = insert("INSERT INTO app (app_name, app_code, hirer_id) VALUES (?, ?, 2)", "应用" + u + "o", u + "o");
        // This secret belongs to an app of hirer 2, while the test's own rows use hirer 1. Naming
        // its id is answered with the no-record message, and the column stays null.
        long otherSecret = insert("INSERT INTO app_secret (app_id, app_code, cluster_id) VALUES (?, ?, ?)", other, u + "o", c1);
        assertThat(call("/appSecret/modifyAppSecret", Map.of("appSecretId", otherSecret, "publicSecrets", "PK" + u)).getString("message")).isEqualTo("记录不存在");
        assertThat(jdbc.queryForObject("SELECT public_secrets FROM app_secret WHERE app_secret_id = ?", String.class, otherSecret)).isNull();
        // appId is required to list secrets.
        assertThat(call("/appSecret/queryAppSecretList", Map.of("pageNo", 1, "pageSize", 10)).getString("message")).isEqualTo("appId不能为空");
    }
}
