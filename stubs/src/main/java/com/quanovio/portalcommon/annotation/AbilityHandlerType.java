// Replacement for the maker's library class com.quanovio.portalcommon.annotation.AbilityHandlerType (not served by any registry): written from its callers.
package com.quanovio.portalcommon.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an ability output-protocol handler with the protocol it handles, e.g. "json" or "dubbo".
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AbilityHandlerType {

    String value();
}
