// Replacement for the maker's library class com.quanovio.plugin.common.util.BeanMapper (not served by any registry): written from its callers.
package com.quanovio.plugin.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Copies properties by name into a new instance of another type. The source may be a bean or a
 * Map; values are converted to the target property type (String and numbers, dates, nested
 * beans and lists), and a value that cannot be converted is left out.
 */
public final class BeanMapper {

    private BeanMapper() {
    }

    /** Null for a null source. */
    public static <T> T map(Object source, Class<T> dest) {
        if (source == null) {
            return null;
        }
        // only the properties the target has are read (a source may hold values that cannot be serialized, e.g. uploaded files)
        BeanWrapper bean = source instanceof Map ? null : PropertyAccessorFactory.forBeanPropertyAccess(source);
        T target = BeanUtils.instantiateClass(dest);
        for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(dest)) {
            Method setter = pd.getWriteMethod();
            Object value = bean == null ? ((Map<?, ?>) source).get(pd.getName())
                    : bean.isReadableProperty(pd.getName()) ? bean.getPropertyValue(pd.getName()) : null;
            value = JSON.toJSON(value);
            if (setter == null || value == null) {
                continue;
            }
            try {
                Object converted = TypeUtils.cast(value, setter.getGenericParameterTypes()[0], ParserConfig.getGlobalInstance());
                setter.invoke(target, converted);
            } catch (Exception ignored) {
            }
        }
        return target;
    }

    /** An empty list for a null source. */
    public static <T> List<T> mapList(Collection<?> source, Class<T> dest) {
        List<T> list = new ArrayList<>();
        if (source != null) {
            for (Object item : source) {
                list.add(map(item, dest));
            }
        }
        return list;
    }
}
