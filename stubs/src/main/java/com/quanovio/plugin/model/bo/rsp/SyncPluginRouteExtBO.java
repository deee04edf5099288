// Replacement for the maker's library class com.quanovio.plugin.model.bo.rsp.SyncPluginRouteExtBO (not served by any registry): written from its callers.
package com.quanovio.plugin.model.bo.rsp;

import java.io.Serializable;

import lombok.Data;

/**
 * A plugin_route_ext row (custom variable of a deployed route plugin) as sent to the gateway cores.
 */
@Data
public class SyncPluginRouteExtBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long pluginRouteExtId;

    private Long abilityPluginDeployId;

    private String extKey;

    private String extValue;
}
