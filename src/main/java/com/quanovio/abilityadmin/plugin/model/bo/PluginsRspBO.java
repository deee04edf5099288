/*
 * Describes an ability and cluster pairing with two ids and two names in a serializable bean,
 * built empty or from all four values at once. It has the same fields and behaviour as PluginRspBO
 * but is a separate type, so an instance of one never equals an instance of the other.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import java.io.Serializable;

public class PluginsRspBO implements Serializable{
    private Long abilityId;
    private String abilityEname;
    private Long clusterId;
    private String clusterName;

    public Long getAbilityId() {
        return abilityId;
    }

    public String getAbilityEname() {
        return abilityEname;
    }

    public Long getClusterId() {
        return clusterId;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setAbilityId( final Long abilityId) {
        this.abilityId = abilityId;
    }

    public void setAbilityEname( final String abilityEname) {
        this.abilityEname = abilityEname;
    }

    public void setClusterId( final Long clusterId) {
        this.clusterId = clusterId;
    }

    public void setClusterName( final String clusterName) {
        this.clusterName = clusterName;
    }

    /**
     * Checks abilityId and clusterId before the two names and stops at the first difference; each
     * null field matches only null, and the other object's canEqual must accept this one.
     */
    @Override
    public boolean equals( final Object o) {
        if ( o == this) return true;
        if ( !( o instanceof PluginsRspBO)) return false;
        final PluginsRspBO other = (PluginsRspBO) o;
        if ( !other.canEqual(( Object) this)) return false;
        final Object this$abilityId = this.getAbilityId();
        final Object other$abilityId = other.getAbilityId();
        if ( this$abilityId == null ? other$abilityId != null : !this$abilityId.equals(other$abilityId)) return false;
        final Object this$clusterId = this.getClusterId();
        final Object other$clusterId = other.getClusterId();
        if ( this$clusterId == null ? other$clusterId != null : !this$clusterId.equals(other$clusterId)) return false;
        final Object this$abilityEname = this.getAbilityEname();
        final Object other$abilityEname = other.getAbilityEname();
        if ( this$abilityEname == null ? other$abilityEname != null : !this$abilityEname.equals(other$abilityEname))
            return false;
        final Object this$clusterName = this.getClusterName();
        final Object other$clusterName = other.getClusterName();
        if ( this$clusterName == null ? other$clusterName != null : !this$clusterName.equals(other$clusterName))
            return false;
        return true;
    }

    /**
     * Accepts this class and any subclass that leaves it unchanged.
     */
    protected boolean canEqual( final Object other) {
        return other instanceof PluginsRspBO;
    }

    /**
     * Folds the fields in equals order with multiplier 59 and 43 for null; for clusterId 7 and all
     * else null: 1*59+43 = 102, 102*59+7 = 6025, 6025*59+43 = 355518, 355518*59+43 = 20975605.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $abilityId = this.getAbilityId();
        result = result * PRIME + ($abilityId == null ? 43 : $abilityId.hashCode());
        final Object $clusterId = this.getClusterId();
        result = result * PRIME + ($clusterId == null ? 43 : $clusterId.hashCode());
        final Object $abilityEname = this.getAbilityEname();
        result = result * PRIME + ($abilityEname == null ? 43 : $abilityEname.hashCode());
        final Object $clusterName = this.getClusterName();
        result = result * PRIME + ($clusterName == null ? 43 : $clusterName.hashCode());
        return result;
    }

    /**
     * Prints the four fields in declaration order; a null field shows as null.
     */
    @Override
    public String toString() {
        return "PluginsRspBO(abilityId=" + this.getAbilityId() + ", abilityEname=" + this.getAbilityEname() + ", clusterId=" + this.getClusterId() + ", clusterName=" + this.getClusterName() + ")";
    }

    /**
     * Starts with every field null; the setters fill it afterwards.
     */
    public PluginsRspBO() {
    }

    /**
     * Takes the values in declaration order, ability id and name and then cluster id and name;
     * because the two ids and the two names share types, the compiler cannot catch them being
     * passed in swapped order.
     */
    public PluginsRspBO( final Long abilityId, final String abilityEname, final Long clusterId, final String clusterName) {
        this.abilityId = abilityId;
        this.abilityEname = abilityEname;
        this.clusterId = clusterId;
        this.clusterName = clusterName;
    }

}
