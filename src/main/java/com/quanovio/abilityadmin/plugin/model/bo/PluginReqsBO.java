/*
 * Holds three optional Long ids, for a plugin, an ability and a cluster, in a serializable bean.
 * All three start null and are set only through setters. Equality, hashing and text form are based
 * on those three values alone.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import java.io.Serializable;

public class PluginReqsBO implements Serializable{
    private Long pluginId;
    private Long abilityId;
    private Long clusterId;

    public Long getPluginId() {
        return pluginId;
    }

    public Long getAbilityId() {
        return abilityId;
    }

    public Long getClusterId() {
        return clusterId;
    }

    public void setPluginId( final Long pluginId) {
        this.pluginId = pluginId;
    }

    public void setAbilityId( final Long abilityId) {
        this.abilityId = abilityId;
    }

    public void setClusterId( final Long clusterId) {
        this.clusterId = clusterId;
    }

    /**
     * Equal only when pluginId, abilityId and clusterId all match, with nulls matching only nulls,
     * and the other object's canEqual accepts this one; a subclass can use canEqual to opt out.
     */
    @Override
    public boolean equals( final Object o) {
        if ( o == this) return true;
        if ( !( o instanceof PluginReqsBO)) return false;
        final PluginReqsBO other = (PluginReqsBO) o;
        if ( !other.canEqual(( Object) this)) return false;
        final Object this$pluginId = this.getPluginId();
        final Object other$pluginId = other.getPluginId();
        if ( this$pluginId == null ? other$pluginId != null : !this$pluginId.equals(other$pluginId)) return false;
        final Object this$abilityId = this.getAbilityId();
        final Object other$abilityId = other.getAbilityId();
        if ( this$abilityId == null ? other$abilityId != null : !this$abilityId.equals(other$abilityId)) return false;
        final Object this$clusterId = this.getClusterId();
        final Object other$clusterId = other.getClusterId();
        if ( this$clusterId == null ? other$clusterId != null : !this$clusterId.equals(other$clusterId)) return false;
        return true;
    }

    /**
     * Accepts this class and any subclass that does not override it.
     */
    protected boolean canEqual( final Object other) {
        return other instanceof PluginReqsBO;
    }

    /**
     * Combines the ids in equals order, multiplying by 59 and using 43 for null; with all three
     * null the result is ((1*59+43)*59+43)*59+43 = 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pluginId = this.getPluginId();
        result = result * PRIME + ($pluginId == null ? 43 : $pluginId.hashCode());
        final Object $abilityId = this.getAbilityId();
        result = result * PRIME + ($abilityId == null ? 43 : $abilityId.hashCode());
        final Object $clusterId = this.getClusterId();
        result = result * PRIME + ($clusterId == null ? 43 : $clusterId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PluginReqsBO(pluginId=" + this.getPluginId() + ", abilityId=" + this.getAbilityId() + ", clusterId=" + this.getClusterId() + ")";
    }
}
