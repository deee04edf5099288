/*
 * Exposes cluster, core-node and agent-node administration as POST endpoints, each reading a JSON
 * body and returning the injected ClusterService's RspBO unchanged. It keeps no state beyond that
 * service reference and needs no call order. List, add, modify and node endpoints pass the whole
 * request object, while the by-id lookups and cluster deletion pass only the id taken from it.
 */
package com.quanovio.abilityadmin.cluster.controller;

import com.quanovio.abilityadmin.cluster.model.AgentNodeReqBO;
import com.quanovio.abilityadmin.cluster.model.ClusterReqBO;
import com.quanovio.abilityadmin.cluster.model.NodeReqBO;
import com.quanovio.abilityadmin.cluster.service.ClusterService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/cluster")
public class ClusterController {

    @Resource
    private ClusterService clusterService;

    @PostMapping("/clusterList")
    @BusiResponseBody
    public RspBO clusterList(@RequestBody ClusterReqBO clusterReqBO){
        return clusterService.qryClusterList(clusterReqBO);
    }

    @PostMapping("/clusterAdd")
    @BusiResponseBody
    public RspBO clusterAdd(@RequestBody ClusterReqBO clusterReqBO){
        return clusterService.clusterAdd(clusterReqBO);
    }

    @PostMapping("/qryClusterById")
    @BusiResponseBody
    public RspBO qryClusterById(@RequestBody ClusterReqBO clusterReqBO){
        // Only clusterId is read from the body, so other fields, including paging, are ignored; a
        // body without clusterId passes null to the service.
        return clusterService.qryClusterById(clusterReqBO.getClusterId());
    }

    @PostMapping("/clusterDel")
    @BusiResponseBody
    public RspBO clusterDel(@RequestBody ClusterReqBO clusterReqBO){
        return clusterService.delClusterById(clusterReqBO.getClusterId());
    }

    @PostMapping("/clusterModify")
    @BusiResponseBody
    public RspBO clusterModify(@RequestBody ClusterReqBO clusterReqBO){
        return clusterService.updateCluster(clusterReqBO);
    }

    @PostMapping("/coreNodeList")
    @BusiResponseBody
    public RspBO coreNodeList(@RequestBody NodeReqBO nodeReqBO){
        return clusterService.qryCoreNodeList(nodeReqBO);
    }

    @PostMapping("/delInvalidNods")
    @BusiResponseBody
    public RspBO delInvalidNods(@RequestBody NodeReqBO nodeReqBO){
        return clusterService.delInvalidNods(nodeReqBO);
    }

    @PostMapping("/agentNodeList")
    @BusiResponseBody
    public RspBO agentNodeList(@RequestBody AgentNodeReqBO agentNodeReqBO){
        return clusterService.qryAgentNodeList(agentNodeReqBO);
    }

    @PostMapping("/qryAgentNodeById")
    @BusiResponseBody
    public RspBO qryAgentNodeById(@RequestBody AgentNodeReqBO agentNodeReqBO){
        // As with the cluster lookup, only agentNodeId is passed on.
        return clusterService.qryAgentNodeById(agentNodeReqBO.getAgentNodeId());
    }
}
