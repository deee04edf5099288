/*
 * Loads ability plugin deploy records for a list of ids and turns each into an
 * AbilityPluginDeployRspBO by copying properties with the same names, keeping the order the mapper
 * returns.
 */
package com.quanovio.abilityadmin.api;

import com.quanovio.abilityadmin.mapper.AbilityPluginDeployMapper;
import com.quanovio.abilityadmin.model.po.AbilityPluginDeployPO;
import com.quanovio.portalcommon.api.AbilityPluginDeployApi;
import com.quanovio.portalcommon.model.bo.AbilityPluginDeployRspBO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class AbilityPluginDeployApiImpl implements AbilityPluginDeployApi {

    @Resource
    AbilityPluginDeployMapper abilityPluginDeployMapper;


    @Override
    public List<AbilityPluginDeployRspBO> qryAbilityPluginDeployById(List<Long> abilityPluginDeployIds) {
        List<AbilityPluginDeployPO> abilityPluginDeployPOS = abilityPluginDeployMapper.queryByAbilityPluginDeployIds(abilityPluginDeployIds);
        List<AbilityPluginDeployRspBO> abilityPluginDeployRspBOS = new ArrayList<>();
        // The result has one entry per returned row, so an id that matches no row adds nothing to
        // the list.
        for (AbilityPluginDeployPO abilityPluginDeployPO : abilityPluginDeployPOS) {
            AbilityPluginDeployRspBO abilityPluginDeployRspBO = new AbilityPluginDeployRspBO();
            // Spring BeanUtils copies only properties whose names and types match on both sides;
            // the others keep their defaults.
            BeanUtils.copyProperties(abilityPluginDeployPO, abilityPluginDeployRspBO);
            abilityPluginDeployRspBOS.add(abilityPluginDeployRspBO);
        }
        return abilityPluginDeployRspBOS;
    }
}
