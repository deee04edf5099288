/*
 * Holds one region's certificate and trust keystore, each with its name and key password, plus
 * audit fields. regionId links the row to its region, and Lombok @Data supplies the accessors.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 分区证书 */
@Data
public class RegionCertificatePO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long regionCertificateId;
    private Long regionId;
    private String certificateName;
    /** Base64 */
    private String certificate;
    private String cerKeypass;
    private String trustKeystoreName;
    /** Base64 */
    private String trustKeystore;
    private String trustKeystoreKeypass;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
}
