/*
 * Holds six nullable values for one app record (ids, name, code and two Integer flags) behind
 * plain getters and setters, and defines value equality over all of them. equals, hashCode and
 * toString each read the fields through the getters in the same order, so equal instances always
 * produce equal hash codes and matching text. canEqual lets equals stay symmetric if a subclass
 * narrows what it will compare with. The class is Serializable with a fixed version id.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

public class SyncAppBO implements Serializable {

    /**
     * A fixed serialVersionUID makes deserialization check this constant instead of one computed
     * from the class shape, so field changes must stay compatible with existing serialized data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a wrapper type with no default, so any of them can be null, and equals,
     * hashCode and toString all accept null.
     */
    private Long appId;
    private Long hirerId;
    private String appName;
    private String appCode;
    private Integer attendStatus;
    private Integer isProvider;

    public Long getAppId() {
        return appId;
    }

    public Long getHirerId() {
        return hirerId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppCode() {
        return appCode;
    }

    public Integer getAttendStatus() {
        return attendStatus;
    }

    public Integer getIsProvider() {
        return isProvider;
    }

    public void setAppId(final Long appId) {
        this.appId = appId;
    }

    public void setHirerId(final Long hirerId) {
        this.hirerId = hirerId;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setAppCode(final String appCode) {
        this.appCode = appCode;
    }

    public void setAttendStatus(final Integer attendStatus) {
        this.attendStatus = attendStatus;
    }

    public void setIsProvider(final Integer isProvider) {
        this.isProvider = isProvider;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SyncAppBO)) {
            return false;
        }
        final SyncAppBO other = (SyncAppBO) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual can reject a plain SyncAppBO even though it passes instanceof here.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$appId = this.getAppId();
        final Object other$appId = other.getAppId();
        // Null-aware check: two nulls count as equal, null against a value does not, otherwise the
        // field's own equals decides.
        if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) {
            return false;
        }
        final Object this$hirerId = this.getHirerId();
        final Object other$hirerId = other.getHirerId();
        if (this$hirerId == null ? other$hirerId != null : !this$hirerId.equals(other$hirerId)) {
            return false;
        }
        final Object this$appName = this.getAppName();
        final Object other$appName = other.getAppName();
        if (this$appName == null ? other$appName != null : !this$appName.equals(other$appName)) {
            return false;
        }
        final Object this$appCode = this.getAppCode();
        final Object other$appCode = other.getAppCode();
        if (this$appCode == null ? other$appCode != null : !this$appCode.equals(other$appCode)) {
            return false;
        }
        final Object this$attendStatus = this.getAttendStatus();
        final Object other$attendStatus = other.getAttendStatus();
        if (this$attendStatus == null ? other$attendStatus != null : !this$attendStatus.equals(other$attendStatus)) {
            return false;
        }
        final Object this$isProvider = this.getIsProvider();
        final Object other$isProvider = other.getIsProvider();
        if (this$isProvider == null ? other$isProvider != null : !this$isProvider.equals(other$isProvider)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for this class and any subclass unless that subclass overrides it to demand its
     * own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SyncAppBO;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 + fieldHash, with 43 for null; int overflow wraps
        // silently. With all six fields null: 1 → 102 → 6061 → 357642 → 21100921 → 1244954382 →
        // 437864549.
        final int PRIME = 59;
        int result = 1;
        final Object $appId = this.getAppId();
        result = result * PRIME + ($appId == null ? 43 : $appId.hashCode());
        final Object $hirerId = this.getHirerId();
        result = result * PRIME + ($hirerId == null ? 43 : $hirerId.hashCode());
        final Object $appName = this.getAppName();
        result = result * PRIME + ($appName == null ? 43 : $appName.hashCode());
        final Object $appCode = this.getAppCode();
        result = result * PRIME + ($appCode == null ? 43 : $appCode.hashCode());
        final Object $attendStatus = this.getAttendStatus();
        result = result * PRIME + ($attendStatus == null ? 43 : $attendStatus.hashCode());
        final Object $isProvider = this.getIsProvider();
        result = result * PRIME + ($isProvider == null ? 43 : $isProvider.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, for example SyncAppBO(appId=7, hirerId=null, ...).
        return "SyncAppBO(appId=" + this.getAppId() + ", hirerId=" + this.getHirerId() + ", appName=" + this
                .getAppName() + ", appCode=" + this.getAppCode() + ", attendStatus=" + this.getAttendStatus() + ", isProvider=" + this
                .getIsProvider() + ")";
    }


}
