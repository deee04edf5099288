/*
 * A sync record of a region's certificate and trust keystore with their names and key passwords.
 * It has the same content as the region certificate row, without the row id or audit fields.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 分区证书 */
@Data
public class SyncRegionCertificateBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long regionId;
    private String certificateName;
    private String certificate;
    private String cerKeypass;
    private String trustKeystoreName;
    private String trustKeystore;
    private String trustKeystoreKeypass;
}
