// Replacement for the maker's library class com.quanovio.portalcommon.util.DateUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Date formatting in the server's time zone.
 */
public final class DateUtil {

    private static final DateTimeFormatter WITH_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DateUtil() {
    }

    /** "yyyy-MM-dd HH:mm:ss.SSS". */
    public static String formatDateWithMS(Date date) {
        return WITH_MS.format(LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()));
    }

    /** Parses what {@link #formatDateWithMS} writes. */
    public static Date getStringToLocalDate(String text) {
        return Date.from(LocalDateTime.parse(text, WITH_MS).atZone(ZoneId.systemDefault()).toInstant());
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTime() {
        return DATE_TIME.format(LocalDateTime.now());
    }
}
