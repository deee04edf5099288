package com.quanovio.abilityadmin.cluster.service;

import com.quanovio.abilityadmin.cluster.model.AgentNodeReqBO;
import com.quanovio.abilityadmin.cluster.model.AgentNodeRspBO;
import com.quanovio.abilityadmin.cluster.model.ClusterReqBO;
import com.quanovio.abilityadmin.cluster.model.NodeReqBO;
import com.quanovio.abilityadmin.cluster.model.NodeRspBO;
import com.quanovio.portalcommon.model.bo.ClusterRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.util.Map;

/**
 * @description 集群管理接口
 */
public interface ClusterService {

    /**
     * 获取集群列表
     * @param clusterReqBO
     * @return
     */
    RspBO<RspPage<ClusterRspBO>> qryClusterList(ClusterReqBO clusterReqBO);

    /**
     * 新增集群
     * @param clusterReqBO
     * @return
     */
    RspBO<Boolean> clusterAdd(ClusterReqBO clusterReqBO);

    /**
     * 根据集群ID查询集群信息
     * @param clusterId
     * @return
     */
    RspBO<ClusterRspBO> qryClusterById(Long clusterId);

    /**
     * 根据集群ID删除集群
     * @param clusterId
     * @return
     */
    RspBO<Boolean> delClusterById(Long clusterId);

    /**
     * 修改集群
     * @param clusterReqBO
     * @return
     */
    RspBO<Boolean> updateCluster(ClusterReqBO clusterReqBO);

    /**
     * 查询集群下的核心节点
     * @param nodeReqBO
     * @return
     */
    RspBO<RspPage<NodeRspBO>> qryCoreNodeList(NodeReqBO nodeReqBO);

    /**
     * 删除无效的节点
     * @param nodeReqBO
     * @return
     */
    RspBO<Boolean> delInvalidNods(NodeReqBO nodeReqBO);

    /**
     * 查询集群下的代理节点
     * @param agentNodeReqBO
     * @return
     */
    RspBO<RspPage<AgentNodeRspBO>> qryAgentNodeList(AgentNodeReqBO agentNodeReqBO);

    /**
     * 根据id查询代理节点
     * @param id
     * @return
     */
    RspBO<Map<String, Object>> qryAgentNodeById(Long id);
}
