/*
 * Holds seven nullable values for one region address entry, including two ids, an ip and port kept
 * as strings, and three Integer values, with plain getters and setters. equals compares every
 * field through its getter with null-aware checks, hashCode folds the same fields in the same
 * order so equal instances hash alike, and toString prints them all. canEqual keeps equality
 * symmetric across subclasses. The class is Serializable with a fixed version id.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

public class SyncRegionAddrBO implements Serializable {

    /**
     * The fixed serialVersionUID replaces the computed one, so changes to the fields must stay
     * compatible with data already serialized under this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No field has a default or validation; each may be null and is compared, hashed and printed
     * as such.
     */
    private Long regionAddrId;
    private Long regionId;
    private Integer addrType;
    private Integer capacity;
    /**
     * ip and port are both plain strings, so equality is exact text: a port of "8080" differs from
     * "08080", and no trimming or parsing happens anywhere here.
     */
    private String ip;
    private String port;
    private Integer attendStatus;

    public Long getRegionAddrId() {
        return regionAddrId;
    }

    public Long getRegionId() {
        return regionId;
    }

    public Integer getAddrType() {
        return addrType;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public Integer getAttendStatus() {
        return attendStatus;
    }

    public void setRegionAddrId(final Long regionAddrId) {
        this.regionAddrId = regionAddrId;
    }

    public void setRegionId(final Long regionId) {
        this.regionId = regionId;
    }

    public void setAddrType(final Integer addrType) {
        this.addrType = addrType;
    }

    public void setCapacity(final Integer capacity) {
        this.capacity = capacity;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    public void setPort(final String port) {
        this.port = port;
    }

    public void setAttendStatus(final Integer attendStatus) {
        this.attendStatus = attendStatus;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SyncRegionAddrBO)) {
            return false;
        }
        final SyncRegionAddrBO other = (SyncRegionAddrBO) o;
        // The other object's canEqual must accept this one; a subclass that overrides canEqual can
        // then refuse equality with a plain SyncRegionAddrBO, keeping a.equals(b) and b.equals(a)
        // in agreement.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$regionAddrId = this.getRegionAddrId();
        final Object other$regionAddrId = other.getRegionAddrId();
        // Both null counts as a match, exactly one null as a mismatch; otherwise Long.equals
        // decides, which also requires the same wrapper type.
        if (this$regionAddrId == null ? other$regionAddrId != null : !this$regionAddrId.equals(other$regionAddrId)) {
            return false;
        }
        final Object this$regionId = this.getRegionId();
        final Object other$regionId = other.getRegionId();
        if (this$regionId == null ? other$regionId != null : !this$regionId.equals(other$regionId)) {
            return false;
        }
        final Object this$addrType = this.getAddrType();
        final Object other$addrType = other.getAddrType();
        if (this$addrType == null ? other$addrType != null : !this$addrType.equals(other$addrType)) {
            return false;
        }
        final Object this$capacity = this.getCapacity();
        final Object other$capacity = other.getCapacity();
        if (this$capacity == null ? other$capacity != null : !this$capacity.equals(other$capacity)) {
            return false;
        }
        final Object this$ip = this.getIp();
        final Object other$ip = other.getIp();
        if (this$ip == null ? other$ip != null : !this$ip.equals(other$ip)) {
            return false;
        }
        final Object this$port = this.getPort();
        final Object other$port = other.getPort();
        if (this$port == null ? other$port != null : !this$port.equals(other$port)) {
            return false;
        }
        final Object this$attendStatus = this.getAttendStatus();
        final Object other$attendStatus = other.getAttendStatus();
        if (this$attendStatus == null ? other$attendStatus != null : !this$attendStatus.equals(other$attendStatus)) {
            return false;
        }
        // Reached only when all seven fields matched.
        return true;
    }

    /**
     * True for this class and any subclass that does not override it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SyncRegionAddrBO;
    }

    @Override
    public int hashCode() {
        // Same fold as for the other fields: result = result * 59 + hash, with 43 standing in for
        // a null field and int overflow wrapping. Seven null fields give 1 → 102 → 6061 → 357642 →
        // 21100921 → 1244954382 → 437864549 → 64204658.
        final int PRIME = 59;
        int result = 1;
        final Object $regionAddrId = this.getRegionAddrId();
        // Field order matters: the same values in different fields give a different hash.
        result = result * PRIME + ($regionAddrId == null ? 43 : $regionAddrId.hashCode());
        final Object $regionId = this.getRegionId();
        result = result * PRIME + ($regionId == null ? 43 : $regionId.hashCode());
        final Object $addrType = this.getAddrType();
        result = result * PRIME + ($addrType == null ? 43 : $addrType.hashCode());
        final Object $capacity = this.getCapacity();
        result = result * PRIME + ($capacity == null ? 43 : $capacity.hashCode());
        final Object $ip = this.getIp();
        result = result * PRIME + ($ip == null ? 43 : $ip.hashCode());
        final Object $port = this.getPort();
        result = result * PRIME + ($port == null ? 43 : $port.hashCode());
        final Object $attendStatus = this.getAttendStatus();
        result = result * PRIME + ($attendStatus == null ? 43 : $attendStatus.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Each value is appended through its getter, so null fields show as null, e.g.
        // SyncRegionAddrBO(regionAddrId=1, regionId=null, ...).
        return "SyncRegionAddrBO(regionAddrId=" + this.getRegionAddrId() + ", regionId=" + this.getRegionId() + ", addrType=" + this
                .getAddrType() + ", capacity=" + this.getCapacity() + ", ip=" + this.getIp() + ", port=" + this
                .getPort() + ", attendStatus=" + this.getAttendStatus() + ")";
    }


}
