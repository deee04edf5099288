// Stand-in for the log platform: it holds no call logs here, so every query finds none.
package com.quanovio.logplatform.service.impl;

import com.quanovio.logplatform.model.req.QueryDataReqBO;
import com.quanovio.logplatform.service.LogTransactionService;
import com.quanovio.portalcommon.model.bo.RspBO;

import org.springframework.stereotype.Service;

@Service
public class NoneLogTransactionServiceImpl implements LogTransactionService {

    @Override
    public RspBO getLogData(QueryDataReqBO queryDataReqBO) {
        return RspBO.success(null);
    }
}
