// Replacement for the maker's library class com.quanovio.portalcommon.enums.AbilityProtocalEnum (not served by any registry): written from its callers.
package com.quanovio.portalcommon.enums;

/**
 * Message protocols of an ability with their numeric parameter types.
 */
public enum AbilityProtocalEnum {

    JSON("json", 0),
    XML("xml", 1),
    WS("ws", 2),
    FORM_DATA("formData", 3);

    private final String code;

    private final Integer value;

    AbilityProtocalEnum(String code, Integer value) {
        this.code = code;
        this.value = value;
    }

    /** Protocol code of a parameter type, or null when unknown. */
    public static String getEnumCode(Integer value) {
        for (AbilityProtocalEnum e : values()) {
            if (e.value.equals(value)) {
                return e.code;
            }
        }
        return null;
    }

    /** Parameter type of a protocol (the first one of a comma-separated list), or null when unknown. */
    public static Integer getEnumValue(String inputProtocal) {
        if (inputProtocal == null) {
            return null;
        }
        String code = inputProtocal.split(",")[0].trim();
        for (AbilityProtocalEnum e : values()) {
            if (e.code.equals(code)) {
                return e.value;
            }
        }
        return null;
    }
}
