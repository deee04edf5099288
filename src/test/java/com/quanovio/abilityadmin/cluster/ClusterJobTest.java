/*
 * Exercises the portal's cluster endpoints through the shared call helper, checking both the JSON
 * replies and the database rows behind them, and then the in-process ClusterApi bean. Each test
 * builds its own clusters under a unique ename prefix, so filters and counts only see rows that
 * test made. Core-node tests seed the WEB_NODES cache entry and node rows together: the list
 * endpoint reads the cache, and deletion must clear both. Agent-node tests link rows through
 * agent_protocol, and that link decides which detail type comes back.
 */
package com.quanovio.abilityadmin.cluster;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.config.NodeJobFixtures;
import com.quanovio.portalcommon.api.ClusterApi;
import com.quanovio.portalcommon.model.bo.ClusterBO;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** The /cluster jobs of the portal: clusters, their core nodes (from Redis) and agent nodes; and the in-process cluster API. */
class ClusterJobTest extends NodeJobFixtures {

    @Autowired
    private ClusterApi clusterApi;

    /**
     * Looks up the id of a cluster created through the endpoint, since clusterAdd replies only
     * with a boolean; queryForObject throws if the ename matches no row or several rows.
     */
    private Long clusterId(String ename) {
        return jdbc.queryForObject("SELECT cluster_id FROM cluster WHERE cluster_ename = ?", Long.class, ename);
    }

