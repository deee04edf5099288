/*
 * Reads and writes AbilityProvideHttpDefaultPO rows through MyBatis: by row id, by lists of row
 * ids or ability ids, and by a single ability id for select and update.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideHttpDefaultPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideHttpDefaultMapper {

    Long insertSelective(AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO);

    int insertRecords(@Param("records") List<AbilityProvideHttpDefaultPO> list);

    AbilityProvideHttpDefaultPO queryLimitOne(AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO);

    List<AbilityProvideHttpDefaultPO> queryByHttpDefaultIds(@Param("keys") List<Long> list);

    /**
     * Shares the keys parameter name with the row-id query, but the ids passed here are ability
     * ids.
     */
    List<AbilityProvideHttpDefaultPO> queryByAbilityIds(@Param("keys") List<Long> list);

    List<AbilityProvideHttpDefaultPO> queryByCond(AbilityProvideHttpDefaultPO abilityProvideHttpDefaultPO);

    AbilityProvideHttpDefaultPO queryByHttpDefaultId(@Param("httpDefaultId") Long id);

    int updateAbilityProvideHttpDefaultByHttpDefaultId(AbilityProvideHttpDefaultPO record);

    int deleteAbilityProvideHttpDefaultByHttpDefaultId(@Param("httpDefaultId") Long id);

    int deleteAbilityProvideHttpDefaultByIds(@Param("keys") List<Long> list);

    /**
     * One row is expected per ability id: null if there is none, a MyBatis exception if there are
     * several.
     */
    AbilityProvideHttpDefaultPO selectHttpByAbilityId(@Param("abilityId") Long abilityId);

    /**
     * Matches on the ability id inside record; the int is the number of rows changed.
     */
    int updateByAbilityId(AbilityProvideHttpDefaultPO record);
}
