/*
 * Holds the settings for one plugin request in a mutable, serializable bean: two ids, an array of
 * region strings, client and user credentials, token settings, two Integer fields and a list of
 * extra contents. No constructor or check requires any field, so every field starts null and is
 * filled only through its setter. Equality, hash code and text form all cover the thirteen fields.
 * Two requests are equal only when every field matches, and the region array is compared by its
 * contents rather than by reference.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import java.io.Serializable;
import java.util.List;

public class PluginReqBO implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay readable while the class layout stays
     * compatible; changing this value makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long pluginHpartyCheckId;
    private Long pluginId;
    /**
     * Held by reference: the setter stores the caller's array and the getter returns that same
     * array, so changing its elements after setting also changes what equals, hashCode and
     * toString report.
     */
    private String[] appRegion;
    private String clientId;
    private String clientSecret;
    private String userName;
    private String userPassword;
    private String tokenPath;
    /**
     * Kept as text; nothing in this class parses or validates it.
     */
    private String refreshInterval;
    private Integer callProtocol;
    private String tokenHeader;
    private Integer taskSwitch;

    /**
     * Declared without an element type, so it accepts any objects; equals and hashCode depend on
     * the list's own implementations of those methods.
     */
    private List appendContents;

    public Long getPluginHpartyCheckId() {
        return pluginHpartyCheckId;
    }

    public Long getPluginId() {
        return pluginId;
    }

    public String[] getAppRegion() {
        return appRegion;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getTokenPath() {
        return tokenPath;
    }

    public String getRefreshInterval() {
        return refreshInterval;
    }

    public Integer getCallProtocol() {
        return callProtocol;
    }

    public String getTokenHeader() {
        return tokenHeader;
    }

    public Integer getTaskSwitch() {
        return taskSwitch;
    }

    public List getAppendContents() {
        return appendContents;
    }

    public void setPluginHpartyCheckId(final Long pluginHpartyCheckId) {
        this.pluginHpartyCheckId = pluginHpartyCheckId;
    }

    public void setPluginId(final Long pluginId) {
        this.pluginId = pluginId;
    }

    public void setAppRegion(final String[] appRegion) {
        this.appRegion = appRegion;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(final String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setUserPassword(final String userPassword) {
        this.userPassword = userPassword;
    }

    public void setTokenPath(final String tokenPath) {
        this.tokenPath = tokenPath;
    }

    public void setRefreshInterval(final String refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setCallProtocol(final Integer callProtocol) {
        this.callProtocol = callProtocol;
    }

    public void setTokenHeader(final String tokenHeader) {
        this.tokenHeader = tokenHeader;
    }

    public void setTaskSwitch(final Integer taskSwitch) {
        this.taskSwitch = taskSwitch;
    }

    /**
     * Stores the given list itself, so later additions or removals on it show up in this object's
     * equals, hashCode and toString.
     */
    public void setAppendContents(final List appendContents) {
        this.appendContents = appendContents;
    }

    /**
     * Compares field by field and returns false at the first mismatch, with a null field matching
     * only a null field; the Long and Integer fields are checked before the array, the strings and
     * the list.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PluginReqBO)) return false;
        final PluginReqBO other = (PluginReqBO) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse equality with a plain PluginReqBO and keep equals symmetric in both
        // directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$pluginHpartyCheckId = this.getPluginHpartyCheckId();
        final Object other$pluginHpartyCheckId = other.getPluginHpartyCheckId();
        // Long.equals also requires the other value to be a Long, so a check id of Long 5 never
        // equals an Integer 5 that reached the field some other way.
        if (this$pluginHpartyCheckId == null ? other$pluginHpartyCheckId != null : !this$pluginHpartyCheckId.equals(other$pluginHpartyCheckId))
            return false;
        final Object this$pluginId = this.getPluginId();
        final Object other$pluginId = other.getPluginId();
        if (this$pluginId == null ? other$pluginId != null : !this$pluginId.equals(other$pluginId)) return false;
        final Object this$callProtocol = this.getCallProtocol();
        final Object other$callProtocol = other.getCallProtocol();
        if (this$callProtocol == null ? other$callProtocol != null : !this$callProtocol.equals(other$callProtocol))
            return false;
        final Object this$taskSwitch = this.getTaskSwitch();
        final Object other$taskSwitch = other.getTaskSwitch();
        if (this$taskSwitch == null ? other$taskSwitch != null : !this$taskSwitch.equals(other$taskSwitch))
            return false;
        // Arrays.deepEquals compares the region arrays element by element: two null arrays are
        // equal, a null array and an empty array are not, and {"a","b"} differs from {"b","a"}.
        if (!java.util.Arrays.deepEquals(this.getAppRegion(), other.getAppRegion())) return false;
        final Object this$clientId = this.getClientId();
        final Object other$clientId = other.getClientId();
        if (this$clientId == null ? other$clientId != null : !this$clientId.equals(other$clientId)) return false;
        final Object this$clientSecret = this.getClientSecret();
        final Object other$clientSecret = other.getClientSecret();
        if (this$clientSecret == null ? other$clientSecret != null : !this$clientSecret.equals(other$clientSecret))
            return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$userPassword = this.getUserPassword();
        final Object other$userPassword = other.getUserPassword();
        if (this$userPassword == null ? other$userPassword != null : !this$userPassword.equals(other$userPassword))
            return false;
        final Object this$tokenPath = this.getTokenPath();
        final Object other$tokenPath = other.getTokenPath();
        if (this$tokenPath == null ? other$tokenPath != null : !this$tokenPath.equals(other$tokenPath)) return false;
        final Object this$refreshInterval = this.getRefreshInterval();
        final Object other$refreshInterval = other.getRefreshInterval();
        if (this$refreshInterval == null ? other$refreshInterval != null : !this$refreshInterval.equals(other$refreshInterval))
            return false;
        final Object this$tokenHeader = this.getTokenHeader();
        final Object other$tokenHeader = other.getTokenHeader();
        if (this$tokenHeader == null ? other$tokenHeader != null : !this$tokenHeader.equals(other$tokenHeader))
            return false;
        final Object this$appendContents = this.getAppendContents();
        final Object other$appendContents = other.getAppendContents();
        // For standard List implementations, equals means the same size and equal elements in the
        // same order, whatever the concrete list class.
        if (this$appendContents == null ? other$appendContents != null : !this$appendContents.equals(other$appendContents))
            return false;
        return true;
    }

    /**
     * Accepts any PluginReqBO, including subclasses, unless a subclass overrides this method to
     * narrow it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PluginReqBO;
    }

    /**
     * Folds each field into a running value in the same order as equals: it multiplies by 59
     * before adding each field's hash and uses 43 for a null field, so equal objects always get
     * equal hashes. With every field null, the value goes 1*59+43 = 102 after the first field,
     * then 102*59+43 = 6061, and so on, with int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pluginHpartyCheckId = this.getPluginHpartyCheckId();
        result = result * PRIME + ($pluginHpartyCheckId == null ? 43 : $pluginHpartyCheckId.hashCode());
        final Object $pluginId = this.getPluginId();
        result = result * PRIME + ($pluginId == null ? 43 : $pluginId.hashCode());
        final Object $callProtocol = this.getCallProtocol();
        result = result * PRIME + ($callProtocol == null ? 43 : $callProtocol.hashCode());
        final Object $taskSwitch = this.getTaskSwitch();
        result = result * PRIME + ($taskSwitch == null ? 43 : $taskSwitch.hashCode());
        // Arrays.deepHashCode hashes the region array by its contents, and it adds 0 rather than
        // 43 when the array is null.
        result = result * PRIME + java.util.Arrays.deepHashCode(this.getAppRegion());
        final Object $clientId = this.getClientId();
        result = result * PRIME + ($clientId == null ? 43 : $clientId.hashCode());
        final Object $clientSecret = this.getClientSecret();
        result = result * PRIME + ($clientSecret == null ? 43 : $clientSecret.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $userPassword = this.getUserPassword();
        result = result * PRIME + ($userPassword == null ? 43 : $userPassword.hashCode());
        final Object $tokenPath = this.getTokenPath();
        result = result * PRIME + ($tokenPath == null ? 43 : $tokenPath.hashCode());
        final Object $refreshInterval = this.getRefreshInterval();
        result = result * PRIME + ($refreshInterval == null ? 43 : $refreshInterval.hashCode());
        final Object $tokenHeader = this.getTokenHeader();
        result = result * PRIME + ($tokenHeader == null ? 43 : $tokenHeader.hashCode());
        final Object $appendContents = this.getAppendContents();
        result = result * PRIME + ($appendContents == null ? 43 : $appendContents.hashCode());
        return result;
    }

    /**
     * Prints every field in declaration order and null fields as null; the region array goes
     * through Arrays.deepToString, so its elements appear instead of an array identity.
     */
    @Override
    public String toString() {
        return "PluginReqBO(pluginHpartyCheckId=" + this.getPluginHpartyCheckId() + ", pluginId=" + this.getPluginId() + ", appRegion=" + java.util.Arrays.deepToString(this.getAppRegion()) + ", clientId=" + this.getClientId() + ", clientSecret=" + this.getClientSecret() + ", userName=" + this.getUserName() + ", userPassword=" + this.getUserPassword() + ", tokenPath=" + this.getTokenPath() + ", refreshInterval=" + this.getRefreshInterval() + ", callProtocol=" + this.getCallProtocol() + ", tokenHeader=" + this.getTokenHeader() + ", taskSwitch=" + this.getTaskSwitch() + ", appendContents=" + this.getAppendContents() + ")";
    }
}
