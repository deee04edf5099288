// Replacement for the maker's library class com.quanovio.plugin.model.po.PluginRoutePO (not served by any registry): written from its callers.
package com.quanovio.plugin.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * Route configuration of a route plugin (table plugin_route).
 */
@Data
public class PluginRoutePO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long pluginRouteId;

    private Long pluginId;

    /** Name of the request argument whose value selects the route. */
    private String argsFirst;
}
