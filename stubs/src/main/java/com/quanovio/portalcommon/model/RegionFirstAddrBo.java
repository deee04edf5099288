// Replacement for the maker's library class com.quanovio.portalcommon.model.RegionFirstAddrBo (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The first address of a region.
 */
@Data
public class RegionFirstAddrBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ip;

    private Integer port;
}
