// Replacement for the maker's library class com.quanovio.plugin.mapper.PluginRouteExtMapper (not served by any registry): written from its callers.
package com.quanovio.plugin.mapper;

import com.quanovio.plugin.model.bo.req.PluginRouteExtBO;
import com.quanovio.plugin.model.bo.rsp.SyncPluginRouteExtBO;

import java.util.List;

public interface PluginRouteExtMapper {

    /** Rows of the given ability plugin deployments. */
    List<SyncPluginRouteExtBO> queryPluginRouteExtByPluginIds(List<Long> abilityPluginDeployIds);

    /** Sets ext_value of the extKey variable of the given ability plugin deployments. */
    int updateExtValueByAbilityPluginDeployIds(PluginRouteExtBO pluginRouteExtBO);
}
