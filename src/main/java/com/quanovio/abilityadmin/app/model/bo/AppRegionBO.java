/*
 * Serializable view of an application's region inside a cluster. It joins tenant, app code,
 * cluster and region identity with the call protocol, the region address ids and a deployment
 * count.
 */
package com.quanovio.abilityadmin.app.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 应用在某集群下的分区，含分区地址id（逗号分隔） */
@Data
public class AppRegionBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long appRegionId;
    private Long hirerId;
    private String appCode;
    private Long clusterId;
    private String clusterName;
    private Long regionId;
    private String regionCode;
    private String regionName;
    private Integer callProtocol;
    private String regionAddrIds;
    private Integer regionDeployNum;
}
