/*
 * Holds one row of limit settings as a mutable serializable bean. No constructor is declared, so a
 * new instance starts with every field null; callers fill it through the setters and read it back
 * through the getters, and neither side checks or converts the values. equals, hashCode and
 * toString all read state through the getters, so a subclass that overrides a getter changes all
 * three at once. equals and hashCode cover the same ten fields in the same order, which keeps
 * equal instances hashing alike.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

public class RateLimiterAbilityDefaultPO implements Serializable {
    /**
     * Fixed stream identifier; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private Long rateLimiterAbilityDefaultId;
    private Long abilityId;
    /**
     * The two limit fields are plain strings, so equals compares them as text: "10" and "10.0"
     * count as different, and null differs from an empty string.
     */
    private String globalLimit;
    private String singleLimit;
    /**
     * The Integer fields are nullable and null stays distinct from 0: equals treats them as
     * unequal, and hashCode adds 43 for null but 0 for Integer 0.
     */
    private Integer rate;
    private Integer capacity;
    private Integer dailyCapacity;
    private Integer singleMaxRate;
    private Integer singleMaxCount;
    private Integer singleDailyMaxCount;

    public Long getRateLimiterAbilityDefaultId() {
        return rateLimiterAbilityDefaultId;
    }

    public Long getAbilityId() {
        return abilityId;
    }

    public String getGlobalLimit() {
        return globalLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public Integer getRate() {
        return rate;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public Integer getDailyCapacity() {
        return dailyCapacity;
    }

    public Integer getSingleMaxRate() {
        return singleMaxRate;
    }

    public Integer getSingleMaxCount() {
        return singleMaxCount;
    }

    public Integer getSingleDailyMaxCount() {
        return singleDailyMaxCount;
    }

    public void setRateLimiterAbilityDefaultId(final Long rateLimiterAbilityDefaultId) {
        this.rateLimiterAbilityDefaultId = rateLimiterAbilityDefaultId;
    }

    public void setAbilityId(final Long abilityId) {
        this.abilityId = abilityId;
    }

    public void setGlobalLimit(final String globalLimit) {
        this.globalLimit = globalLimit;
    }

    public void setSingleLimit(final String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public void setRate(final Integer rate) {
        this.rate = rate;
    }

    public void setCapacity(final Integer capacity) {
        this.capacity = capacity;
    }

    public void setDailyCapacity(final Integer dailyCapacity) {
        this.dailyCapacity = dailyCapacity;
    }

    public void setSingleMaxRate(final Integer singleMaxRate) {
        this.singleMaxRate = singleMaxRate;
    }

    public void setSingleMaxCount(final Integer singleMaxCount) {
        this.singleMaxCount = singleMaxCount;
    }

    public void setSingleDailyMaxCount(final Integer singleDailyMaxCount) {
        this.singleDailyMaxCount = singleDailyMaxCount;
    }

    @Override
    public boolean equals(final Object o) {
        // A same-reference call returns before any field is read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException.
        if (!(o instanceof RateLimiterAbilityDefaultPO)) return false;
        final RateLimiterAbilityDefaultPO other = (RateLimiterAbilityDefaultPO) o;
        // Asks the other object whether it accepts this one; a subclass that overrides canEqual to
        // demand its own type makes a.equals(b) and b.equals(a) both false instead of only one,
        // keeping equality symmetric.
        if (!other.canEqual(this)) return false;
        // Each field is compared null-safely: two nulls match, one null fails, otherwise the
        // value's own equals decides. The first mismatch returns false, so the order (ids and
        // integers before the strings) only changes how soon it stops, not the result.
        final Object this$rateLimiterAbilityDefaultId = this.getRateLimiterAbilityDefaultId();
        final Object other$rateLimiterAbilityDefaultId = other.getRateLimiterAbilityDefaultId();
        if (this$rateLimiterAbilityDefaultId == null ? other$rateLimiterAbilityDefaultId != null : !this$rateLimiterAbilityDefaultId.equals(other$rateLimiterAbilityDefaultId))
            return false;
        final Object this$abilityId = this.getAbilityId();
        final Object other$abilityId = other.getAbilityId();
        if (this$abilityId == null ? other$abilityId != null : !this$abilityId.equals(other$abilityId)) return false;
        final Object this$rate = this.getRate();
        final Object other$rate = other.getRate();
        if (this$rate == null ? other$rate != null : !this$rate.equals(other$rate)) return false;
        final Object this$capacity = this.getCapacity();
        final Object other$capacity = other.getCapacity();
        if (this$capacity == null ? other$capacity != null : !this$capacity.equals(other$capacity)) return false;
        final Object this$dailyCapacity = this.getDailyCapacity();
        final Object other$dailyCapacity = other.getDailyCapacity();
        if (this$dailyCapacity == null ? other$dailyCapacity != null : !this$dailyCapacity.equals(other$dailyCapacity))
            return false;
        final Object this$singleMaxRate = this.getSingleMaxRate();
        final Object other$singleMaxRate = other.getSingleMaxRate();
        if (this$singleMaxRate == null ? other$singleMaxRate != null : !this$singleMaxRate.equals(other$singleMaxRate))
            return false;
        final Object this$singleMaxCount = this.getSingleMaxCount();
        final Object other$singleMaxCount = other.getSingleMaxCount();
        if (this$singleMaxCount == null ? other$singleMaxCount != null : !this$singleMaxCount.equals(other$singleMaxCount))
            return false;
        final Object this$singleDailyMaxCount = this.getSingleDailyMaxCount();
        final Object other$singleDailyMaxCount = other.getSingleDailyMaxCount();
        if (this$singleDailyMaxCount == null ? other$singleDailyMaxCount != null : !this$singleDailyMaxCount.equals(other$singleDailyMaxCount))
            return false;
        final Object this$globalLimit = this.getGlobalLimit();
        final Object other$globalLimit = other.getGlobalLimit();
        if (this$globalLimit == null ? other$globalLimit != null : !this$globalLimit.equals(other$globalLimit))
            return false;
        final Object this$singleLimit = this.getSingleLimit();
        final Object other$singleLimit = other.getSingleLimit();
        if (this$singleLimit == null ? other$singleLimit != null : !this$singleLimit.equals(other$singleLimit))
            return false;
        // Reached only when all ten fields match, rateLimiterAbilityDefaultId included, so two
        // rows with identical settings but different ids are not equal.
        return true;
    }

    /**
     * Called by equals on the other object; a subclass that adds compared fields can override it
     * to return true only for its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RateLimiterAbilityDefaultPO;
    }

    @Override
    public int hashCode() {
        // Starts at 1, and for each field, in the same order as equals, multiplies by 59 and adds
        // the field's hash, or 43 when it is null. With rateLimiterAbilityDefaultId null and
        // abilityId = 5: 1*59+43 = 102, then 102*59+5 = 6023, and so on through the other eight
        // fields. Int overflow wraps silently, which hashing tolerates.
        final int PRIME = 59;
        int result = 1;
        final Object $rateLimiterAbilityDefaultId = this.getRateLimiterAbilityDefaultId();
        result = result * PRIME + ($rateLimiterAbilityDefaultId == null ? 43 : $rateLimiterAbilityDefaultId.hashCode());
        final Object $abilityId = this.getAbilityId();
        result = result * PRIME + ($abilityId == null ? 43 : $abilityId.hashCode());
        final Object $rate = this.getRate();
        result = result * PRIME + ($rate == null ? 43 : $rate.hashCode());
        final Object $capacity = this.getCapacity();
        result = result * PRIME + ($capacity == null ? 43 : $capacity.hashCode());
        final Object $dailyCapacity = this.getDailyCapacity();
        result = result * PRIME + ($dailyCapacity == null ? 43 : $dailyCapacity.hashCode());
        final Object $singleMaxRate = this.getSingleMaxRate();
        result = result * PRIME + ($singleMaxRate == null ? 43 : $singleMaxRate.hashCode());
        final Object $singleMaxCount = this.getSingleMaxCount();
        result = result * PRIME + ($singleMaxCount == null ? 43 : $singleMaxCount.hashCode());
        final Object $singleDailyMaxCount = this.getSingleDailyMaxCount();
        result = result * PRIME + ($singleDailyMaxCount == null ? 43 : $singleDailyMaxCount.hashCode());
        final Object $globalLimit = this.getGlobalLimit();
        result = result * PRIME + ($globalLimit == null ? 43 : $globalLimit.hashCode());
        final Object $singleLimit = this.getSingleLimit();
        result = result * PRIME + ($singleLimit == null ? 43 : $singleLimit.hashCode());
        // The result depends on mutable fields, so changing any of them after the object is stored
        // as a HashMap key or HashSet element leaves it in the wrong bucket and lookups miss it.
        return result;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, which differs from the equals order; null fields
        // appear as "null" through string concatenation.
        return "RateLimiterAbilityDefaultPO(rateLimiterAbilityDefaultId=" + this.getRateLimiterAbilityDefaultId() + ", abilityId=" + this.getAbilityId() + ", globalLimit=" + this.getGlobalLimit() + ", singleLimit=" + this.getSingleLimit() + ", rate=" + this.getRate() + ", capacity=" + this.getCapacity() + ", dailyCapacity=" + this.getDailyCapacity() + ", singleMaxRate=" + this.getSingleMaxRate() + ", singleMaxCount=" + this.getSingleMaxCount() + ", singleDailyMaxCount=" + this.getSingleDailyMaxCount() + ")";
    }
}
