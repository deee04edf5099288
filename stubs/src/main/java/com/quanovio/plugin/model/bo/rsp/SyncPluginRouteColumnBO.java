// Replacement for the maker's library class com.quanovio.plugin.model.bo.rsp.SyncPluginRouteColumnBO (not served by any registry): written from its callers.
package com.quanovio.plugin.model.bo.rsp;

import java.io.Serializable;

import lombok.Data;

/**
 * A plugin_route_column row (argument value to route target of a deployed route plugin) as sent
 * to the gateway cores.
 */
@Data
public class SyncPluginRouteColumnBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long pluginRouteColumnId;

    private Long abilityPluginDeployId;

    private String columnKey;

    private String columnValue;
}
