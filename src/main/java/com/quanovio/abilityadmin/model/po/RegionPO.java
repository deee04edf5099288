/*
 * Carries one record of nineteen nullable fields (Long ids, strings, Integer codes and Date times)
 * as a mutable serializable bean. No constructor is declared, so a new instance starts with every
 * field null and is filled through the setters, none of which validates or copies its argument.
 * equals and hashCode both cover all nineteen fields, read through the getters in the same order,
 * so equal instances hash alike, and two records with the same regionId but any other difference,
 * even in remark, are unequal. toString prints the same fields in declaration order.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

public class RegionPO implements Serializable {
    /**
     * Fixed stream identifier; instances serialized under a different value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private Long regionId;
    private Long hirerId;
    private String regionName;
    private String regionCode;
    /**
     * The Integer fields take any value, negatives and null included, with no range check here.
     * Null and 0 stay distinct: equals treats them as unequal, and hashCode adds 43 for null but 0
     * for Integer 0.
     */
    private Integer regionType;
    private Integer haddrPolicy;
    /**
     * protocolId and protocol are independent fields; nothing here keeps them in step, setting one
     * leaves the other unchanged, and equals compares each separately.
     */
    private Long protocolId;
    private String protocol;
    private Integer callProtocol;
    private Integer callAuthenticate;
    private Integer trustAllCertificate;
    private Integer attendStatus;
    /**
     * Date is mutable, and these four fields are compared and hashed by their current millisecond
     * value, so any later change to a stored Date alters this record's equality and hash.
     */
    private Date checkinTime;
    private Date checkoutTime;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
    private String remark;

    public Long getRegionId() {
        return regionId;
    }

    public Long getHirerId() {
        return hirerId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public Integer getRegionType() {
        return regionType;
    }

    public Integer getHaddrPolicy() {
        return haddrPolicy;
    }

    public Long getProtocolId() {
        return protocolId;
    }

    public String getProtocol() {
        return protocol;
    }

    public Integer getCallProtocol() {
        return callProtocol;
    }

    public Integer getCallAuthenticate() {
        return callAuthenticate;
    }

    public Integer getTrustAllCertificate() {
        return trustAllCertificate;
    }

    public Integer getAttendStatus() {
        return attendStatus;
    }

    /**
     * Returns the stored Date itself, not a copy; calling setTime on the result changes this
     * record.
     */
    public Date getCheckinTime() {
        return checkinTime;
    }

    public Date getCheckoutTime() {
        return checkoutTime;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRegionId(final Long regionId) {
        this.regionId = regionId;
    }

    public void setHirerId(final Long hirerId) {
        this.hirerId = hirerId;
    }

    public void setRegionName(final String regionName) {
        this.regionName = regionName;
    }

    public void setRegionCode(final String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionType(final Integer regionType) {
        this.regionType = regionType;
    }

    public void setHaddrPolicy(final Integer haddrPolicy) {
        this.haddrPolicy = haddrPolicy;
    }

    public void setProtocolId(final Long protocolId) {
        this.protocolId = protocolId;
    }

    public void setProtocol(final String protocol) {
        this.protocol = protocol;
    }

    public void setCallProtocol(final Integer callProtocol) {
        this.callProtocol = callProtocol;
    }

    public void setCallAuthenticate(final Integer callAuthenticate) {
        this.callAuthenticate = callAuthenticate;
    }

    public void setTrustAllCertificate(final Integer trustAllCertificate) {
        this.trustAllCertificate = trustAllCertificate;
    }

    public void setAttendStatus(final Integer attendStatus) {
        this.attendStatus = attendStatus;
    }

    /**
     * Keeps the caller's Date reference, so changes the caller later makes to that Date show
     * through this record.
     */
    public void setCheckinTime(final Date checkinTime) {
        this.checkinTime = checkinTime;
    }

    public void setCheckoutTime(final Date checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    public void setCreateUserId(final Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUserId(final Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    @Override
    public boolean equals(final Object o) {
        // A same-reference call returns true before any field is read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        if (!(o instanceof RegionPO)) return false;
        final RegionPO other = (RegionPO) o;
        // Lets the other object veto the match; a subclass overriding canEqual to require its own
        // type keeps a.equals(b) and b.equals(a) consistent.
        if (!other.canEqual(this)) return false;
        // Each pair is compared null-safely: both null matches, exactly one null fails, otherwise
        // the value's equals decides; the first mismatch returns false at once.
        final Object this$regionId = this.getRegionId();
        final Object other$regionId = other.getRegionId();
        if (this$regionId == null ? other$regionId != null : !this$regionId.equals(other$regionId)) return false;
        final Object this$hirerId = this.getHirerId();
        final Object other$hirerId = other.getHirerId();
        if (this$hirerId == null ? other$hirerId != null : !this$hirerId.equals(other$hirerId)) return false;
        final Object this$regionType = this.getRegionType();
        final Object other$regionType = other.getRegionType();
        if (this$regionType == null ? other$regionType != null : !this$regionType.equals(other$regionType))
            return false;
        final Object this$haddrPolicy = this.getHaddrPolicy();
        final Object other$haddrPolicy = other.getHaddrPolicy();
        if (this$haddrPolicy == null ? other$haddrPolicy != null : !this$haddrPolicy.equals(other$haddrPolicy))
            return false;
        final Object this$protocolId = this.getProtocolId();
        final Object other$protocolId = other.getProtocolId();
        if (this$protocolId == null ? other$protocolId != null : !this$protocolId.equals(other$protocolId))
            return false;
        final Object this$callProtocol = this.getCallProtocol();
        final Object other$callProtocol = other.getCallProtocol();
        if (this$callProtocol == null ? other$callProtocol != null : !this$callProtocol.equals(other$callProtocol))
            return false;
        final Object this$callAuthenticate = this.getCallAuthenticate();
        final Object other$callAuthenticate = other.getCallAuthenticate();
        if (this$callAuthenticate == null ? other$callAuthenticate != null : !this$callAuthenticate.equals(other$callAuthenticate))
            return false;
        final Object this$trustAllCertificate = this.getTrustAllCertificate();
        final Object other$trustAllCertificate = other.getTrustAllCertificate();
        if (this$trustAllCertificate == null ? other$trustAllCertificate != null : !this$trustAllCertificate.equals(other$trustAllCertificate))
            return false;
        final Object this$attendStatus = this.getAttendStatus();
        final Object other$attendStatus = other.getAttendStatus();
        if (this$attendStatus == null ? other$attendStatus != null : !this$attendStatus.equals(other$attendStatus))
            return false;
        final Object this$createUserId = this.getCreateUserId();
        final Object other$createUserId = other.getCreateUserId();
        if (this$createUserId == null ? other$createUserId != null : !this$createUserId.equals(other$createUserId))
            return false;
        final Object this$updateUserId = this.getUpdateUserId();
        final Object other$updateUserId = other.getUpdateUserId();
        if (this$updateUserId == null ? other$updateUserId != null : !this$updateUserId.equals(other$updateUserId))
            return false;
        // The strings are checked after every Long and Integer field, then the four Dates, then
        // remark; the order affects only how early a mismatch stops the method, never its answer.
        final Object this$regionName = this.getRegionName();
        final Object other$regionName = other.getRegionName();
        if (this$regionName == null ? other$regionName != null : !this$regionName.equals(other$regionName))
            return false;
        final Object this$regionCode = this.getRegionCode();
        final Object other$regionCode = other.getRegionCode();
        if (this$regionCode == null ? other$regionCode != null : !this$regionCode.equals(other$regionCode))
            return false;
        final Object this$protocol = this.getProtocol();
        final Object other$protocol = other.getProtocol();
        if (this$protocol == null ? other$protocol != null : !this$protocol.equals(other$protocol)) return false;
        // Date.equals compares getTime values, so two distinct Date objects for the same instant
        // match, while times 1 ms apart do not.
        final Object this$checkinTime = this.getCheckinTime();
        final Object other$checkinTime = other.getCheckinTime();
        if (this$checkinTime == null ? other$checkinTime != null : !this$checkinTime.equals(other$checkinTime))
            return false;
        final Object this$checkoutTime = this.getCheckoutTime();
        final Object other$checkoutTime = other.getCheckoutTime();
        if (this$checkoutTime == null ? other$checkoutTime != null : !this$checkoutTime.equals(other$checkoutTime))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        // Reached only when all nineteen fields match, audit fields and remark included.
        return true;
    }

    /**
     * Called by equals on the other object; a subclass adding compared fields can override it to
     * accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RegionPO;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field, in the same order as equals, multiplies by 59 and adds
        // the field's hash, or 43 for null. With regionId = 7 and hirerId null: 1*59+7 = 66, then
        // 66*59+43 = 3937, continuing through the remaining seventeen fields. Long.hashCode(7) is
        // 7 because the high 32 bits are zero; the running sum wraps on int overflow, which
        // hashing tolerates.
        final int PRIME = 59;
        int result = 1;
        final Object $regionId = this.getRegionId();
        result = result * PRIME + ($regionId == null ? 43 : $regionId.hashCode());
        final Object $hirerId = this.getHirerId();
        result = result * PRIME + ($hirerId == null ? 43 : $hirerId.hashCode());
        final Object $regionType = this.getRegionType();
        result = result * PRIME + ($regionType == null ? 43 : $regionType.hashCode());
        final Object $haddrPolicy = this.getHaddrPolicy();
        result = result * PRIME + ($haddrPolicy == null ? 43 : $haddrPolicy.hashCode());
        final Object $protocolId = this.getProtocolId();
        result = result * PRIME + ($protocolId == null ? 43 : $protocolId.hashCode());
        final Object $callProtocol = this.getCallProtocol();
        result = result * PRIME + ($callProtocol == null ? 43 : $callProtocol.hashCode());
        final Object $callAuthenticate = this.getCallAuthenticate();
        result = result * PRIME + ($callAuthenticate == null ? 43 : $callAuthenticate.hashCode());
        final Object $trustAllCertificate = this.getTrustAllCertificate();
        result = result * PRIME + ($trustAllCertificate == null ? 43 : $trustAllCertificate.hashCode());
        final Object $attendStatus = this.getAttendStatus();
        result = result * PRIME + ($attendStatus == null ? 43 : $attendStatus.hashCode());
        final Object $createUserId = this.getCreateUserId();
        result = result * PRIME + ($createUserId == null ? 43 : $createUserId.hashCode());
        final Object $updateUserId = this.getUpdateUserId();
        result = result * PRIME + ($updateUserId == null ? 43 : $updateUserId.hashCode());
        final Object $regionName = this.getRegionName();
        result = result * PRIME + ($regionName == null ? 43 : $regionName.hashCode());
        final Object $regionCode = this.getRegionCode();
        result = result * PRIME + ($regionCode == null ? 43 : $regionCode.hashCode());
        final Object $protocol = this.getProtocol();
        result = result * PRIME + ($protocol == null ? 43 : $protocol.hashCode());
        // Date.hashCode derives from getTime, matching the millisecond comparison in equals.
        final Object $checkinTime = this.getCheckinTime();
        result = result * PRIME + ($checkinTime == null ? 43 : $checkinTime.hashCode());
        final Object $checkoutTime = this.getCheckoutTime();
        result = result * PRIME + ($checkoutTime == null ? 43 : $checkoutTime.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        // The hash follows mutable fields, Dates included, so a record changed after being put
        // into a HashSet or used as a HashMap key is no longer found there.
        return result;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, unlike the equals order; null fields show as "null",
        // and Dates print through Date.toString in the JVM's default time zone.
        return "RegionPO(regionId=" + this.getRegionId() + ", hirerId=" + this.getHirerId() + ", regionName=" + this.getRegionName() + ", regionCode=" + this.getRegionCode() + ", regionType=" + this.getRegionType() + ", haddrPolicy=" + this.getHaddrPolicy() + ", protocolId=" + this.getProtocolId() + ", protocol=" + this.getProtocol() + ", callProtocol=" + this.getCallProtocol() + ", callAuthenticate=" + this.getCallAuthenticate() + ", trustAllCertificate=" + this.getTrustAllCertificate() + ", attendStatus=" + this.getAttendStatus() + ", checkinTime=" + this.getCheckinTime() + ", checkoutTime=" + this.getCheckoutTime() + ", createUserId=" + this.getCreateUserId() + ", createTime=" + this.getCreateTime() + ", updateUserId=" + this.getUpdateUserId() + ", updateTime=" + this.getUpdateTime() + ", remark=" + this.getRemark() + ")";
    }
}
