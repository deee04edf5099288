// Stand-in for the plugin platform's IP access-list plugin: it keeps no tables here, so its sync data is empty.
package com.quanovio.plugin.service.impl;

import com.quanovio.plugin.service.IpSyncDataService;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;

import java.util.HashMap;

import org.springframework.stereotype.Service;

@Service
public class IpSyncDataServiceStandIn implements IpSyncDataService {

    @Override
    public RspBO syncAllData(SyncDataReqBO syncDataReqBO) {
        return RspBO.success(new HashMap<String, Object>());
    }
}
