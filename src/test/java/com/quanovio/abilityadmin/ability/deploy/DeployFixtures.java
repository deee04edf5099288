package com.quanovio.abilityadmin.ability.deploy;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.support.JobTest;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;






import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.assertj.core.api.Assertions.assertThat;

/** Rows of tenant 1 that the deploy, online-test and plugin-binding jobs start from: abilities, apps, regions, clusters. */
abstract class DeployFixtures extends JobTest {

    /** An ability with its provider app and the provider ability_app row. */
    record Ab(long id, String ename, String appCode, long appId, long abilityAppId) {
    }

    /** A region of tenant 1 with one address. */
    record Rg(long id, String code) {
    }

    @Autowired
    protected AdminClusterConfig adminClusterConfig;


    /** Cluster 1 is the stand-in node's cluster and the tests' first cluster. */
    @BeforeEach
    void clusterOne() {
        jdbc.update("INSERT IGNORE INTO cluster (cluster_id, hirer_id, cluster_name, cluster_ename) VALUES (1, 1, '集群1', 'cluster-1')");
    }

    /** Cluster 1 once the stand-in node's heartbeat has reached the admin. */
    protected long nodeCluster() throws Exception {
        String node = standIn().getNodeName();
        waitFor(() -> adminClusterConfig.getCoreHeart().contains(node));
        return 1L;
    }

    /** A new cluster of tenant 1, added as the portal adds it. */
    protected long cluster(String centerAddr) throws Exception {
        String ename = unique("c");
        assertThat(call("/cluster/clusterAdd", Map.of("clusterEname", ename, "clusterName", ename, "centerAddr", centerAddr)).getBoolean("data")).isTrue();
        return jdbc.queryForObject("SELECT cluster_id FROM cluster WHERE cluster_ename = ?", Long.class, ename);
    }

    /** callProtocol 0 is http, 1 https. */
    protected Rg region(int callProtocol, String ip, int port) {
        String code = unique("r");
        long id = insert("INSERT INTO region (hirer_id, region_name, region_code, call_protocol) VALUES (1, ?, ?, ?)", code, code, callProtocol);
        insert("INSERT INTO region_addr (region_id, ip, port) VALUES (?, ?, ?)", id, ip, port);
        return new Rg(id, code);
    }

    /** An ability of the output protocol with the default route its protocol has: eprPath "/p" for HTTP, interface and two inputs for RPC. */
    protected Ab ability(String protocol) {
        String ename = unique("ab_");
        long id = insert("INSERT INTO ability (hirer_id, ability_name, ability_ename, ability_version, input_protocal, output_protocal) VALUES (1, ?, ?, 'v1', ?, ?)",
                ename, ename, "formData".equals(protocol) ? protocol : "json", protocol);
        long appId = insert("INSERT INTO app (hirer_id, app_name, app_code, is_provider) VALUES (1, ?, ?, 1)", ename, ename);
        long abilityAppId = insert("INSERT INTO ability_app (hirer_id, ability_ename, ability_version, app_code, relation_type) VALUES (1, ?, 'v1', ?, 1)", ename, ename);
        if ("dubbo".equals(protocol) || "hsf".equals(protocol)) {
            insert("INSERT INTO ability_provide_" + protocol + "_default (ability_id, interface_name, method_name, group_name, version) VALUES (?, 'com.x.Svc', 'call', 'g', '1.0')", id);
            insert("INSERT INTO ability_provide_" + protocol + "_default_input (ability_id, args_name, args_path, sort) VALUES (?, 'java.lang.Long', '$.id', 2)", id);
            insert("INSERT INTO ability_provide_" + protocol + "_default_input (ability_id, args_name, args_path, sort) VALUES (?, 'java.lang.String', '$.name', 1)", id);
        } else {
            insert("INSERT INTO ability_provide_http_default (ability_id, epr_path) VALUES (?, '/p')", id);
        }
        return new Ab(id, ename, ename, appId, abilityAppId);
    }

    /** Adds deploy scope through the controller: each entry is a cluster id followed by its region ids. */
    protected JSONObject addDeploy(Ab ab, long[]... clusterRegions) throws Exception {
        List<Map<String, Object>> scopes = Arrays.stream(clusterRegions).map(cr -> Map.<String, Object>of("clusterId", cr[0],
                "regionIds", Arrays.stream(cr).skip(1).boxed().toList())).toList();
        return call("/abilityDeploy/addAbilityDeploy", Map.of("abilityId", ab.id(), "saveAbilityDeploys", scopes, "modifyRecord", "add " + ab.ename()));
    }

    protected List<Map<String, Object>> deployRows(Ab ab) {
        return jdbc.queryForList("SELECT d.*, h.epr_path, h.mq_id FROM ability_provide_deploy d LEFT JOIN ability_provide_http_custom h"
                + " ON h.provide_deploy_id = d.provide_deploy_id WHERE d.ability_app_id = ? ORDER BY d.cluster_id, d.region_code", ab.abilityAppId());
    }

    protected long deployId(Ab ab, long clusterId, Rg rg) {
        return jdbc.queryForObject("SELECT provide_deploy_id FROM ability_provide_deploy WHERE ability_app_id = ? AND cluster_id = ? AND region_code = ?",
                Long.class, ab.abilityAppId(), clusterId, rg.code());
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(200);
        }
        assertThat(condition.getAsBoolean()).isTrue();
    }
}
