/*
 * Declares full and incremental data synchronization, both driven by a SyncDataReqBO and answered
 * with a generic RspBO.
 */
package com.quanovio.abilityadmin.system.service;

import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;

/**
 * @description 信息同步
 **/
public interface SyncDataService {

    RspBO syncAllData(SyncDataReqBO reqBO);

    RspBO syncIncrementData(SyncDataReqBO reqBO);

}
