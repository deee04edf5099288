package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.QryAbilityLogicReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityLogicRspBO;

/**
 * 服务能力逻辑
 *
 */
public interface AbilityLogicService {

    /**
     * 查询服务能力逻辑
     * @param qryAbilityLogicReqBO
     * @return
     */
    QryAbilityLogicRspBO abilityLogic(QryAbilityLogicReqBO qryAbilityLogicReqBO);

    /**
     * 实现逻辑
     *
     * @param qryAbilityLogicReqBO
     */
    void modLogic(QryAbilityLogicReqBO qryAbilityLogicReqBO);
}
