/*
 * Serializable region address row for list and detail views. It holds the address type, capacity,
 * IP, port and status, the owning region by id, code and name, and audit users by id and name with
 * times.
 */
package com.quanovio.abilityadmin.app.model.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 分区地址列表与详情 */
@Data
public class RegionAddrRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long regionAddrId;
    private Long regionId;
    private String regionCode;
    private String regionName;
    private Integer addrType;
    private Integer capacity;
    private String ip;
    private Integer port;
    private Integer attendStatus;
    private Date checkinTime;
    private Long createUserId;
    private String createUserName;
    private Date createTime;
    private Long updateUserId;
    private String updateUserName;
    private Date updateTime;
}
