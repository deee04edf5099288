// Replacement for the exception advice of the maker's library com.quanovio.plugin (not served by any registry): written from its callers.
package com.quanovio.plugin.base.exception;

import com.quanovio.portalcommon.model.bo.RspBO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Writes a ZTBusinessException thrown by a controller as an error RspBO in JSON.
 */
@RestControllerAdvice
public class ZTBusinessExceptionAdvice {
    private static final Logger log = LoggerFactory.getLogger(ZTBusinessExceptionAdvice.class);

    @ExceptionHandler(ZTBusinessException.class)
    public RspBO<Object> handleBusinessException(ZTBusinessException e) {
        log.warn("业务异常：{}", e.getMessage());
        return RspBO.error(e.getMessage());
    }
}
