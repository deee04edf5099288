/*
 * Holds the fields of an application modify request, including check-in and check-out times and a
 * nested AppExtColumnReqBO held by reference. It extends ReqPage, so it also carries ReqPage's
 * inherited state. Lombok @Data builds equals and hashCode from this class's own fields only,
 * because it does not call super by default.
 */
package com.quanovio.abilityadmin.app.model.bo;

import com.quanovio.plugin.base.bo.ReqPage;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * app 修改req BO
 */
@Data
public class AppReqModifyBO extends ReqPage implements Serializable {
    /**
     * Serialization checks this constant separately from ReqPage's, so the inherited part of the
     * object is versioned by ReqPage itself and not by this value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 应用ID
     **/
    private Long appId;
    /**
     * 应用名称
     **/
    private String appName;
    /**
     * 应用编码
     **/
    private String appCode;
    /**
     * 领域
     **/
    private Long domainId;
    /**
     * 地市
     **/
    private String areaCode;
    /**
     * 行业
     **/
    private String industry;
    /**
     * 归属联系人
     **/
    private String appContact;
    /**
     * 联系人电话
     **/
    private String appPhone;
    /**
     * 参会状态
     **/
    private Integer attendStatus;
    /**
     * 是否属于创新型
     **/
    private Integer isInnovated;
    /**
     * 是否属于服务提供商
     **/
    private Integer isProvider;

    /**
     * 签到时间
     **/
    private Date checkinTime;
    /**
     * 签退时间
     **/
    private Date checkoutTime;

    /**
     * 备注
     **/
    private String remark;

    /*
    * appExt
    * */
    private AppExtColumnReqBO appExtColumnReqBO;
}
