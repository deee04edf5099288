// Replacement for the maker's library class com.quanovio.portalcommon.util.Base64Utils (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import java.util.Base64;

/**
 * Base64 text of bytes.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
