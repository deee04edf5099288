/*
 * Declares the contract for platform-defined exception records: a paged query driven by a
 * condition object that also carries the paging fields, a lookup by id, and an update keyed by id.
 * Every result comes back wrapped in RspBO, and only the update declares ZTBusinessException.
 */
package com.quanovio.abilityadmin.platform.service;

import com.quanovio.abilityadmin.platform.model.bo.DefinedExceptionBO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

public interface DefinedExceptionService {

    /**
     * 查询平台定制异常
     * @param definedExceptionParamBO
     * @return
     */
    RspBO<RspPage<DefinedExceptionBO>> queryByCond(DefinedExceptionBO definedExceptionParamBO);


    /**
     * 根据平台定制异常id查出指定平台平台定制异常
     * @param definedExceptionId
     * @return
     */
    RspBO<DefinedExceptionBO> queryDefinedExceptionByDefinedExceptionId(Long definedExceptionId);


    /**
     * 根据定制异常Id更新定制异常
     * @param definedExceptionBO
     * @return
     */
    RspBO<Boolean> updateDefinedExceptionByDefinedExceptionId(DefinedExceptionBO definedExceptionBO) throws ZTBusinessException;
}
