/*
 * Serializable secret-list row for an application in one cluster, with app and cluster names
 * beside the secret, a key pair and the separate publicSecrets value.
 */
package com.quanovio.abilityadmin.app.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 应用秘钥列表 */
@Data
public class AppSecretRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long appSecretId;
    private Long appId;
    private String appName;
    private String appCode;
    private Long clusterId;
    private String clusterName;
    private String appSecret;
    private String publicKey;
    private String privateKey;
    private String publicSecrets;
}
