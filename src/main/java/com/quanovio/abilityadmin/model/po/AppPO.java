/*
 * Serializable data holder for one application record: tenant, name and code, domain and area,
 * industry, contacts, status flags, check-in and check-out times, and create/update audit fields.
 * Lombok generates the getters, setters, equals, hashCode and toString, so equality compares every
 * field, not just appId.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class AppPO implements Serializable{

    /**
     * Fixed serialization version; changing it breaks deserialization of previously serialized
     * instances.
     */
    private static final long serialVersionUID = 1L;
    /** 应用ID */
    private Long appId;
    /** 租户id */
    private Long hirerId;
    /** 应用名称 */
    private String appName;
    /** 应用编码 */
    private String appCode;
    /** 域ID */
    private String domainId;
    /** 区域编码 */
    private String areaCode;
    /** 行业 */
    private String industry;
    /** 应用联系人 */
    private String appContact;
    /** 应用联系方式 */
    private String appPhone;
    /** 参与状态 */
    private Integer attendStatus;
    /** 是否创新 */
    private Integer isInnovated;
    /** 是否供应商 */
    private Integer isProvider;
    /** 入驻时间 */
    private Date checkinTime;
    /** 退出时间 */
    private Date checkoutTime;
    /** 创建用户Id */
    private Long createUserId;
    /** 创建时间 */
    private Date createTime;
    /** 更新用户Id */
    private Long updateUserId;
    /** 更新时间 */
    private Date updateTime;
    /** 备注 */
    private String remark;
    
}
