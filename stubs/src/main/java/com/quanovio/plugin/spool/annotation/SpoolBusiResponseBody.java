// Replacement for the maker's library class com.quanovio.plugin.spool.annotation.SpoolBusiResponseBody (not served by any registry): written from its callers.
package com.quanovio.plugin.spool.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a controller method whose result is written as a code/message/data JSON body.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SpoolBusiResponseBody {
}
