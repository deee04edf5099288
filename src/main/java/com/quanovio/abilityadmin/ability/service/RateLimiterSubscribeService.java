package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.AbilitySubscribeDeployBO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.RspBO;

/**
 * 服务能力已订阅服务
 */
public interface RateLimiterSubscribeService {

    /**
     * 更新订阅限流
     * @param reqBO
     * @return
     */
    RspBO<Boolean> updateRateLimiter(final AbilitySubscribeDeployBO reqBO) throws ZTBusinessException;

}
