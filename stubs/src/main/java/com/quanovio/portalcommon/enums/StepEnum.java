// Replacement for the maker's library class com.quanovio.portalcommon.enums.StepEnum (not served by any registry): written from its callers.
package com.quanovio.portalcommon.enums;

/**
 * Steps of the plugin binding dialog.
 */
public enum StepEnum {

    END("end");

    private final String code;

    StepEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
