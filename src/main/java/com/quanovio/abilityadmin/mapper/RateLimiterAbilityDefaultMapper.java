/*
 * Declares the MyBatis statements for default rate limiter rows. Rows can be reached by their own
 * id or by ability id, and int results are affected-row counts.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.RateLimiterAbilityDefaultPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RateLimiterAbilityDefaultMapper {

    Long insertSelective(RateLimiterAbilityDefaultPO record);

    int insertRecords(@Param("records") List<RateLimiterAbilityDefaultPO> records);

    RateLimiterAbilityDefaultPO queryLimitOne(RateLimiterAbilityDefaultPO param);

    List<RateLimiterAbilityDefaultPO> queryByRateLimiterAbilityIds(@Param("keys") List<Long> keys);

    List<RateLimiterAbilityDefaultPO> queryByCond(RateLimiterAbilityDefaultPO param);

    /**
     * Although the method name says RateLimiterAbilityId, the SQL sees the key as
     * rateLimiterAbilityDefaultId. The same holds for the delete-by-id method below.
     */
    RateLimiterAbilityDefaultPO queryByRateLimiterAbilityId(@Param("rateLimiterAbilityDefaultId") Long rateLimiterAbilityDefaultId);

    int updateRateLimiterAbilityDefaultByRateLimiterAbilityId(RateLimiterAbilityDefaultPO param);

    /**
     * updateByAbilityId also takes the whole PO keyed by ability. Each method is bound to its own
     * statement, so editing one does not change the other.
     */
    int updateRateLimiterAbilityDefaultByAbilityId(RateLimiterAbilityDefaultPO param);

    int deleteRateLimiterAbilityDefaultByRateLimiterAbilityId(@Param("rateLimiterAbilityDefaultId") Long rateLimiterAbilityDefaultId);

    int deleteRateLimiterAbilityDefaultByIds(@Param("keys") List<Long> keys);

    int updateByAbilityId(RateLimiterAbilityDefaultPO rateLimiterAbilityDefaultPO);

    /**
     * Deletes by ability id. It returns the affected-row count, which can be zero when the ability
     * has no default row.
     */
    int deleteRateLimiterAbilityDefaultByAbilityId(@Param("abilityId") Long abilityId);
}
