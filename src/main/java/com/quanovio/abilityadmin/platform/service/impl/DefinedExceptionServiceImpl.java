/*
 * Serves platform-defined exception records over DefinedExceptionMapper, converting between the BO
 * used by callers and the PO used by the mapper with BeanMapper in both directions. The condition
 * query runs as one PageHelper page and reports the full match count; the id lookup maps a single
 * row; the update checks required fields and then delegates, rewrapping any mapper failure as
 * ZTBusinessException.
 */
package com.quanovio.abilityadmin.platform.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.quanovio.abilityadmin.mapper.DefinedExceptionMapper;
import com.quanovio.abilityadmin.model.po.DefinedExceptionPO;
import com.quanovio.abilityadmin.platform.model.bo.DefinedExceptionBO;
import com.quanovio.abilityadmin.platform.service.DefinedExceptionService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.List;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class DefinedExceptionServiceImpl implements DefinedExceptionService {
    private static final Logger log = LogManager.getLogger(DefinedExceptionServiceImpl.class);

    @Resource
    private DefinedExceptionMapper definedExceptionMapper;

    @Override
    public RspBO<RspPage<DefinedExceptionBO>> queryByCond(DefinedExceptionBO entity) {
        log.debug("DefinedExceptionServiceImpl.queryByCond:{}", entity);
        DefinedExceptionPO definedExceptionPO = BeanMapper.map(entity, DefinedExceptionPO.class);

        int pageNo = entity.getPageNo();
        int pageSize = entity.getPageSize();
        // PageHelper applies the limit to the next query on this thread, so startPage must come
        // directly before the mapper call; that same query fills page.getTotal().
        Page page = PageMethod.startPage(pageNo, pageSize);
        List<DefinedExceptionPO> definedExceptionPO1 = definedExceptionMapper.queryByCond(definedExceptionPO);
        List<DefinedExceptionBO> definedExceptionBOS = BeanMapper.mapList(definedExceptionPO1, DefinedExceptionBO.class);
        // The total is the count of every matching row, not just this page. For example, 23
        // matches with pageSize 10 and pageNo 3 give three items and a total of 23.
        RspPage<DefinedExceptionBO> rspPage = new RspPage<>(pageSize, pageNo, definedExceptionBOS, page.getTotal());

        return RspBO.success(rspPage);
    }

    @Override
    public RspBO<DefinedExceptionBO> queryDefinedExceptionByDefinedExceptionId(Long definedExceptionId) {
        log.debug("DefinedExceptionServiceImpl.queryDefinedExceptionByDefinedExceptionId:{}", definedExceptionId);

        // No not-found check is made here; whatever the mapper returns is mapped and wrapped as a
        // success.
        DefinedExceptionPO definedExceptionPO = definedExceptionMapper.queryByDefinedExceptionId(definedExceptionId);

        DefinedExceptionBO definedExceptionBO = BeanMapper.map(definedExceptionPO, DefinedExceptionBO.class);

        return RspBO.success(definedExceptionBO);
    }

    @Override
    public RspBO<Boolean> updateDefinedExceptionByDefinedExceptionId(DefinedExceptionBO entity) throws ZTBusinessException {
        log.debug("DefinedExceptionServiceImpl.updateDefinedExceptionByDefinedExceptionId:{}", entity);
        // 入口参数验证
        ValidBatchUtils.isNotEmpty(entity, new String[]{"definedExceptionId","inputProtocal","outputProtocal","exceptionLogic"});

        // Validation runs outside the try, so anything it raises reaches the caller unchanged
        // instead of being rewrapped below.
        try {
            DefinedExceptionPO definedExceptionPO = BeanMapper.map(entity, DefinedExceptionPO.class);

            definedExceptionMapper.updateDefinedExceptionByDefinedExceptionId(definedExceptionPO);
            // The mapper's return value is not inspected; success(true) is returned as soon as the
            // call completes without throwing.
            return RspBO.success(true);
        }catch (Exception e){
            // Only the message is carried into ZTBusinessException; the original exception is not
            // chained as the cause.
            throw new ZTBusinessException(e.getMessage());
        }
    }


}
