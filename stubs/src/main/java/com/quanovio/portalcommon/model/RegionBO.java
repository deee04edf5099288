// Replacement for the maker's library class com.quanovio.portalcommon.model.RegionBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A region as offered to other modules; callProtocol 0 is http, any other value https.
 */
@Data
public class RegionBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long regionId;

    private Long hirerId;

    private String regionName;

    private String regionCode;

    private Integer regionType;

    private Integer haddrPolicy;

    private String protocol;

    private Integer callProtocol;

    private Integer callAuthenticate;

    private Integer attendStatus;
}
