/*
 * Exercises the region endpoints: creating regions from multipart forms, listing and describing
 * them, signing them in and out, updating and deleting them, and managing each region's landing
 * addresses. Each test seeds clusters, an app and sometimes agent nodes through AppFixtures and
 * plain SQL. It then checks replies by their code or message field and reads the tables directly.
 * Form endpoints are driven through form with a builder from regionForm, and JSON endpoints
 * through region. The inherited region overload that takes an app id, a code, a protocol and
 * clusters creates a region and returns its id. Sign changes are also checked on the node channel,
 * which is opened before the call.
 */
package com.quanovio.abilityadmin.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/** The /appRegion jobs of AppRegionController: regions of an app and their landing addresses. */
class AppRegionJobTest extends AppFixtures {

    /**
     * Posts a JSON body to a path under /appRegion/ and parses the reply. It shares its name with
     * the inherited region overload that creates a region and returns its id.
     */
    private JSONObject region(String path, Object body) throws Exception {
        return JSON.parseObject(raw("/appRegion/" + path, body));
    }

    /**
     * Builds the fields that addAppRegion and updateRegion share: a name derived from the code,
     * regionType 1, haddrPolicy 1, the protocol, the app and one cluster id. Callers then add any
     * protocol-specific fields, files or ids.
     */
    private static MockMultipartHttpServletRequestBuilder regionForm(String path, long appId, String code, String protocol, long clusterId) {
        MockMultipartHttpServletRequestBuilder form = multipart("/appRegion/" + path);
        form.param("regionName", "分区" + code).param("regionCode", code).param("regionType", "1").param("haddrPolicy", "1")
                .param("protocol", protocol).param("appId", String.valueOf(appId)).param("clusterIds", String.valueOf(clusterId));
        return form;
    }

