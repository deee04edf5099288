// Replacement for the maker's library class com.quanovio.portalcommon.util.ValidBatchUtils (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import com.quanovio.plugin.base.exception.ZTBusinessException;

import java.util.Collection;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Checks that the named properties of a bean are filled in.
 */
public final class ValidBatchUtils {

    private ValidBatchUtils() {
    }

    /**
     * Throws for the first named property that is null, a blank string, or an empty collection,
     * map or array; also throws when the bean itself is null.
     */
    public static void isNotEmpty(Object bean, String... propertyNames) {
        if (bean == null) {
            throw new ZTBusinessException("请求参数不能为空");
        }
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        for (String name : propertyNames) {
            if (isEmpty(wrapper.getPropertyValue(name))) {
                throw new ZTBusinessException(name + "不能为空");
            }
        }
    }

    private static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return value.toString().trim().isEmpty();
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return value.getClass().isArray() && java.lang.reflect.Array.getLength(value) == 0;
    }
}
