// Replacement for the maker's library class com.quanovio.logplatform.service.LogTransactionService (not served by any registry): written from its callers.
package com.quanovio.logplatform.service;

import com.quanovio.logplatform.model.req.QueryDataReqBO;
import com.quanovio.portalcommon.model.bo.RspBO;

/**
 * Call logs of the gateway, kept by the log platform.
 */
public interface LogTransactionService {

    /** data: UTF-8 JSON bytes {"rows":[{"errorType":…,"totalTime":…},…]}, or null when there is none. */
    RspBO getLogData(QueryDataReqBO queryDataReqBO);
}
