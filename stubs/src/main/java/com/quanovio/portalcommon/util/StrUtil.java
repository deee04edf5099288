// Replacement for the maker's library class com.quanovio.portalcommon.util.StrUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import java.util.regex.Pattern;

/**
 * String helpers.
 */
public final class StrUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private StrUtil() {
    }

    /** Camel case to snake case, e.g. "appName" to "app_name". */
    public static String CamelToUnderline(String str) {
        StringBuilder sb = new StringBuilder(str.length() + 8);
        for (char c : str.toCharArray()) {
            if (Character.isUpperCase(c)) {
                sb.append('_').append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Whether the text is a mainland mobile number (11 digits starting with 1); false for null. */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** The text with its first letter in upper case, e.g. "targetReq" to "TargetReq". */
    public static String fristToUpCase(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }
}
