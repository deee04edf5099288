/*
 * Persistent secret row for one application in one cluster, storing app id and code, the secret, a
 * key pair, and the application side's public key.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/** 应用在集群下的秘钥 */
@Data
public class AppSecretPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long appSecretId;
    private Long appId;
    private String appCode;
    private Long clusterId;
    private String appSecret;
    private String publicKey;
    private String privateKey;
    /** 应用方公钥 */
    private String publicSecrets;
}
