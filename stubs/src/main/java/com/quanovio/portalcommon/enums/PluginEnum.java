// Replacement for the maker's library class com.quanovio.portalcommon.enums.PluginEnum (not served by any registry): written from its callers.
package com.quanovio.portalcommon.enums;

/**
 * Plugin types the admin treats specially.
 */
public enum PluginEnum {

    ROUTE_PLUGIN("route"),
    HPARTY_CHECK_PLUGIN("hpartyCheck"),
    JD_HPARTY_CHECK_PLUGIN("jdHpartyCheck");

    private final String code;

    PluginEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
