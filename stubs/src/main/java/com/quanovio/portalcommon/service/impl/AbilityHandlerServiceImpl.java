// Replacement for the maker's library com.quanovio.portalcommon (not served by any registry): the bean behind AbilityHandlerService, written from its callers.
package com.quanovio.portalcommon.service.impl;

import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.service.AbilityHandlerService;
import com.quanovio.portalcommon.strategy.AbstractAbilityHandler;
import com.quanovio.portalcommon.strategy.HandlerContext;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Dispatches to the handler registered for the protocol; a protocol without a handler needs no
 * extra settings, so it succeeds without doing anything.
 */
@Service
public class AbilityHandlerServiceImpl implements AbilityHandlerService {

    private static final Logger log = LoggerFactory.getLogger(AbilityHandlerServiceImpl.class);

    @Resource
    private HandlerContext handlerContext;

    @Override
    @SuppressWarnings("unchecked")
    public RspBO handleAdd(Map extendInfo, String outputProtocal) {
        AbstractAbilityHandler handler = handlerContext.getInstance(outputProtocal);
        if (handler == null) {
            log.warn("no ability handler for protocol {}", outputProtocal);
            return RspBO.success(null);
        }
        return handler.handleAdd(extendInfo);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RspBO handleDelete(Map extendInfo, String outputProtocal) {
        AbstractAbilityHandler handler = handlerContext.getInstance(outputProtocal);
        if (handler == null) {
            log.warn("no ability handler for protocol {}", outputProtocal);
            return RspBO.success(null);
        }
        return handler.handleDelete(extendInfo);
    }
}
