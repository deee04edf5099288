/*
 * Serializable region record for list and detail responses. It holds stored settings such as type,
 * address policy, protocol, call and certificate options, audit users and times, and display
 * labels beside their numeric codes.
 */
package com.quanovio.abilityadmin.app.model.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/** 分区列表与详情 */
@Data
public class AppRegionRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long regionId;
    private Long hirerId;
    private String regionName;
    private String regionCode;
    private Integer regionType;
    private Integer haddrPolicy;
    private Long protocolId;
    private String protocol;
    private Integer callProtocol;
    private Integer callAuthenticate;
    private Integer trustAllCertificate;
    private Integer attendStatus;
    private Date checkinTime;
    private Date checkoutTime;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
    private String remark;
    private Long clusterId;
    /** 逗号分隔的集群id */
    private String clusterIdList;
    private String clusterListName;
    /**
     * The same cluster membership as clusterIdList, held as a list, with clusterIdsLabel beside it
     * for display.
     */
    private List<Long> clusterIds;
    private List<String> clusterIdsLabel;
    private String haddrPolicyLabel;
    private String regionTypeLabel;
    private String centerAddr;
    private String centerAddrLabel;
    /**
     * The certificate and the trust store are each referenced by file name, each with its own key
     * password field.
     */
    private String certificateFileName;
    private String cerKeypass;
    private String trustStoreFileName;
    private String trustKeystoreKeypass;
    private String createUserName;
    private String updateUserName;
}
