// Replacement for the maker's library class com.quanovio.portalcommon.config.systemcode.SystemCodeMap (not served by any registry): written from its callers.
package com.quanovio.portalcommon.config.systemcode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The dictionary (system codes) held in memory, keyed by type code.
 */
public final class SystemCodeMap {

    private static final Map<String, SystemCodeType> SYSTEM_CODE_MAP = new ConcurrentHashMap<>();

    private SystemCodeMap() {
    }

    public static Map<String, SystemCodeType> getSystemCodeMap() {
        return SYSTEM_CODE_MAP;
    }

    /** The entries of a type, or null when the type is unknown. */
    public static Map<String, SystemCodeValue> getSystemCode(String typeCode) {
        SystemCodeType type = SYSTEM_CODE_MAP.get(typeCode);
        return type == null ? null : type.getSystemCodeValueMap();
    }

    /** One entry, or null when the type or the code is unknown. */
    public static SystemCodeValue getSystemCode(String typeCode, String dicCode) {
        Map<String, SystemCodeValue> values = getSystemCode(typeCode);
        return values == null ? null : values.get(dicCode);
    }

    public static void removeSystemCodeValue(String typeCode, String dicCode) {
        Map<String, SystemCodeValue> values = getSystemCode(typeCode);
        if (values != null) {
            values.remove(dicCode);
        }
    }

    public static void removeAll() {
        SYSTEM_CODE_MAP.clear();
    }
}
