/*
 * Holds one landing address of a region: ip, port, addrType, capacity and attendStatus with its
 * checkinTime, plus audit fields. regionId links the address to its region, and Lombok @Data
 * supplies the accessors.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 分区落地地址 */
@Data
public class RegionAddrPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long regionAddrId;
    private Long regionId;
    private Integer addrType;
    private Integer capacity;
    private String ip;
    private Integer port;
    private Integer attendStatus;
    private Date checkinTime;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
    /** 关联 region 查询所得，非本表字段 */
    private String regionCode;
    /** 关联 region 查询所得，非本表字段 */
    private String regionName;
}
