// Replacement for the maker's library class com.quanovio.portalcommon.util.ObjectUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sample instances of data classes, for message templates.
 */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    /**
     * A new instance with every field filled: empty text, zero, false, the first enum constant,
     * nested objects, and lists holding one sample element. Maps are left empty (null), and a
     * class already being filled higher up is left null to stop cycles.
     */
    public static Object getObject(Class<?> clazz) {
        return newSample(clazz, new HashSet<>());
    }

    private static Object newSample(Class<?> clazz, Set<Class<?>> inProgress) {
        if (!inProgress.add(clazz)) {
            return null;
        }
        try {
            Object object = clazz.getDeclaredConstructor().newInstance();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(object, sampleValue(field.getType(), field.getGenericType(), inProgress));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build a sample of " + clazz.getName(), e);
        } finally {
            inProgress.remove(clazz);
        }
    }

    private static Object sampleValue(Class<?> type, Type genericType, Set<Class<?>> inProgress) {
        Object simple = simpleValue(type);
        if (simple != null) {
            return simple;
        }
        if (type.isEnum()) {
            Object[] constants = type.getEnumConstants();
            return constants.length == 0 ? null : constants[0];
        }
        if (Collection.class.isAssignableFrom(type)) {
            Collection<Object> collection = Set.class.isAssignableFrom(type) ? new LinkedHashSet<>() : new ArrayList<>();
            if (genericType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                Class<?> elementType = arg instanceof Class ? (Class<?>) arg
                        : arg instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) arg).getRawType() : null;
                Object element = elementType == null ? null : sampleValue(elementType, arg, inProgress);
                if (element != null) {
                    collection.add(element);
                }
            }
            return type.isAssignableFrom(collection.getClass()) ? collection : null;
        }
        if (Map.class.isAssignableFrom(type) || type.isArray() || type.isInterface()
                || Modifier.isAbstract(type.getModifiers()) || type.getName().startsWith("java.")) {
            return null;
        }
        return newSample(type, inProgress);
    }

    private static Object simpleValue(Class<?> type) {
        if (type == String.class) {
            return "";
        }
        if (type == Integer.class || type == int.class) {
            return 0;
        }
        if (type == Long.class || type == long.class) {
            return 0L;
        }
        if (type == Double.class || type == double.class) {
            return 0D;
        }
        if (type == Float.class || type == float.class) {
            return 0F;
        }
        if (type == Short.class || type == short.class) {
            return (short) 0;
        }
        if (type == Byte.class || type == byte.class) {
            return (byte) 0;
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == Character.class || type == char.class) {
            return ' ';
        }
        if (type == BigDecimal.class) {
            return BigDecimal.ZERO;
        }
        if (type == BigInteger.class) {
            return BigInteger.ZERO;
        }
        if (type == Date.class) {
            return new Date();
        }
        return null;
    }
}
