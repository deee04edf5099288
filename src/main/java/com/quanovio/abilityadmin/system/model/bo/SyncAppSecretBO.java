/*
 * A sync record of an application's key material in one cluster: appSecret, publicKey, privateKey
 * and publicSecrets, keyed by appId, appCode and clusterId.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 应用在集群下的秘钥 */
@Data
public class SyncAppSecretBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long appId;
    private String appCode;
    private Long clusterId;
    private String appSecret;
    private String publicKey;
    private String privateKey;
    private String publicSecrets;
}
