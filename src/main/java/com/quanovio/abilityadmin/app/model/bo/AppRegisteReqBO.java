/*
 * Holds the fields of an application registration request, with Lombok @Data generating getters,
 * setters, equals, hashCode and toString over all of them. The Integer flags and the Long domainId
 * stay null when the caller leaves them unset.
 */
package com.quanovio.abilityadmin.app.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * app注册req BO
 */
@Data
public class AppRegisteReqBO implements Serializable {
    /**
     * A fixed value means Java serialization does not compute an ID from the class shape, so
     * adding fields keeps older serialized instances readable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 应用ID
     **/
    private String appId;
    /**
     * 应用名称
     **/
    private String appName;
    /**
     * 应用编码
     **/
    private String appCode;

    /**
     * 所属领域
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
     * 是否属于创新型
     **/
    private Integer isInnovated;
    /**
     * 是否服务提供商
     **/
    private Integer isProvider;
    /**
     * 参会状态
     **/
    private Integer attendStatus;
    /**
     * 备注
     */
    private String remark;
}
