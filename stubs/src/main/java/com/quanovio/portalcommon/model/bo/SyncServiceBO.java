// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.SyncServiceBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * An ability deployment sent to the core nodes of the given clusters.
 */
@Data
public class SyncServiceBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long abilityId;

    private String abilityEname;

    private String abilityVersion;

    private List<Long> clusterIds;

    private Long hirerId;

    private String traceId;

    private Integer deployType;
}
