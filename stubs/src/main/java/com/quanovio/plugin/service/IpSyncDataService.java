// Replacement for the maker's library class com.quanovio.plugin.service.IpSyncDataService (not served by any registry): written from its callers.
package com.quanovio.plugin.service;

import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;

/**
 * Full sync data of the IP access-list plugin for one cluster.
 */
public interface IpSyncDataService {

    /** data: table name to rows, never null. */
    RspBO syncAllData(SyncDataReqBO syncDataReqBO);
}
