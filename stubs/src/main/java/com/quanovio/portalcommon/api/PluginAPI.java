// Replacement for the maker's library class com.quanovio.portalcommon.api.PluginAPI (not served by any registry): written from its callers.
package com.quanovio.portalcommon.api;

import com.quanovio.portalcommon.model.bo.PluginRspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;

import java.util.List;

/**
 * Plugin data offered to other modules.
 */
public interface PluginAPI {

    PluginRspBO getPluginInfo(Long pluginId);

    List<Long> getPluginIds(SyncDataReqBO syncDataBO);

    List<Long> getAbilityPluginDeployIds(Long clusterId, Long hirerId, Long abilityId, Long pluginId);

    PluginRspBO getPluginInfoByAbilityPluginDeployId(Long abilityPluginDeployId);

    List<PluginRspBO> qryPluginIdByPluginType(String pluginType);

    void updateReginCodeByPluginId(Long pluginId, String reginCode);
}