    @Test
    void addRegionsAndReadThem() throws Exception {
        String u = unique("rg");
        long c1 = cluster(u);
        long c2 = cluster(u + "2");
        long a = register(u, Map.of());
        // This registry row's id is later passed as centerAddr for the dubbo region and listed by
        // qryCenterAddr.
        long zk = insert("INSERT INTO agent_node_dubbo (zk_addr) VALUES (?)", "zk://" + u);
        // Two valid dubbo agent nodes are created on c1, each tied to the registry above through
        // agent_protocol. Node i gets ip 127.0.8.i and port 20880+i.
        for (int i = 1; i <= 2; i++) {
            long n = insert("INSERT INTO agent_node (cluster_id, agent_node_ip, port, protocol, valid_flag) VALUES (?, ?, ?, 'dubbo', 1)", c1, "127.0.8." + i, 20880 + i);
            insert("INSERT INTO agent_protocol (agent_node_id, protocol_id, protocol) VALUES (?, ?, 'dubbo')", n, zk);
        }
        long http = region(a, u + "h", "http", c1, c2);
        // The dubbo region on c1 names the registry as centerAddr. Creating it is expected to fill
        // region_addr from the matching agent nodes.
        assertThat(form(regionForm("addAppRegion", a, u + "d", "dubbo", c1).param("centerAddr", String.valueOf(zk))).getString("code")).isEqualTo("0");
        long dubbo = jdbc.queryForObject("SELECT region_id FROM region WHERE region_code = ?", Long.class, u + "d");
        assertThat(jdbc.queryForList("SELECT CONCAT(ip, ':', port, '/', capacity) FROM region_addr WHERE region_id = ? ORDER BY ip", String.class, dubbo))
                .containsExactly("127.0.8.1:20881/5", "127.0.8.2:20882/5");
        // The uploaded trust store is stored as its file name plus the Base64 of its bytes. The
        // check compares against the same encoding of the three bytes sent.
        MockMultipartFile trust = new MockMultipartFile("trustStoreFile", "trust.jks", "application/octet-stream", "jks".getBytes(StandardCharsets.UTF_8));
        assertThat(form(regionForm("addAppRegion", a, u + "s", "http", c2).file(trust).param("callProtocol", "1").param("callAuthenticate", "0")
                .param("trustAllCertificate", "0").param("trustKeystoreKeypass", "pw")).getString("code")).isEqualTo("0");
        assertThat(jdbc.queryForMap("SELECT trust_keystore_name, trust_keystore FROM region_certificate c JOIN region r ON r.region_id = c.region_id"
                + " WHERE r.region_code = ?", u + "s")).containsEntry("trust_keystore_name", "trust.jks")
                .containsEntry("trust_keystore", Base64.getEncoder().encodeToString("jks".getBytes(StandardCharsets.UTF_8)));
        // The same callProtocol 1 form without trustAllCertificate is refused, so that field is
        // required once callProtocol is 1.
        assertThat(form(regionForm("addAppRegion", a, u + "x", "http", c2).param("callProtocol", "1").param("callAuthenticate", "0")).getString("message"))
                .isEqualTo("必须指定是否信任所有服务端证书");
        // A bare form with only a code and a policy fails first on the missing regionName.
        assertThat(form(multipart("/appRegion/addAppRegion").param("regionCode", u + "y").param("haddrPolicy", "1")).getString("message"))
                .isEqualTo("regionName不能为空");

        // All three of the app's regions are listed, whatever their protocol. The order is not
        // asserted.
        JSONArray rows = region("qryAppRegionList", Map.of("appId", a, "pageNo", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("rows");
        assertThat(rows).extracting(o -> ((JSONObject) o).getString("regionCode")).containsExactlyInAnyOrder(u + "h", u + "d", u + "s");
        // The http region is picked out by its id, because the list order is not fixed.
        JSONObject h = rows.toJavaList(JSONObject.class).stream().filter(o -> o.getLong("regionId") == http).findFirst().orElseThrow();
        // clusterListName joins the names of both bound clusters with a comma, c1's name first.
        assertThat(h.getString("clusterListName")).isEqualTo("集群" + u + ",集群" + u + "2");
        // haddrPolicy 1 is returned with its display label alongside it.
        assertThat(h.getString("haddrPolicyLabel")).isEqualTo("随机");
        assertThat(region("qryAppRegionList", Map.of("appId", a, "regionCode", u + "d", "pageNo", 1, "pageSize", 10)).getJSONObject("data")
                .getJSONArray("rows")).hasSize(1);
        assertThat(region("qryAppRegionList", Map.of("pageNo", 1)).getString("message")).isEqualTo("appId不能为空");
        // The option list for the app uses the region code as each option's value.
        assertThat(region("qryAllRegionByAppId", Map.of("appId", a)).getJSONArray("data").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("value")).containsExactlyInAnyOrder(u + "h", u + "d", u + "s");

        // For the dubbo region, centerAddr is shown as the registry address, and the region type
        // and clusters are shown as labels.
        JSONObject info = region("qryRegionInfo", Map.of("regionId", dubbo)).getJSONObject("data");
        assertThat(info.getString("centerAddrLabel")).isEqualTo("zk://" + u);
        assertThat(info.getString("regionTypeLabel")).isEqualTo("代理分区");
        assertThat(info.getJSONArray("clusterIdsLabel").toJavaList(String.class)).containsExactly("集群" + u);
        // The two-cluster http region reports both c1 and c2 in clusterIds.
        assertThat(region("qryRegionInfo", Map.of("regionId", http)).getJSONObject("data").getJSONArray("clusterIds").toJavaList(Long.class))
                .containsExactlyInAnyOrder(c1, c2);
        // The dubbo center-address options include the registry inserted here, with its address as
        // label and its id as value.
        assertThat(region("qryCenterAddr", Map.of("protocol", "dubbo")).getJSONArray("data").toJavaList(JSONObject.class))
                .anyMatch(o -> o.getString("label").equals("zk://" + u) && o.getString("value").equals(String.valueOf(zk)));
        assertThat(region("qryCenterAddr", Map.of()).getString("message")).isEqualTo("protocol不能为空");

        assertThat(region("qryRegionPath", Map.of("appId", a, "regionCode", u + "d")).getString("data")).isEqualTo("http://127.0.8.1:20881");
        assertThat(region("qryRegionPath", Map.of("appId", a, "regionCode", u + "s")).getString("data")).isEqualTo("https://未配置可用地址");
        assertThat(region("qryRegionPath", Map.of("appId", a)).getString("message")).isEqualTo("regionCode不能为空");
    }

    @Test
    void signUpdateAndDeleteRegions() throws Exception {
        String u = unique("ru");
        long c1 = cluster(u);
        long c2 = cluster(u + "2");
        long a = register(u, Map.of());
        // r1 is bound to c1 only and r2 to both clusters. The update and delete checks below
        // depend on that.
        long r1 = region(a, u + "a", "http", c1);
        long r2 = region(a, u + "b", "http", c1, c2);
        // The channel is opened before signing, so the notice sent by the call is captured.
        BlockingQueue<String> node = nodeChannel();
        // attendStatus 0 signs both regions out, and one appRegion notice carrying both ids and
        // status 0 is sent.
        assertThat(region("signAppRegion", Map.of("regionIds", List.of(r1, r2), "attendStatus", 0)).getString("code")).isEqualTo("0");
        assertThat(nextModify(node, "appRegion", List.of(r1, r2)).getInteger("status")).isZero();
        assertThat(jdbc.queryForList("SELECT attend_status FROM region WHERE region_id IN (?, ?)", Integer.class, r1, r2)).containsExactly(0, 0);
        // An id that matches no region makes the call fail with the sign error message.
        assertThat(region("signAppRegion", Map.of("regionIds", List.of(-1), "attendStatus", 1)).getString("message")).isEqualTo("签到签退失败");
        // attendStatus is required.
        assertThat(region("signAppRegion", Map.of("regionIds", List.of(r1))).getString("message")).isEqualTo("attendStatus不能为空");

        // Passing trustStoreOperation is not enough; certificateOperation is required as well.
        assertThat(form(regionForm("updateRegion", a, u + "a", "http", c2).param("regionId", String.valueOf(r1)).param("attendStatus", "1")
                .param("trustStoreOperation", "0")).getString("message")).isEqualTo("certificateOperation不能为空");
        // a changed code takes the region's app links along, another app's link too
        insert("INSERT INTO app_region (hirer_id, app_code, region_code, cluster_id) VALUES (1, ?, ?, ?)", u + "o", u + "a", c1);
        // This renames r1 from u+a to u+c and rebinds it from c1 to c2.
        assertThat(form(regionForm("updateRegion", a, u + "c", "http", c2).param("regionId", String.valueOf(r1)).param("attendStatus", "1")
                .param("trustStoreOperation", "0").param("certificateOperation", "0")).getString("code")).isEqualTo("0");
        assertThat(jdbc.queryForMap("SELECT region_type, attend_status FROM region WHERE region_id = ?", r1))
                .containsEntry("region_type", 1).containsEntry("attend_status", 1);
        // The app's own link now points only at c2, while the other app keeps its c1 link under
        // the new code. No row keeps the old code.
        assertThat(jdbc.queryForList("SELECT cluster_id FROM app_region WHERE region_code = ? AND app_code = ?", Long.class, u + "c", u)).containsExactly(c2);
        assertThat(jdbc.queryForList("SELECT cluster_id FROM app_region WHERE region_code = ? AND app_code = ?", Long.class, u + "c", u + "o")).containsExactly(c1);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM app_region WHERE region_code = ?", Integer.class, u + "a")).isZero();

        // deleting a region bound to two clusters drops both of its app_region rows
        assertThat(region("deleteAppRegion", Map.of("regionIds", List.of(r2), "appId", a)).getString("code")).isEqualTo("0");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM region WHERE region_id = ?", Integer.class, r2)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM app_region WHERE region_code = ?", Integer.class, u + "b")).isZero();
        // Delete needs the app id as well as the region ids.
        assertThat(region("deleteAppRegion", Map.of("regionIds", List.of(r1))).getString("message")).isEqualTo("未传入应用ID");
    }

