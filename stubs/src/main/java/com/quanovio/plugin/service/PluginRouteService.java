// Replacement for the maker's library class com.quanovio.plugin.service.PluginRouteService (not served by any registry): written from its callers.
package com.quanovio.plugin.service;

import com.quanovio.plugin.model.bo.req.PluginRouteExtBO;
import com.quanovio.portalcommon.model.bo.RspBO;

/**
 * Configuration of the route plugin.
 */
public interface PluginRouteService {

    /** Sets the value of one custom variable on the given ability plugin deployments. */
    RspBO<Integer> updatePluginRouteExtByAbilityPluginDeployId(PluginRouteExtBO pluginRouteExtBO);
}
