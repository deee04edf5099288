/*
 * Declares the MyBatis statements for rate limiter rows per ability. Rows can be deleted by
 * ability, by cluster, by id list or by a PO whose properties form the condition.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.RateLimiterAbilityPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RateLimiterAbilityMapper {

    Long insertSelective(RateLimiterAbilityPO record);

    int insertRecords(@Param("records") List<RateLimiterAbilityPO> records);

    RateLimiterAbilityPO queryLimitOne(RateLimiterAbilityPO param);

    List<RateLimiterAbilityPO> queryByRateLimiterAbilityDefaultIds(@Param("keys") List<Long> keys);

    List<RateLimiterAbilityPO> queryByCond(RateLimiterAbilityPO param);

    /**
     * The method name says DefaultId, but the SQL sees the key as rateLimiterAbilityId. The list
     * query above binds its ids as keys.
     */
    RateLimiterAbilityPO queryByRateLimiterAbilityDefaultId(@Param("rateLimiterAbilityId") Long rateLimiterAbilityId);

    /**
     * Takes a whole PO, so which properties act as the delete condition depends on the bound
     * statement.
     */
    int deleteRateLimiterAbilityByRateLimiter(RateLimiterAbilityPO rateLimiterAbilityPO);

    int updateRateLimiterAbilityByRateLimiterAbilityDefaultId(RateLimiterAbilityPO param);

    int deleteRateLimiterAbilityByAbilityId(@Param("abilityId") Long abilityId);

    /**
     * Removes by cluster id and returns the affected-row count.
     */
    int deleteRateLimiterAbilityByClusterId(@Param("clusterId") Long clusterId);

    int deleteRateLimiterAbilityByIds(@Param("keys") List<Long> keys);


}
