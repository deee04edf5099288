/*
 * Links a newly created app secret to its application or artifact and to a cluster. Every field is
 * a nullable wrapper or String, and Lombok @Data generates the accessors.
 */
package com.quanovio.abilityadmin.app.model.bo;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 创建应用和制品时的新增appSecret信息需要和应用或制品进行关联
 *
 */
@Data
public class ModifyAppSecretReqBO implements Serializable {

    /**
     * 主键（密钥ID 标记 该ID 为该次密钥集合的）
     */
    @Getter
    @Setter
    private Long appSecretId;

    /**
     * 应用/制品ID
     */
    @Getter
    @Setter
    private Long appId;

    /**
     * 密钥
     */
    @Getter
    @Setter
    private String appSecret;

    @Getter
    @Setter
    private Long clusterId;

    @Getter
    @Setter
    private String publicSecrets;
}
