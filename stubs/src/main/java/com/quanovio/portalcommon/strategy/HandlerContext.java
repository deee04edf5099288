// Replacement for the maker's library class com.quanovio.portalcommon.strategy.HandlerContext (not served by any registry): written from its callers.
package com.quanovio.portalcommon.strategy;

import com.quanovio.portalcommon.annotation.AbilityHandlerType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * The ability output-protocol handlers, keyed by the protocol in their {@link AbilityHandlerType}.
 */
@Component
public class HandlerContext {

    private final Map<String, AbstractAbilityHandler> handlerMap = new HashMap<>();

    public HandlerContext(List<AbstractAbilityHandler> handlers) {
        for (AbstractAbilityHandler handler : handlers) {
            AbilityHandlerType type = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(handler), AbilityHandlerType.class);
            if (type != null) {
                handlerMap.put(type.value(), handler);
            }
        }
    }

    /** The handler of a protocol, or null when none handles it. */
    public AbstractAbilityHandler getInstance(String type) {
        return handlerMap.get(type);
    }
}
