/*
 * A request carrying the abilityId and clusterId used to look up regions.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 按能力和集群查询分区的请求 */
@Data
public class SysReqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long abilityId;
    private Long clusterId;
}
