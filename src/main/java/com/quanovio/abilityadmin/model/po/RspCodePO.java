/*
 * Holds a Long id and three strings as a mutable serializable bean, all four nullable and set and
 * read through plain accessors with no checks. equals and hashCode cover all four fields in the
 * same order, so two records with the same rspCode but different rspDesc are unequal.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

public class RspCodePO implements Serializable {
    /**
     * Fixed stream identifier; instances serialized under another value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private Long rspCodeId;
    private String rspName;
    private String rspCode;
    private String rspDesc;

    public Long getRspCodeId() {
        return rspCodeId;
    }

    public String getRspName() {
        return rspName;
    }

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public void setRspCodeId(final Long rspCodeId) {
        this.rspCodeId = rspCodeId;
    }

    public void setRspName(final String rspName) {
        this.rspName = rspName;
    }

    public void setRspCode(final String rspCode) {
        this.rspCode = rspCode;
    }

    public void setRspDesc(final String rspDesc) {
        this.rspDesc = rspDesc;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RspCodePO)) return false;
        final RspCodePO other = (RspCodePO) o;
        // Lets a subclass that overrides canEqual refuse the match, so equality stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$rspCodeId = this.getRspCodeId();
        final Object other$rspCodeId = other.getRspCodeId();
        // Null-safe pairwise comparison: two nulls match, one null fails, otherwise String or Long
        // equals decides.
        if (this$rspCodeId == null ? other$rspCodeId != null : !this$rspCodeId.equals(other$rspCodeId)) return false;
        final Object this$rspName = this.getRspName();
        final Object other$rspName = other.getRspName();
        if (this$rspName == null ? other$rspName != null : !this$rspName.equals(other$rspName)) return false;
        final Object this$rspCode = this.getRspCode();
        final Object other$rspCode = other.getRspCode();
        if (this$rspCode == null ? other$rspCode != null : !this$rspCode.equals(other$rspCode)) return false;
        final Object this$rspDesc = this.getRspDesc();
        final Object other$rspDesc = other.getRspDesc();
        if (this$rspDesc == null ? other$rspDesc != null : !this$rspDesc.equals(other$rspDesc)) return false;
        return true;
    }

    /**
     * Called by equals on the other object; a subclass adding fields can override it to accept
     * only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RspCodePO;
    }

    @Override
    public int hashCode() {
        // When all four fields are null: 1*59+43 = 102, 102*59+43 = 6061, 6061*59+43 = 357642,
        // 357642*59+43 = 21100921.
        final int PRIME = 59;
        int result = 1;
        final Object $rspCodeId = this.getRspCodeId();
        result = result * PRIME + ($rspCodeId == null ? 43 : $rspCodeId.hashCode());
        final Object $rspName = this.getRspName();
        result = result * PRIME + ($rspName == null ? 43 : $rspName.hashCode());
        final Object $rspCode = this.getRspCode();
        result = result * PRIME + ($rspCode == null ? 43 : $rspCode.hashCode());
        final Object $rspDesc = this.getRspDesc();
        result = result * PRIME + ($rspDesc == null ? 43 : $rspDesc.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation.
        return "RspCodePO(rspCodeId=" + this.getRspCodeId() + ", rspName=" + this.getRspName() + ", rspCode=" + this.getRspCode() + ", rspDesc=" + this.getRspDesc() + ")";
    }
}
