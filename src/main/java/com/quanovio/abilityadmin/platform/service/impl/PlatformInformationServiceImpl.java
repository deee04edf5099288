/*
 * Supplies platform information: the project name is the cluster name from the first row
 * ClusterMapper.queryLimitOne returns for an empty ClusterPO, with a fixed message when there is
 * none, and the context path is the ability.context property.
 */
package com.quanovio.abilityadmin.platform.service.impl;

import com.quanovio.abilityadmin.mapper.ClusterMapper;
import com.quanovio.abilityadmin.model.po.ClusterPO;
import com.quanovio.abilityadmin.platform.service.PlatformInformationService;
import com.quanovio.portalcommon.model.bo.RspBO;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class PlatformInformationServiceImpl implements PlatformInformationService {



    @Resource
    private ClusterMapper clusterMapper;

    /**
     * The empty default after the colon lets startup succeed without the property, giving an empty
     * context.
     */
    @Value("${ability.context:}")
    private String context;



    @Override
    public RspBO<String> queryProjectName() {
        ClusterPO clusterPo =new ClusterPO();

        clusterPo = clusterMapper.queryLimitOne(clusterPo);
        // ObjectUtils.isEmpty is true for null and false for any non-null bean, so this acts as a
        // null check.
        if(ObjectUtils.isEmpty(clusterPo)){
            return RspBO.success("未配置环境");
        }

        return RspBO.success(clusterPo.getClusterName());
    }

    @Override
    public RspBO<String> qryProjectContext() {
        return RspBO.success(context);
    }
}
