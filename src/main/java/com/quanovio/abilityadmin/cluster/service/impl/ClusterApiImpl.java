/*
 * Converts cluster rows read through ClusterMapper into ClusterBO objects for the ClusterApi
 * contract, copying fields with BeanMapper, either for one cluster ID or for a condition-based
 * list.
 */
package com.quanovio.abilityadmin.cluster.service.impl;

import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.api.ClusterApi;
import com.quanovio.portalcommon.model.bo.ClusterBO;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 集群实现
 */
@Service
public class ClusterApiImpl implements ClusterApi {

    @Resource
    private ClusterMapper clusterMapper;

    @Override
    public ClusterBO qryClusterById(Long clusterId){
        ClusterPO clusterPO = clusterMapper.queryByClusterId(clusterId);
        // Spring's StringUtils.isEmpty on an object is true for null, so a missing row returns
        // null instead of being mapped.
        if(StringUtils.isEmpty(clusterPO)) return null;
        ClusterBO clusterBO=(ClusterBO) BeanMapper.map(clusterPO,ClusterBO.class);
        return clusterBO;
    }

    @Override
    public List<ClusterBO> qryAllCluster() {
        List<ClusterPO> clusterPOS = clusterMapper.queryByCond(new ClusterPO());
        // Keeps the mapper's order; an empty result gives an empty list.
        List<ClusterBO> collect = clusterPOS.stream().map(clusterPO -> (ClusterBO) BeanMapper.map(clusterPO, ClusterBO.class)).collect(Collectors.toList());
        return collect;

    }

}
