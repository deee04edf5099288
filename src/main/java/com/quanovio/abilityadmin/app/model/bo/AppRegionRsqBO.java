/*
 * Serializable row for an ability path in a region, with ability id, English name and cluster,
 * given singly or as an id list.
 */
package com.quanovio.abilityadmin.app.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/** 分区下已创建 / 未创建的能力路径 */
@Data
public class AppRegionRsqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long abilityId;
    private String abilityEname;
    private String path;
    private Long clusterId;
    private String clusterName;
    private List<Long> clusterIds;
}
