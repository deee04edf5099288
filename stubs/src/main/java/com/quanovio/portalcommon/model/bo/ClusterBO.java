// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.ClusterBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A cluster of gateway core nodes.
 */
@Data
public class ClusterBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long clusterId;

    private Long hirerId;

    private String clusterName;

    private String clusterEname;

    private String centerAddr;

    private String remark;

    private Long createUserId;

    private Date createTime;

    private Long updateUserId;

    private Date updateTime;
}
