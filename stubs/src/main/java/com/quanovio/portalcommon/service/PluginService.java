// Replacement for the maker's library class com.quanovio.portalcommon.service.PluginService (not served by any registry): written from its callers.
package com.quanovio.portalcommon.service;

import com.quanovio.atp.base.model.TokenRefreshBo;
import com.quanovio.portalcommon.model.bo.AbilityPluginReqBO;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.Map;

/**
 * The plugin platform: per plugin type and extension-point position, it keeps the settings of
 * plugins and of their bindings to abilities.
 */
public interface PluginService {

    RspBO handleAdd(Map extInfo, String pluginType, String position);

    RspBO handleModify(Map extInfo, String pluginType, String position);

    RspBO handleDelete(Map extInfo, String pluginType, String position);

    RspBO handleDelete(Long abilityPluginDeployId, String pluginType, String position);

    RspBO handleGetInfo(String pluginType, String position);

    RspBO<Map<String, String>> handleHeadInfo(Map extInfo, String pluginType, String position);

    RspBO handleGetAbilityPlugin(AbilityPluginReqBO abilityPluginReqBO, String position);

    RspBO handleGetPluginStats(Map<String, Object> param, String pluginType, String position);

    RspBO<Object> handleTokenRefresh(TokenRefreshBo tokenRefreshBo, String pluginType, String position);
}
