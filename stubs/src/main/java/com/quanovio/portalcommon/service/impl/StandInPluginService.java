// Stand-in for the plugin platform: accepts every plugin operation without a plugin server; no plugin type keeps settings of its own here.
package com.quanovio.portalcommon.service.impl;

import com.quanovio.atp.base.model.TokenRefreshBo;
import com.quanovio.portalcommon.model.bo.AbilityPluginReqBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.service.PluginService;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Accepts every plugin operation and reports no plugin-specific settings, headers or statistics.
 */
@Service
public class StandInPluginService implements PluginService {

    private static final Logger log = LoggerFactory.getLogger(StandInPluginService.class);

    @Override
    public RspBO handleAdd(Map extInfo, String pluginType, String position) {
        log.info("plugin add {} {}: {}", pluginType, position, extInfo);
        return RspBO.success(null);
    }

    @Override
    public RspBO handleModify(Map extInfo, String pluginType, String position) {
        log.info("plugin modify {} {}: {}", pluginType, position, extInfo);
        return RspBO.success(null);
    }

    @Override
    public RspBO handleDelete(Map extInfo, String pluginType, String position) {
        log.info("plugin delete {} {}: {}", pluginType, position, extInfo);
        return RspBO.success(null);
    }

    @Override
    public RspBO handleDelete(Long abilityPluginDeployId, String pluginType, String position) {
        log.info("plugin delete {} {}: abilityPluginDeployId {}", pluginType, position, abilityPluginDeployId);
        return RspBO.success(null);
    }

    @Override
    public RspBO handleGetInfo(String pluginType, String position) {
        return RspBO.success(Collections.emptyList());
    }

    @Override
    public RspBO<Map<String, String>> handleHeadInfo(Map extInfo, String pluginType, String position) {
        return RspBO.success(Collections.emptyMap());
    }

    @Override
    public RspBO handleGetAbilityPlugin(AbilityPluginReqBO abilityPluginReqBO, String position) {
        return RspBO.success(abilityPluginReqBO);
    }

    @Override
    public RspBO handleGetPluginStats(Map<String, Object> param, String pluginType, String position) {
        return RspBO.success(Collections.emptyMap());
    }

    @Override
    public RspBO<Object> handleTokenRefresh(TokenRefreshBo tokenRefreshBo, String pluginType, String position) {
        log.info("plugin token refresh {} {}: {}", pluginType, position, tokenRefreshBo);
        return RspBO.success(null);
    }
}
