/*
 * Describes an ability offered over HTTP in one region: ability id, region id, an address path and
 * an MQ id. Instances are filled through setters with no validation, so any field may be null.
 * equals and hashCode both compare all four fields null-safely, so objects with equal values count
 * as duplicates. Because the fields are mutable, changing one after the object is inserted into a
 * hash-based collection leaves it unreachable there.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

/**
 * 分区http提供的能力
 */
public class SyncAbilityProvideHttpCustomBO implements Serializable {
    /**
     * Fixed at 1 so serialized instances written earlier still deserialize; changing it makes that
     * older data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 能力id
     */
    private Long abilityId;
    /**
     * 地域id
     */
    private Long regionId;
    /**
     * 能力地址
     */
    private String eprPath;
    /**
     * 传下配置的MQ ID
     */
    private Long mqId;

    public Long getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(Long abilityId) {
        this.abilityId = abilityId;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public String getEprPath() {
        return eprPath;
    }

    public void setEprPath(String eprPath) {
        this.eprPath = eprPath;
    }

    public Long getMqId() {
        return mqId;
    }

    public void setMqId(Long mqId) {
        this.mqId = mqId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SyncAbilityProvideHttpCustomBO)) return false;
        SyncAbilityProvideHttpCustomBO other = (SyncAbilityProvideHttpCustomBO) o;
        // Lets the other object refuse the comparison through canEqual, which keeps equals
        // symmetric when a subclass narrows it.
        if (!other.canEqual((Object) this)) return false;
        Object this$abilityId = this.getAbilityId();
        Object other$abilityId = other.getAbilityId();
        if (this$abilityId == null ? other$abilityId != null : !this$abilityId.equals(other$abilityId)) return false;
        Object this$regionId = this.getRegionId();
        Object other$regionId = other.getRegionId();
        if (this$regionId == null ? other$regionId != null : !this$regionId.equals(other$regionId)) return false;
        Object this$mqId = this.getMqId();
        Object other$mqId = other.getMqId();
        // mqId is checked before eprPath; the order only changes which mismatch ends the check
        // first, never the result.
        if (this$mqId == null ? other$mqId != null : !this$mqId.equals(other$mqId)) return false;
        Object this$eprPath = this.getEprPath();
        Object other$eprPath = other.getEprPath();
        if (this$eprPath == null ? other$eprPath != null : !this$eprPath.equals(other$eprPath)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SyncAbilityProvideHttpCustomBO;
    }

    @Override
    public int hashCode() {
        // Each of the four fields folds in as result * 59 + hash, with null giving 43; all nulls
        // yield 102, 6061, 357642 and then 21100921.
        final int PRIME = 59;
        int result = 1;
        Object $abilityId = this.getAbilityId();
        result = result * PRIME + ($abilityId == null ? 43 : $abilityId.hashCode());
        Object $regionId = this.getRegionId();
        result = result * PRIME + ($regionId == null ? 43 : $regionId.hashCode());
        Object $mqId = this.getMqId();
        result = result * PRIME + ($mqId == null ? 43 : $mqId.hashCode());
        Object $eprPath = this.getEprPath();
        result = result * PRIME + ($eprPath == null ? 43 : $eprPath.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SyncAbilityProvideHttpCustomBO(abilityId=" + this.getAbilityId() + ", regionId=" + this.getRegionId() + ", eprPath=" + this.getEprPath() + ", mqId=" + this.getMqId() + ")";
    }
}
