// Replacement for the maker's library class com.quanovio.portalcommon.enums.FisrtLevelEnum (not served by any registry): written from its callers.
package com.quanovio.portalcommon.enums;

/**
 * First level of a sync item sent to the core nodes.
 */
public enum FisrtLevelEnum {

    ABILITY("ability"),
    APP("app"),
    PLUGIN("plugin"),
    SYSTEM_CODE("systemCode"),
    EXCEPTION("exception");

    private final String code;

    FisrtLevelEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
