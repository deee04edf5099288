// Replacement for the maker's library class com.quanovio.portalcommon.util.LogUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import org.apache.logging.log4j.Logger;

/**
 * Logging helpers.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void debug(Logger logger, String format, Object... args) {
        if (logger.isDebugEnabled()) {
            logger.debug(format, args);
        }
    }
}
