// Replacement for the maker's library class com.quanovio.portalcommon.model.AppBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * An app as offered to other modules.
 */
@Data
public class AppBO implements Serializable {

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

    private Integer isInnovated;

    private Integer isProvider;

    private Date checkinTime;

    private Date checkoutTime;

    private Long createUserId;

    private Date createTime;

    private Long updateUserId;

    private Date updateTime;

    private String remark;
}
