// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.AppSecretBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;

import lombok.Data;

/**
 * The secret and keys of an app on a cluster.
 */
@Data
public class AppSecretBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long appSecretId;

    private Long appId;

    private String appCode;

    private Long clusterId;

    private String appSecret;

    private String publicKey;

    private String privateKey;

    private String publicSecrets;
}
