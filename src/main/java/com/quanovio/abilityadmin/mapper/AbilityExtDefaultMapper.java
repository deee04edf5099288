package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityExtDefaultPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for AbilityExtDefaultPO. Besides the primary-key operations, it can update and delete all
 * rows of one ability.
 */
public interface AbilityExtDefaultMapper {
	/**
	 * <p>Title: insertSelective</p>
	 * <p>Description: </p>
	 * @param abilityExtDefault
	 * @return
	 */
	public Long insertSelective(AbilityExtDefaultPO abilityExtDefault);
	/**
	 * <p>Title: insertRecords</p>
	 * <p>Description: </p>
	 * @param abilityExtDefaults
	 * @return
	 */
	public int insertRecords(@Param("records") List<AbilityExtDefaultPO> abilityExtDefaults);
	/**
	 * <p>Title: queryLimitOne</p>
	 * <p>Description: 限制只查询一条东西</p>
	 * @param abilityExtDefault
	 * @return
	 */
	public AbilityExtDefaultPO queryLimitOne(AbilityExtDefaultPO abilityExtDefault);
	/**
	 * <p>Title: queryByAbilityExtDefaultIds</p>
	 * <p>Description: 根据所有主键批量查询</p>
	 * @param abilityExtDefaultIds
	 * @return
	 */
	public List<AbilityExtDefaultPO> queryByAbilityExtDefaultIds(@Param("keys") List<Long> abilityExtDefaultIds);
	/**
	 * <p>Title: queryByCond</p>
	 * <p>Description: 条件查询（所有属性不为空的条件都要满足）</p>
	 * @param abilityExtDefault
	 * @return
	 */
	public List<AbilityExtDefaultPO> queryByCond(AbilityExtDefaultPO abilityExtDefault);
	/**
	 * <p>Title: queryByAbilityExtDefaultId</p>
	 * <p>Description: 只根据abilityExtDefaultId查询</p>
	 * @param abilityExtDefaultId
	 * @return
	 */
	public AbilityExtDefaultPO queryByAbilityExtDefaultId(@Param("abilityExtDefaultId") Long abilityExtDefaultId);
	/**
	 * <p>Title: updateAbilityExtDefaultByAbilityExtDefaultId</p>
	 * <p>Description: 字段全覆盖，</p>
	 * @param abilityExtDefault
	 * @return
	 */
	int updateAbilityExtDefaultByAbilityExtDefaultId(AbilityExtDefaultPO abilityExtDefault);
	/**
	 * <p>Title: deleteAbilityExtDefaultByAbilityExtDefaultId</p>
	 * <p>Description: 只根据abilityExtDefaultId删除</p>
	 * @param abilityExtDefaultId
	 * @return
	 */
	public int deleteAbilityExtDefaultByAbilityExtDefaultId(@Param("abilityExtDefaultId") Long abilityExtDefaultId);
	/**
	 * <p>Title: deleteAbilityExtDefaultByIds</p>
	 * <p>Description: 根据所有主键批量删除</p>
	 * @param abilityExtDefaultIds
	 * @return
	 */
	public int deleteAbilityExtDefaultByIds(@Param("keys") List<Long> abilityExtDefaultIds);
    /**
     * Matches on the owning abilityId rather than the primary key, so it can remove several rows.
     * Returns the count.
     */
    int deleteByAbilityId(@Param("abilityId")Long abilityId);

	/**
	 * The PO is the only argument, so the ability id used for matching is read from its
	 * properties, not from abilityExtDefaultId.
	 */
	int updateAbilityExtDefaultByAbilityId(AbilityExtDefaultPO abilityExtDefaultPO);
}
