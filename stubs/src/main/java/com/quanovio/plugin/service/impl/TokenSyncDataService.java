// Stand-in for the plugin platform's token plugin (class com.quanovio.plugin.service.impl.TokenSyncDataService of the maker's library, not served by any registry): it keeps no tables here, so its sync data is empty.
package com.quanovio.plugin.service.impl;

import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;

import java.util.HashMap;

import org.springframework.stereotype.Service;

/**
 * Full sync data of the token plugin for one cluster.
 */
@Service
public class TokenSyncDataService {

    /** data: table name to rows, never null. */
    public RspBO syncAllData(SyncDataReqBO syncDataReqBO) {
        return RspBO.success(new HashMap<String, Object>());
    }
}
