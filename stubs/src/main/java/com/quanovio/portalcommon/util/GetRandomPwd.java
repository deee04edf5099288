// Replacement for the maker's library class com.quanovio.portalcommon.util.GetRandomPwd (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import java.security.SecureRandom;

/**
 * Random secrets.
 */
public final class GetRandomPwd {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private GetRandomPwd() {
    }

    /** A random string of letters and digits of the given length. */
    public static String getRandomPwd(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
