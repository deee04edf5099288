// Replacement for the maker's library class com.quanovio.portalcommon.enums.AbilityOperateTypeEnum (not served by any registry): written from its callers.
package com.quanovio.portalcommon.enums;

/**
 * Kinds of change recorded on an ability; the display name is system code 1038 under the value.
 */
public enum AbilityOperateTypeEnum {

    ADD(1),
    UPDATE(2),
    DELETE(3),
    CHECKIN(4),
    CHECKOUT(5),
    ABILITY_SUBMIT(6),
    ABILITY_CLUSTER_UPDATE(7),
    ABILITY_REQXSD_UPDATE(8),
    ABILITY_RSPXSD_UPDATE(9),
    ABILITY_TARGETREQXSD_UPDATE(10),
    ABILITY_TARGETRSPXSD_UPDATE(11),
    DEPLOYSCOPE_ADD(12),
    DEPLOYSCOPE_DEL(13),
    DEPLOYSCOPE_MOD(14),
    DEPLOYSCOPE_RESET(15),
    DEPLOYSCOPE_RELESAE(16);

    private final Integer value;

    AbilityOperateTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