    @Test
    void landingAddresses() throws Exception {
        String u = unique("ra");
        long a = register(u, Map.of());
        long r = region(a, u, "http", cluster(u));
        // One address has port 8080 and one has none; below, an address without ip is refused.
        assertThat(region("addRegionAddr", Map.of("regionId", r, "ip", "127.0.7.1", "port", 8080, "capacity", 3)).getString("code")).isEqualTo("0");
        assertThat(region("addRegionAddr", Map.of("regionId", r, "ip", "127.0.7.2", "capacity", 4)).getString("code")).isEqualTo("0");
        assertThat(region("addRegionAddr", Map.of("regionId", r, "capacity", 4)).getString("message")).isEqualTo("ip不能为空");
        JSONArray rows = region("qryRegionAddr", Map.of("regionId", r, "pageNo", 1, "pageSize", 10, "sortName", "ip", "sortOrder", "asc"))
                .getJSONObject("data").getJSONArray("rows");
        assertThat(rows).extracting(o -> ((JSONObject) o).getString("ip")).containsExactly("127.0.7.1", "127.0.7.2");
        // Each address row carries its region's code, which here is u.
        assertThat(rows.getJSONObject(0).getString("regionCode")).isEqualTo(u);
        assertThat(region("qryRegionAddr", Map.of("regionId", r, "ip", "127.0.7.2", "pageNo", 1, "pageSize", 10)).getJSONObject("data")
                .getJSONArray("rows")).hasSize(1);
        List<Long> ids = jdbc.queryForList("SELECT region_addr_id FROM region_addr WHERE region_id = ? ORDER BY ip", Long.class, r);

        JSONObject info = region("qryRegionAddrInfo", Map.of("regionAddrId", ids.get(0))).getJSONObject("data");
        assertThat(info.getInteger("port")).isEqualTo(8080);
        assertThat(info.getString("createUserName")).isEqualTo("user1");
        assertThat(region("qryRegionAddrInfo", Map.of()).getString("message")).isEqualTo("regionAddrId不能为空");
        // The update changes ip and capacity, but create_user_id stays 1, the creator.
        assertThat(region("updateRegionAddr", Map.of("regionAddrId", ids.get(0), "attendStatus", 1, "addrType", 0, "capacity", 9, "ip", "127.0.7.9")).getString("code"))
                .isEqualTo("0");
        assertThat(jdbc.queryForMap("SELECT ip, capacity, create_user_id FROM region_addr WHERE region_addr_id = ?", ids.get(0)))
                .containsEntry("ip", "127.0.7.9").containsEntry("capacity", 9).containsEntry("create_user_id", 1L);
        // ip is required on update, as it is on add.
        assertThat(region("updateRegionAddr", Map.of("regionAddrId", ids.get(0), "attendStatus", 1, "addrType", 0, "capacity", 9)).getString("message"))
                .isEqualTo("ip不能为空");

        BlockingQueue<String> node = nodeChannel();
        // Both addresses are signed out together, and a single appRegionAddr notice with status 0
        // names both ids.
        assertThat(region("signRegionAddr", Map.of("regionAddrIds", ids, "attendStatus", 0)).getString("code")).isEqualTo("0");
        assertThat(nextModify(node, "appRegionAddr", ids).getInteger("status")).isZero();
        assertThat(jdbc.queryForList("SELECT attend_status FROM region_addr WHERE region_id = ?", Integer.class, r)).containsExactly(0, 0);
        // An id that matches no address fails with the address sign error message.
        assertThat(region("signRegionAddr", Map.of("regionAddrIds", List.of(-1), "attendStatus", 0)).getString("message")).isEqualTo("落地地址签到，签退失败");

        // Deleting only the first id leaves exactly the second one in the region.
        assertThat(region("deleteRegionAddr", Map.of("regionAddrIds", ids.subList(0, 1))).getString("code")).isEqualTo("0");
        assertThat(jdbc.queryForList("SELECT region_addr_id FROM region_addr WHERE region_id = ?", Long.class, r)).isEqualTo(ids.subList(1, 2));
        // A missing id list is refused.
        assertThat(region("deleteRegionAddr", Map.of()).getString("message")).isEqualTo("regionAddrIds不能为空");
    }
}
