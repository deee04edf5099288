// Replacement for the maker's library class com.quanovio.portalcommon.util.UUIDUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import java.util.UUID;

/**
 * Unique ids.
 */
public final class UUIDUtil {

    private UUIDUtil() {
    }

    /** A random UUID without dashes. */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
