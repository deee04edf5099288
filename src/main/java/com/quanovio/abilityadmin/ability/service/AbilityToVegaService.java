package com.quanovio.abilityadmin.ability.service;

import com.quanovio.portalcommon.model.bo.RspBO;

/**
 * 发布签入签出服务能力信息到vega
 *
 */
public interface AbilityToVegaService {

    /**
     * 签入查询中心删除服务能力
     *
     * @param abilityId
     */
    RspBO checkIn(Long abilityId);

    /**
     * 签出发布信息更新服务能力到查询中心
     *
     * @param abilityId
     */
    RspBO checkOut(Long abilityId);
}
