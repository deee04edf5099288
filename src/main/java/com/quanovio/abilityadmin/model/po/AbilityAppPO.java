/*
 * Serializable record that links an ability, named by its English name and version, to a hirer id
 * and an app code, with an integer relation type; Lombok @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class AbilityAppPO implements Serializable {

    /**
     * 主键
     */
    private Long abilityAppId;

    /**
     * 用户id
     */
    private Long hirerId;

    /**
     * 英文名称
     */
    private String abilityEname;

    /**
     * 版本号
     */
    private String abilityVersion;

    /**
     * 用户App
     */
    private String appCode;

    /**
     * 关联类型（用户or实体应用）
     */
    private Integer relationType;

    /**
     * Fixed serial version for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;
}
