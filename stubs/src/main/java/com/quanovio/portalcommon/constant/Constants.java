// Replacement for the maker's library class com.quanovio.portalcommon.constant.Constants (not served by any registry): written from its callers.
package com.quanovio.portalcommon.constant;

import java.io.File;

/**
 * Shared constants.
 */
public final class Constants {

    public static final String SEPA = File.separator;

    private Constants() {
    }

    /** ability_app relation of an app to an ability. */
    public static final class RelationType {

        public static final Integer SUBSCRIBE = 0;

        private RelationType() {
        }
    }
}
