/*
 * Declares the MyBatis statements for rate limiter subscription rows. Updates and deletes are
 * keyed by subscribe deploy id rather than the row's own id, and int results are affected-row
 * counts.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.RateLimiterSubscribePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RateLimiterSubscribeMapper {


    Long insertSelective(RateLimiterSubscribePO record);

    int insertRecords(@Param("records") List<RateLimiterSubscribePO> records);

    RateLimiterSubscribePO queryLimitOne(RateLimiterSubscribePO param);

    List<RateLimiterSubscribePO> queryByRateLimiterSubscribeIds(@Param("keys") List<Long> keys);

    List<RateLimiterSubscribePO> queryByCond(RateLimiterSubscribePO param);

    RateLimiterSubscribePO queryByRateLimiterSubscribeId(@Param("rateLimiterSubscribeId") Long rateLimiterSubscribeId);

    /**
     * The PO carries the subscribe deploy id that selects the rows, along with the new values.
     */
    int updateRateLimiterSubscribeBySubscribeDeployId(RateLimiterSubscribePO param);

    int deleteRateLimiterSubscribeBySubscribeDeployId(@Param("subscribeDeployId") Long subscribeDeployId);

    int deleteRateLimiterSubscribeByIds(@Param("keys") List<Long> keys);

    /**
     * This is the list form of the delete above. The SQL sees the list as subscribeDeployIds, not
     * keys.
     */
    int deleteRateLimiterSubscribeBySubscribeDeployIds(@Param("subscribeDeployIds") List<Long> subscribeDeployIds);
}
