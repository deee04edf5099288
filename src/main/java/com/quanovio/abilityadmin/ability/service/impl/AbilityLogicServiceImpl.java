/*
 * Reads and updates the logic script stored for an ability through AbilityLogicMapper.
 * abilityLogic fetches one logic record by ability id and maps it to the response type, and
 * modLogic passes the id and new script directly to the mapper.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.quanovio.abilityadmin.ability.model.bo.QryAbilityLogicReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityLogicRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityLogicService;
import com.quanovio.abilityadmin.mapper.AbilityLogicMapper;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.model.po.AbilityLogicPO;
import com.quanovio.plugin.common.util.BeanMapper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AbilityLogicServiceImpl implements AbilityLogicService {

    @Resource
    AbilityMapper abilityMapper;

    @Resource
    AbilityLogicMapper abilityLogicMapper;


    /**
     * Only the request's ability id is copied into the probe object, so the other request fields
     * do not affect the lookup.
     */
    @Override
    public QryAbilityLogicRspBO abilityLogic(QryAbilityLogicReqBO qryAbilityParameterReqBO) {
        AbilityLogicPO abilityLogicPO = new AbilityLogicPO();
        abilityLogicPO.setAbilityId(qryAbilityParameterReqBO.getAbilityId());
        abilityLogicPO = abilityLogicMapper.queryLimitOne(abilityLogicPO);
        return BeanMapper.map(abilityLogicPO, QryAbilityLogicRspBO.class);
    }

    @Override
    public void modLogic(QryAbilityLogicReqBO qryAbilityLogicReqBO) {
        // No existence check is made; the mapper receives the id and script exactly as given.
        abilityLogicMapper.modLogic(qryAbilityLogicReqBO.getAbilityId(),qryAbilityLogicReqBO.getLogicScript());
    }
}
