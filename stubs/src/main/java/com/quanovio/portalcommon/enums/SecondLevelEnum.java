// Replacement for the maker's library class com.quanovio.portalcommon.enums.SecondLevelEnum (not served by any registry): written from its callers.
package com.quanovio.portalcommon.enums;

/**
 * Second level of a sync item sent to the core nodes.
 */
public enum SecondLevelEnum {

    ABILITY_BASIC("abilityBasic"),
    ABILITY_EXT("abilityExt"),
    ABILITY_LOGIC("abilityLogic"),
    ABILITY_PARAM("abilityParam"),
    ABILITY_RELATION("abilityRelation"),
    ABILITY_WS_EXT("abilityWsExt"),
    APP("app"),
    APP_REGION("appRegion"),
    APP_REGION_ADDR("appRegionAddr"),
    PLUGIN_PLUGIN("plugin"),
    PLUGIN_PLUGIN_EXT("pluginExt"),
    SYSTEM_CODE("systemCode"),
    EXCEPTION("exception");

    private final String code;

    SecondLevelEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
