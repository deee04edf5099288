/*
 * Serializable record linking a tenant's application code to a region code and a cluster ID, with
 * Lombok generating accessors and field-by-field equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class AppRegionPO implements Serializable {


    private static final long serialVersionUID = 1L;
    /** 编号 */
	private Long appRegionId;
    /** 租户ID */
	private Long hirerId;
    /** 应用编码 */
	private String appCode;
    /** 地区编码 */
	private String regionCode;
    /** 集群Id */
    private Long clusterId;

}
