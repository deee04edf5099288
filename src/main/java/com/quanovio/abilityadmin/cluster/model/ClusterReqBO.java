/*
 * Request body for every cluster endpoint: the controller passes it whole to list, add and modify,
 * but reads only clusterId for lookup and delete. Paging fields come from ReqPage and count in
 * Lombok's equals/hashCode.
 */
package com.quanovio.abilityadmin.cluster.model;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
public class ClusterReqBO extends ReqPage implements Serializable {

    private static final long serialVersionUID = -1606111134221644306L;

    private Long clusterId;
    private Long hirerId;
    /** 集群英文名称 */
    private String clusterEname;
    /** 集群中文名称 */
    private String clusterName;
    /** 备注 */
    private String remark;

    /**
     * 注册中心地址
     */
    private String centerAddr;


}
