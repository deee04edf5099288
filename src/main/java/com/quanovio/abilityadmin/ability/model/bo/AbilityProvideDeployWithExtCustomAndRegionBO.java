/*
 * Plain data holder for one provider deploy record, carrying its ids, deploy status and audit
 * fields together with the related extension, region and rate-limiter records, so callers can pass
 * them around as one object. Lombok generates getters, setters, equals, hashCode and toString over
 * every field, including the three nested objects.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.quanovio.abilityadmin.model.po.AbilityExtCustomPO;
import com.quanovio.abilityadmin.model.po.RateLimiterAbilityPO;
import com.quanovio.abilityadmin.model.po.RegionPO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
* 能力交付上线表关联区域,扩展信息,多种限流BO
*
**/
@Data
@EqualsAndHashCode
@ToString
public class AbilityProvideDeployWithExtCustomAndRegionBO implements Serializable {

    /**
     * Fixed serialization version: changing it makes previously serialized instances fail to
     * deserialize. Java serialization of an instance also succeeds only if the three nested
     * objects are serializable or null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 发布编码（主键id）
     */
    private Long provideDeployId;

    /**
     * 能力应用ID
     */
    private Long abilityAppId;

    /**
     * 地域id
     */
    private Long regionId;

    /**
     * 项目ID
     */
    private Long projectId;

    /**
     * 环境ID
     */
    private Long environmentId;

    /**
     *集群ID
     */
    private Long clusterId;

    /**
     *
     * 能力提供商发布状态
     */
    private Integer deployStatus;

    /**
     *
     * 操作人ID
     */
    private Long deployUserId;

    /**
     *
     * 操作时间
     */
    private Date deployTime;

    /**
     * 创建人ID
     */
    private Long createUserId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新人ID
     */
    private Long updateUserId;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 扩展能力的PO
     */
    private AbilityExtCustomPO abilityExtCustomPO;

    /**
     * 地域的PO
     */
    private RegionPO regionPO;

    /**
     * 多种限流能力po
     */
    private RateLimiterAbilityPO rateLimiterAbilityPO;

}
