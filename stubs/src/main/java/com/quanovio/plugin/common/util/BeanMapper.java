// Replacement for the maker's library class com.quanovio.plugin.common.util.BeanMapper (not served by any registry): written from its callers.
package com.quanovio.plugin.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.BeanUtils;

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
        JSONObject values = (JSONObject) JSON.toJSON(source);
        T target = BeanUtils.instantiateClass(dest);
        for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(dest)) {
            Method setter = pd.getWriteMethod();
            Object value = values.get(pd.getName());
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