    @Test
    void clustersAreAddedListedChangedAndDeleted() throws Exception {
        String uniq = unique("cl");
        // Counts tenant 1's apps before the add, so the app_secret check below can expect one
        // secret per app.
        long apps = jdbc.queryForObject("SELECT COUNT(*) FROM app WHERE hirer_id = 1", Long.class);
        assertThat(call("/cluster/clusterAdd", Map.of("clusterEname", uniq + "a", "clusterName", uniq + "甲", "remark", "r", "centerAddr", "c"))
                .getBoolean("data")).isTrue();
        assertThat(call("/cluster/clusterAdd", Map.of("clusterEname", uniq + "b", "clusterName", uniq + "乙")).getBoolean("data")).isTrue();
        // A second add with an existing ename is refused with a message naming that ename and
        // writes no row, so clusterId below still finds exactly one row.
        assertThat(call("/cluster/clusterAdd", Map.of("clusterEname", uniq + "a", "clusterName", "x")).getString("message"))
                .isEqualTo("编码:" + uniq + "a已存在");
        // clusterName is required, and the reply names the missing field.
        assertThat(call("/cluster/clusterAdd", Map.of("clusterEname", uniq + "c")).getString("message")).isEqualTo("clusterName不能为空");
        long a = clusterId(uniq + "a");
        long b = clusterId(uniq + "b");
        // every app of the tenant gets a secret for the new cluster
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM app_secret WHERE cluster_id = ?", Long.class, a)).isEqualTo(apps);

        // Both names begin with uniq, so the name filter matches exactly these two; sorting on
        // clusterEname descending puts "b" before "a".
        JSONObject page = call("/cluster/clusterList", Map.of("clusterName", uniq, "sortName", "clusterEname", "sortOrder", "desc")).getJSONObject("data");
        assertThat(page.getLongValue("recordsTotal")).isEqualTo(2);
        assertThat(page.getJSONArray("rows")).extracting(r -> ((JSONObject) r).getString("clusterEname")).containsExactly(uniq + "b", uniq + "a");
        // Filtering on the full ename of "a" narrows the page to its single row.
        assertThat(call("/cluster/clusterList", Map.of("clusterEname", uniq + "a")).getJSONObject("data").getJSONArray("rows")).hasSize(1);

        JSONObject detail = call("/cluster/qryClusterById", Map.of("clusterId", a)).getJSONObject("data");
        assertThat(detail.getString("clusterName")).isEqualTo(uniq + "甲");
        // The detail carries the creator's resolved user name, here user1.
        assertThat(detail.getString("createUserName")).isEqualTo("user1");
        // An empty body is rejected with the empty-condition message instead of returning a null
        // detail.
        assertThat(call("/cluster/qryClusterById", "{}").getString("message")).isEqualTo("查询条件为空");

        // Modify is given both id and ename; the name changes and updateUserName is filled in.
        assertThat(call("/cluster/clusterModify", Map.of("clusterId", b, "clusterEname", uniq + "b", "clusterName", uniq + "丙", "remark", "m"))
                .getBoolean("data")).isTrue();
        detail = call("/cluster/qryClusterById", Map.of("clusterId", b)).getJSONObject("data");
        assertThat(detail.getString("clusterName")).isEqualTo(uniq + "丙");
        assertThat(detail.getString("updateUserName")).isEqualTo("user1");
        // Without clusterEname the modify is refused, so the stored name stays as set above.
        assertThat(call("/cluster/clusterModify", Map.of("clusterId", b, "clusterName", "x")).getString("message")).isEqualTo("clusterEname不能为空");

        // Deleting removes the cluster row and every app_secret row of that cluster, as the two
        // counts below check.
        assertThat(call("/cluster/clusterDel", Map.of("clusterId", a)).getBoolean("data")).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM cluster WHERE cluster_id = ?", Long.class, a)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM app_secret WHERE cluster_id = ?", Long.class, a)).isZero();
        assertThat(call("/cluster/clusterDel", "{}").getString("message")).isEqualTo("查询条件为空");
    }

    @Test
    void clustersInUseAreNotDeleted() throws Exception {
        String uniq = unique("cu");
        // Each of three clusters is blocked from deletion by a single dependency: a deployment, an
        // app_region binding, or a valid node row.
        long deployedIn = cluster(uniq + "d");
        deployed(uniq, deployedIn);
        // The message begins with the cluster's ename and lists each deployment as the app name
        // followed by the ability ename joined to its version, here uniq + "push_1.0".
        assertThat(call("/cluster/clusterDel", Map.of("clusterId", deployedIn)).getString("message"))
                .startsWith("集群不可删除，集群" + uniq + "d存在能力发布:").contains("应用" + uniq + "部署能力" + uniq + "push_1.0");
        long withRegion = cluster(uniq + "r");
        // An app_region row alone blocks the delete; its app and region codes need no matching
        // rows for this check.
        jdbc.update("INSERT INTO app_region (hirer_id, app_code, region_code, cluster_id) VALUES (1, 'a', 'r', ?)", withRegion);
        assertThat(call("/cluster/clusterDel", Map.of("clusterId", withRegion)).getString("message")).contains("存在分区。应用>a分区>r");
        long withNode = cluster(uniq + "n");
        // valid_flag 1 marks the node as valid, and that is what blocks the delete.
        jdbc.update("INSERT INTO node (cluster_id, node_ip, port, valid_flag) VALUES (?, '127.100.0.1', 1, 1)", withNode);
        assertThat(call("/cluster/clusterDel", Map.of("clusterId", withNode)).getString("message")).isEqualTo("集群存在有效的核心节点或者代理节点，不可删除");
    }

    @Test
    void coreNodesComeFromRedisAndInvalidOnesAreRemoved() throws Exception {
        long clusterId = cluster(unique("cn"));
        String alive = node(clusterId, 1);
        beat(alive);
        JSONObject valid = JSON.parseObject("{\"nodeIp\":\"127.0.9.1\",\"port\":\"9001\",\"efficientNodeCount\":\"1\",\"invalidNodeCount\":\"0\","
                + "\"invalidNodes\":[],\"efficientNodes\":[{\"name\":\"<node1>\",\"validFlag\":\"0\"}]}");
        JSONObject dead = JSON.parseObject("{\"nodeIp\":\"127.0.9.2\",\"port\":\"9002\",\"efficientNodeCount\":\"0\",\"invalidNodeCount\":\"1\","
                + "\"efficientNodes\":[],\"invalidNodes\":[{\"name\":\"<node2>\",\"validFlag\":\"0\"}]}");
        // Merges into whatever WEB_NODES already holds, so other clusters' entries survive; a
        // missing key starts from an empty object. The cluster id, as a string, maps to two
        // entries: one with an efficient node and one with only an invalid node.
        Object stored = cacheClient.get(constantBaseVersion.getWEB_NODES());
        JSONObject nodes = stored == null ? new JSONObject() : JSON.parseObject(stored.toString());
        nodes.put(String.valueOf(clusterId), List.of(valid, dead));
        cacheClient.set(constantBaseVersion.getWEB_NODES(), nodes.toJSONString());
        // Matching node rows for both entries, so delInvalidNods has a row to remove for the dead
        // one.
        jdbc.update("INSERT INTO node (cluster_id, node_ip, port, valid_flag) VALUES (?, '127.0.9.1', 9001, 1), (?, '127.0.9.2', 9002, 1)", clusterId, clusterId);

        JSONArray rows = call("/cluster/coreNodeList", Map.of("clusterId", clusterId)).getJSONObject("data").getJSONArray("rows");
        // Rows keep the order of the cached array.
        assertThat(rows).extracting(r -> ((JSONObject) r).getString("nodeIp")).containsExactly("127.0.9.1", "127.0.9.2");
        assertThat(call("/cluster/coreNodeList", "{}").getString("message")).isEqualTo("查询条件为空");

        // Removes the entry with no efficient node from both the cache and the node table, and
        // keeps the entry that has one.
        assertThat(call("/cluster/delInvalidNods", Map.of("clusterId", clusterId)).getBoolean("data")).isTrue();
        assertThat(webNodes(clusterId)).extracting(n -> n.getString("nodeIp")).containsExactly("127.0.9.1");
        assertThat(jdbc.queryForList("SELECT node_ip FROM node WHERE cluster_id = ?", String.class, clusterId)).containsExactly("127.0.9.1");
    }

    @Test
    void agentNodesAreListedWithTheirProtocolDetails() throws Exception {
        long clusterId = cluster(unique("ag"));
        // Three agent nodes: a valid dubbo node, an invalid hsf node, and an invalid hsf node with
        // no remark that never gets a protocol link.
        long dubbo = insert("INSERT INTO agent_node (cluster_id, agent_node_ip, port, protocol, valid_flag, remark) VALUES (?, '127.0.8.1', 20880, 'dubbo', 1, 'd')", clusterId);
        long hsf = insert("INSERT INTO agent_node (cluster_id, agent_node_ip, port, protocol, valid_flag, remark) VALUES (?, '127.0.8.2', 12200, 'hsf', 0, 'h')", clusterId);
        long bare = insert("INSERT INTO agent_node (cluster_id, agent_node_ip, port, protocol, valid_flag) VALUES (?, '127.0.8.3', 1, 'hsf', 0)", clusterId);
        // Protocol detail rows; agent_protocol below links each one to its agent node by id and
        // protocol name.
        long dubboRow = insert("INSERT INTO agent_node_dubbo (zk_addr, account, dubbo_pwd) VALUES ('zk:2181', 'acc', 'pwd')");
        long hsfRow = insert("INSERT INTO agent_node_hsf (edas_addr, tenant_id, ak, sk) VALUES ('edas', 't', 'ak', 'sk')");
        jdbc.update("INSERT INTO agent_protocol (agent_node_id, protocol_id, protocol) VALUES (?, ?, 'dubbo'), (?, ?, 'hsf')", dubbo, dubboRow, hsf, hsfRow);

        JSONObject page = call("/cluster/agentNodeList", Map.of("clusterId", clusterId, "sortName", "agentNodeIp", "sortOrder", "asc")).getJSONObject("data");
        assertThat(page.getJSONArray("rows")).extracting(r -> ((JSONObject) r).getString("validFlagName")).containsExactly("有效", "无效", "无效");
        // validFlag 1 filters the list down to the dubbo node alone.
        assertThat(call("/cluster/agentNodeList", Map.of("clusterId", clusterId, "validFlag", 1)).getJSONObject("data").getLongValue("recordsTotal")).isEqualTo(1);
        assertThat(call("/cluster/agentNodeList", "{}").getString("message")).isEqualTo("查询条件为空");

        JSONObject detail = call("/cluster/qryAgentNodeById", Map.of("agentNodeId", dubbo)).getJSONObject("data");
        // The detail type follows the node's protocol, and formData holds both the agent_node
        // fields and the linked protocol row's fields.
        assertThat(detail.getString("type")).isEqualTo("proxy-node-detail-dubbo");
        assertThat(detail.getJSONObject("shareData").getJSONObject("formData")).containsEntry("AgentNodeIp", "127.0.8.1").containsEntry("zkAddr", "zk:2181");
        detail = call("/cluster/qryAgentNodeById", Map.of("agentNodeId", hsf)).getJSONObject("data");
        assertThat(detail.getString("type")).isEqualTo("proxy-node-detail-hsf");
        assertThat(detail.getJSONObject("shareData").getJSONObject("formData")).containsEntry("edasAddr", "edas").containsEntry("sk", "sk");
        // With no agent_protocol row, the detail lookup fails with an error message instead of an
        // empty detail.
        assertThat(call("/cluster/qryAgentNodeById", Map.of("agentNodeId", bare)).getString("message")).isEqualTo("代理节点详情查询失败");
        assertThat(call("/cluster/qryAgentNodeById", "{}").getString("message")).isEqualTo("查询条件为空");
    }

    @Test
    void clusterApiReadsTheClusterRows() {
        String ename = unique("api");
        long id = cluster(ename);
        // cluster() stores the name as "集群" followed by the ename, which the BO exposes.
        ClusterBO bo = clusterApi.qryClusterById(id);
        assertThat(bo.getClusterName()).isEqualTo("集群" + ename);
        // An unknown id gives null rather than an exception.
        assertThat(clusterApi.qryClusterById(-1L)).isNull();
        assertThat(clusterApi.qryAllCluster()).extracting(ClusterBO::getClusterName).contains("集群" + ename);
    }
}
