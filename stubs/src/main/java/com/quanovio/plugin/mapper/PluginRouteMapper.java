// Replacement for the maker's library class com.quanovio.plugin.mapper.PluginRouteMapper (not served by any registry): written from its callers.
package com.quanovio.plugin.mapper;

import com.quanovio.plugin.model.bo.rsp.SyncPluginRouteBO;
import com.quanovio.plugin.model.po.PluginRoutePO;

import java.util.List;

public interface PluginRouteMapper {

    /** First row matching every non-null property. */
    PluginRoutePO queryLimitOne(PluginRoutePO pluginRoutePO);

    List<SyncPluginRouteBO> queryPluginRouteByPluginIds(List<Long> pluginIds);
}
