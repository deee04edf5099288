// Replacement for the maker's library class com.quanovio.portalcommon.enums.ExtensionPointPositionEnum (not served by any registry): written from its callers.
package com.quanovio.portalcommon.enums;

/**
 * Where a plugin is extended: on the plugin itself, on an ability binding, or in an ability test.
 */
public enum ExtensionPointPositionEnum {

    PLUGIN_POSITION("plugin"),
    ABILITY_POSITION("ability"),
    ABILITY_TEST_POSITION("abilityTest");

    private final String code;

    ExtensionPointPositionEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
