// Replacement for the maker's library class com.quanovio.plugin.service.PrioritySyncDataService (not served by any registry): written from its callers.
package com.quanovio.plugin.service;

import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;

/**
 * Full sync data of the priority plugin for one cluster.
 */
public interface PrioritySyncDataService {

    /** data: table name to rows, never null. */
    RspBO syncAllData(SyncDataReqBO syncDataReqBO);
}
