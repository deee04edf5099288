/*
 * Updates the rate-limit settings of one subscription deployment. The method reads the current
 * user's id, checks the required fields, maps the BO to a persistence object and stamps it with
 * the update time and user. It then updates the row selected by subscribeDeployId. Any failure in
 * the mapper is logged and rethrown as a business exception carrying only its message.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.quanovio.abilityadmin.ability.model.bo.AbilitySubscribeDeployBO;
import com.quanovio.abilityadmin.ability.service.RateLimiterSubscribeService;
import com.quanovio.abilityadmin.mapper.RateLimiterSubscribeMapper;
import com.quanovio.abilityadmin.model.po.RateLimiterSubscribePO;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class RateLimiterSubscribeServiceImpl implements RateLimiterSubscribeService {

    private static final Logger log = LogManager.getLogger(RateLimiterSubscribeServiceImpl.class);

    @Resource
    private RateLimiterSubscribeMapper rateLimiterSubscribeMapper;

    @Override
    public RspBO<Boolean> updateRateLimiter(AbilitySubscribeDeployBO abilitySubscribeDeployBO) throws ZTBusinessException{

        // The user id is resolved first, so it is read even for requests that then fail the field
        // check.
        Long userId = Long.valueOf( UserHolder.getUserId());
        log.debug("RateLimiterSubscribeServiceImpl.updateRateLimiter:{}", abilitySubscribeDeployBO);
        // subscribeDeployId selects the row, and the six limit fields are the values to be
        // written.
        ValidBatchUtils.isNotEmpty(abilitySubscribeDeployBO, "subscribeDeployId","rate","capacity","dailyCapacity","singleMaxRate","singleMaxCount","singleDailyMaxCount");
        // Fields are copied by matching name, so the BO's limit values land on the same-named
        // columns.
        RateLimiterSubscribePO rateLimiterSubscribePO = BeanMapper.map(abilitySubscribeDeployBO, RateLimiterSubscribePO.class);
        rateLimiterSubscribePO.setUpdateTime(new Date());
        rateLimiterSubscribePO.setUpdateUserId(userId);
        try {
            // Success is reported once the call returns; the number of rows changed is not
            // examined.
            rateLimiterSubscribeMapper.updateRateLimiterSubscribeBySubscribeDeployId(rateLimiterSubscribePO);
            return RspBO.success(true);
        } catch (Exception e) {
            // The full stack trace is logged here because the rethrown exception keeps only the
            // message, not the cause.
            log.error("RateLimiterSubscribeServiceImpl.updateRateLimiter:{}", e.getMessage(), e);
            throw new ZTBusinessException(e.getMessage());
        }
    }
}
