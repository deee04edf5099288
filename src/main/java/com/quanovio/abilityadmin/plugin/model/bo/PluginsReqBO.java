/*
 * Adds one plugin id to the state inherited from ReqPage. Equality, hashing and text form look
 * only at pluginId and never consult ReqPage, so two instances with the same pluginId are equal
 * whatever their inherited state.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import com.quanovio.plugin.base.bo.ReqPage;

import java.io.Serializable;

public class PluginsReqBO extends ReqPage implements Serializable{
    private Long pluginId;

    public Long getPluginId() {
        return pluginId;
    }

    public void setPluginId( final Long pluginId) {
        this.pluginId = pluginId;
    }

    /**
     * Compares pluginId alone, with null matching only null; no superclass equals call is made.
     */
    @Override
    public boolean equals( final Object o) {
        if ( o == this) return true;
        if ( !( o instanceof PluginsReqBO)) return false;
        final PluginsReqBO other = (PluginsReqBO) o;
        if ( !other.canEqual(( Object) this)) return false;
        final Object this$pluginId = this.getPluginId();
        final Object other$pluginId = other.getPluginId();
        if ( this$pluginId == null ? other$pluginId != null : !this$pluginId.equals(other$pluginId)) return false;
        return true;
    }

    protected boolean canEqual( final Object other) {
        return other instanceof PluginsReqBO;
    }

    /**
     * A null pluginId gives 1*59+43 = 102; pluginId 5 gives 1*59+5 = 64, since a Long 5 hashes to
     * 5.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pluginId = this.getPluginId();
        result = result * PRIME + ($pluginId == null ? 43 : $pluginId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PluginsReqBO(pluginId=" + this.getPluginId() + ")";
    }

    public PluginsReqBO() {
    }

    public PluginsReqBO( final Long pluginId) {
        this.pluginId = pluginId;
    }
}
