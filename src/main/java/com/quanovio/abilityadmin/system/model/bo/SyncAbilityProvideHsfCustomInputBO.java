/*
 * Carries one input argument entry for an ability in a region: ability id, region id, argument
 * name, argument path and a sort number. The object starts empty and is populated through setters,
 * with no checks, so every field may be null. Equality and hashing take all five fields into
 * account, so entries with identical values collapse into one in a set. Since the fields can be
 * changed at any time, editing one while the object sits in a hash-based collection moves its hash
 * and strands it there.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

/**
 * 提供入参pojo
 */
public class SyncAbilityProvideHsfCustomInputBO implements Serializable {
    /**
     * A fixed value of 1 lets serialized instances written before keep deserializing; a different
     * value makes reading them throw InvalidClassException.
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
     * 入参名称
     */
    private String argsName;
    /**
     * 入参路径
     */
    private String argsPath;
    /**
     * 排序号
     */
    private Integer sort;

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

    public String getArgsName() {
        return argsName;
    }

    public void setArgsName(String argsName) {
        this.argsName = argsName;
    }

    public String getArgsPath() {
        return argsPath;
    }

    public void setArgsPath(String argsPath) {
        this.argsPath = argsPath;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SyncAbilityProvideHsfCustomInputBO)) return false;
        SyncAbilityProvideHsfCustomInputBO other = (SyncAbilityProvideHsfCustomInputBO) o;
        // Gives the other side a veto through canEqual, so a subclass that narrows equality cannot
        // compare equal one way but not the other.
        if (!other.canEqual((Object) this)) return false;
        Object this$abilityId = this.getAbilityId();
        Object other$abilityId = other.getAbilityId();
        // Both null counts as a match and exactly one null as a mismatch; two non-null ids are
        // compared by value, not by reference.
        if (this$abilityId == null ? other$abilityId != null : !this$abilityId.equals(other$abilityId)) return false;
        Object this$regionId = this.getRegionId();
        Object other$regionId = other.getRegionId();
        if (this$regionId == null ? other$regionId != null : !this$regionId.equals(other$regionId)) return false;
        Object this$sort = this.getSort();
        Object other$sort = other.getSort();
        if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort)) return false;
        Object this$argsName = this.getArgsName();
        Object other$argsName = other.getArgsName();
        if (this$argsName == null ? other$argsName != null : !this$argsName.equals(other$argsName)) return false;
        Object this$argsPath = this.getArgsPath();
        Object other$argsPath = other.getArgsPath();
        if (this$argsPath == null ? other$argsPath != null : !this$argsPath.equals(other$argsPath)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SyncAbilityProvideHsfCustomInputBO;
    }

    @Override
    public int hashCode() {
        // Each field contributes as result * 59 + its hash, or 43 when null; five null fields run
        // through 102, 6061, 357642 and 21100921 to 1244954382, and overflow wraps without error.
        final int PRIME = 59;
        int result = 1;
        Object $abilityId = this.getAbilityId();
        result = result * PRIME + ($abilityId == null ? 43 : $abilityId.hashCode());
        Object $regionId = this.getRegionId();
        result = result * PRIME + ($regionId == null ? 43 : $regionId.hashCode());
        Object $sort = this.getSort();
        result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
        Object $argsName = this.getArgsName();
        result = result * PRIME + ($argsName == null ? 43 : $argsName.hashCode());
        Object $argsPath = this.getArgsPath();
        result = result * PRIME + ($argsPath == null ? 43 : $argsPath.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenation turns null fields into the text null rather than throwing.
        return "SyncAbilityProvideHsfCustomInputBO(abilityId=" + this.getAbilityId() + ", regionId=" + this.getRegionId() + ", argsName=" + this.getArgsName() + ", argsPath=" + this.getArgsPath() + ", sort=" + this.getSort() + ")";
    }
}
