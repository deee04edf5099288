/*
 * A request carrying the appId and clusterId used to look up regions.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 按应用和集群查询分区的请求 */
@Data
public class ImportUrlReqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long appId;
    private Long clusterId;
}
