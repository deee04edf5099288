// Replacement for the maker's library class com.quanovio.plugin.model.bo.rsp.SyncPluginRouteBO (not served by any registry): written from its callers.
package com.quanovio.plugin.model.bo.rsp;

import java.io.Serializable;

import lombok.Data;

/**
 * A plugin_route row as sent to the gateway cores.
 */
@Data
public class SyncPluginRouteBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long pluginRouteId;

    private Long pluginId;

    private String argsFirst;
}
