/*
 * Answers plugin queries on top of PluginMapper and SyncDataMapper and converts each PluginPO to
 * PluginRspBO with BeanMapper. A single-plugin lookup also resolves the creator and updater names
 * through AuthorityService. The sync methods return only id lists. A lookup by type is restricted
 * to the tenant of the user bound to the current request.
 */
package com.quanovio.abilityadmin.api;

import com.quanovio.abilityadmin.mapper.PluginMapper;
import com.quanovio.abilityadmin.mapper.SyncDataMapper;
import com.quanovio.abilityadmin.model.po.PluginPO;
import com.quanovio.abilityadmin.system.model.bo.SyncAbilityPluginBO;
import com.quanovio.abilityadmin.system.model.bo.SyncPluginBO;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.model.AuthorityUserInfoBO;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.api.PluginAPI;
import com.quanovio.portalcommon.model.bo.PluginRspBO;
import com.quanovio.portalcommon.model.bo.SyncDataReqBO;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class PluginAPIImpl implements PluginAPI {

    @Resource
    PluginMapper pluginMapper;

    @Resource
    private AuthorityService authorityService;

    @Resource
    private SyncDataMapper syncDataMapper;

    @Override
    public PluginRspBO getPluginInfo(Long pluginId) {

        // 插件
        PluginPO pluginPO = new PluginPO();
        pluginPO.setPluginId(pluginId);
        // This is a query by example with only pluginId set; the result replaces the probe object,
        // so null means no plugin matched and the method returns null.
        pluginPO = pluginMapper.queryLimitOne(pluginPO);
        if (pluginPO == null) {
            return null;
        }
        PluginRspBO pluginRspBO = BeanMapper.map(pluginPO, PluginRspBO.class);

        // Spring StringUtils.isEmpty(Object) is true for null or an empty string, so any id that
        // is set triggers one authority lookup using the id's string form.
        if (!StringUtils.isEmpty(pluginRspBO.getCreateUserId())) {
            pluginRspBO.setCreateUserName(authorityService.getUserInfoByUserId(pluginRspBO.getCreateUserId().toString()).getName());
        }
        if (!StringUtils.isEmpty(pluginRspBO.getUpdateUserId())) {
            pluginRspBO.setUpdateUserName(authorityService.getUserInfoByUserId(pluginRspBO.getUpdateUserId().toString()).getName());
        }

        return pluginRspBO;
    }

    @Override
    public List<Long> getPluginIds(SyncDataReqBO syncDataBO) {
        List<SyncPluginBO> pluginBOList = syncDataMapper.queryPlugin(syncDataBO);
        // Keeps only the plugin ids, in the order the query returns them.
        return pluginBOList.stream().map(SyncPluginBO::getPluginId).collect(Collectors.toList());
    }

    @Override
    public List<Long> getAbilityPluginDeployIds(Long clusterId, Long hirerId, Long abilityId, Long pluginId) {
        List<SyncAbilityPluginBO> abilityPluginBOList = syncDataMapper.queryAbilityPluginDeploy(clusterId, hirerId, abilityId, pluginId);
        // Each deploy row contributes its getAbilityPluginId value.
        return abilityPluginBOList.stream().map(SyncAbilityPluginBO::getAbilityPluginId).collect(Collectors.toList());
    }

    @Override
    public PluginRspBO getPluginInfoByAbilityPluginDeployId(Long abilityPluginDeployId) {
        PluginPO pluginPO = pluginMapper.getPluginInfoByAbilityPluginDeployId(abilityPluginDeployId);
        return BeanMapper.map(pluginPO, PluginRspBO.class);
    }

    @Override
    public List<PluginRspBO> qryPluginIdByPluginType(String pluginType) {
        // The tenant comes from the current user, not from a parameter; Long.valueOf throws
        // NumberFormatException if the tenant id is not numeric.
        AuthorityUserInfoBO authorityUserInfoBO = authorityService.getUserInfoByUserId(UserHolder.getUserId());
        Long hirerId = Long.valueOf(authorityUserInfoBO.getTenantId());
        PluginPO pluginPO = new PluginPO();
        pluginPO.setPluginType(pluginType);
        pluginPO.setHirerId(hirerId);

        // Only pluginType and hirerId are set on the condition object.
        List<PluginPO> pluginPOList = pluginMapper.queryByCondition(pluginPO);
        List<PluginRspBO> boList = BeanMapper.mapList(pluginPOList, PluginRspBO.class);
        return boList;
    }

    /**
     * 根据插件id，更新插件表
     * 为了更改插件的区域编码
     *
     * @param pluginId
     * @param reginCode
     */
    @Override
    public void updateReginCodeByPluginId(Long pluginId, String reginCode) {
        PluginPO pluginPo = new PluginPO();
        pluginPo.setPluginId(pluginId);
        // Only pluginId and regionCode are set; the other fields stay null, and how the mapper
        // treats them is up to the mapper.
        pluginPo.setRegionCode(reginCode);
        pluginMapper.updatePluginByPluginId(pluginPo);
    }
}
