// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.SyncDataReqBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;

import lombok.Data;

/**
 * Which data to sync: cluster and tenant, the two sync levels and an optional row id.
 */
@Data
public class SyncDataReqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long clusterId;

    private Long hirerId;

    private String firstLevel;

    private String secondLevel;

    private Long primaryId;
}
