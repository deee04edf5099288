/*
 * Serializable application record for list and detail responses. It holds identity, contact, a
 * status with its display name, provider and innovation flags, audit users and times, and a region
 * count.
 */
package com.quanovio.abilityadmin.app.model.bo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;

/** 应用列表与详情 */
@Data
public class AppRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long appId;
    private Long hirerId;
    private String appName;
    private String appCode;
    private String domainId;
    private String areaCode;
    private String industry;
    private String appContact;
    private String appPhone;
    private Integer attendStatus;
    private String attendStatusName;
    private Integer isInnovated;
    private Integer isProvider;
    private Date checkinTime;
    private Date checkoutTime;
    private Long createUserId;
    private String createUserName;
    private Date createTime;
    private Long updateUserId;
    private String updateUserName;
    private Date updateTime;
    private String remark;
    private Integer regionNum;
    /** 集群名 -> 该集群下的分区 */
    private Map<String, List<JSONObject>> regionList;
}
