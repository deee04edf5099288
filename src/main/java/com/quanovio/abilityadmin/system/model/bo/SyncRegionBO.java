/*
 * Serializable region record linked to an app ID; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SyncRegionBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long regionId;
    private String regionName;
    private String regionCode;
    private Long appId;
    /**
     * These boxed Integer fields may be null when unset, and no meaning for their values is
     * defined in this class.
     */
    private Integer regionType;
    private Integer haddrPolicy;
    private String protocol;
    private Integer callProtocol;
    private Integer callAuthenticate;
    private Integer trustAllCertificate;
    private Integer isCallingAgent;
    private Integer attendStatus;

}
