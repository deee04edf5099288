// Replacement for the maker's library class com.quanovio.plugin.service.impl.PluginRouteServiceImpl (not served by any registry): written from its callers.
package com.quanovio.plugin.service.impl;

import com.quanovio.plugin.mapper.PluginRouteExtMapper;
import com.quanovio.plugin.model.bo.req.PluginRouteExtBO;
import com.quanovio.plugin.service.PluginRouteService;
import com.quanovio.portalcommon.model.bo.RspBO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PluginRouteServiceImpl implements PluginRouteService {

    @Resource
    private PluginRouteExtMapper pluginRouteExtMapper;

    @Override
    public RspBO<Integer> updatePluginRouteExtByAbilityPluginDeployId(PluginRouteExtBO pluginRouteExtBO) {
        return RspBO.success(pluginRouteExtMapper.updateExtValueByAbilityPluginDeployIds(pluginRouteExtBO));
    }
}
