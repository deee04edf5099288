/*
 * Records the HTTP route published for one deployment, along with who deployed and last updated it
 * and when; Lombok generates accessors and field-wise equals and hashCode.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.ToString;

/**
 * 发布HTTP参数对象
 **/
@Data
@ToString
public class AbilityProvideHttpCustomPO implements Serializable {
    /**
     * A fixed serial version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 唯一ID
     */
    private Long httpCustomId;
    /**
     * 部署id
     */
    private Long provideDeployId;
    /**
     * 服务路由
     */
    private String eprPath;
    /**
     * 部署人
     */
    private Long deployUserId;
    /**
     * 部署时间
     */
    private Date deployTime;
    /**
     * 更新人id
     */
    private Long updateUserId;
    /**
     * 更新时间
     */
    private Date updateTime;
    private Long mqId;
}
