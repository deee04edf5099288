// Replacement for the maker's library class com.quanovio.plugin.mapper.PluginRouteColumnMapper (not served by any registry): written from its callers.
package com.quanovio.plugin.mapper;

import com.quanovio.plugin.model.bo.rsp.SyncPluginRouteColumnBO;

import java.util.List;

public interface PluginRouteColumnMapper {

    /** Rows of the given ability plugin deployments. */
    List<SyncPluginRouteColumnBO> queryPluginRouteColumnByPluginIds(List<Long> abilityPluginDeployIds);
}
