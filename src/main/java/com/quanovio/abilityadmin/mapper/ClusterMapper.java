/*
 * Declares MyBatis statements for clusters: writes, lookups by clusterId or id list, condition
 * queries, an update, and deletes by id or id list.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.portalcommon.model.bo.ClusterRspBO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ClusterMapper {


    Long insertSelective(ClusterPO clusterPO);


    int insertRecords(@Param("records") List<ClusterPO> records);


    //查询
    ClusterPO queryLimitOne(ClusterPO condition);

    List<ClusterPO> queryByClusterIds(@Param("keys") List<Long> keys);

    List<ClusterPO> queryByCond(ClusterPO condition);


    /**
     * 返回 可查询结果
     * @param clusterId
     * @return
     */
    ClusterPO queryByClusterId(@Param("clusterId") Long clusterId);



    int updateClusterByClusterId(ClusterPO clusterPO);

    int deleteClusterByClusterId(@Param("clusterId") Long clusterId);

    int deleteClusterByIds(@Param("keys") List<Long> keys);

    /**
     * Returns ClusterRspBO from a common package instead of ClusterPO, for the same condition type
     * that queryByCond takes.
     */
    List<ClusterRspBO> queryListByCond(ClusterPO clusterPO);
}
