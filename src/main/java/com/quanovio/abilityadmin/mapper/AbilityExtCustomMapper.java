package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityExtCustomPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for AbilityExtCustomPO. Unlike the other ext mappers, it also deletes by provide
 * deployment.
 */
public interface AbilityExtCustomMapper {
	/**
	 * <p>Title: insertSelective</p>
	 * <p>Description: </p>
	 * @param abilityExtCustom
	 * @return
	 */
	public Long insertSelective(AbilityExtCustomPO abilityExtCustom);
	/**
	 * <p>Title: insertRecords</p>
	 * <p>Description: </p>
	 * @param abilityExtCustoms
	 * @return
	 */
	public int insertRecords(@Param("records") List<AbilityExtCustomPO> abilityExtCustoms);
	/**
	 * <p>Title: queryLimitOne</p>
	 * <p>Description: 限制只查询一条东西</p>
	 * @param abilityExtCustom
	 * @return
	 */
	public AbilityExtCustomPO queryLimitOne(AbilityExtCustomPO abilityExtCustom);
	/**
	 * <p>Title: queryByAbilityExtCustomIds</p>
	 * <p>Description: 根据所有主键批量查询</p>
	 * @param abilityExtCustomIds
	 * @return
	 */
	public List<AbilityExtCustomPO> queryByAbilityExtCustomIds(@Param("keys") List<Long> abilityExtCustomIds);
	/**
	 * <p>Title: queryByCond</p>
	 * <p>Description: 条件查询（所有属性不为空的条件都要满足）</p>
	 * @param abilityExtCustom
	 * @return
	 */
	public List<AbilityExtCustomPO> queryByCond(AbilityExtCustomPO abilityExtCustom);
	/**
	 * <p>Title: queryByAbilityExtCustomId</p>
	 * <p>Description: 只根据abilityExtCustomId查询</p>
	 * @param abilityExtCustomId
	 * @return
	 */
	public AbilityExtCustomPO queryByAbilityExtCustomId(@Param("abilityExtCustomId") Long abilityExtCustomId);
	/**
	 * <p>Title: updateAbilityExtCustomByAbilityExtCustomId</p>
	 * <p>Description: 字段全覆盖，</p>
	 * @param abilityExtCustom
	 * @return
	 */
	int updateAbilityExtCustomByAbilityExtCustomId(AbilityExtCustomPO abilityExtCustom);
	/**
	 * <p>Title: deleteAbilityExtCustomByAbilityExtCustomId</p>
	 * <p>Description: 只根据abilityExtCustomId删除</p>
	 * @param abilityExtCustomId
	 * @return
	 */
	public int deleteAbilityExtCustomByAbilityExtCustomId(@Param("abilityExtCustomId") Long abilityExtCustomId);
	/**
	 * <p>Title: deleteAbilityExtCustomByIds</p>
	 * <p>Description: 根据所有主键批量删除</p>
	 * @param abilityExtCustomIds
	 * @return
	 */
	public int deleteAbilityExtCustomByIds(@Param("keys") List<Long> abilityExtCustomIds);

	/**
	 * Removes the custom ext rows of one provide deployment and returns the row count, 0 when none
	 * match.
	 */
	int deleteAbilityExtCustomByProvideDeployId(@Param("provideDeployId") Long provideDeployId);

    /**
     * This is the batch form of the delete above. Its list is bound as abilityProvideDeployIds,
     * not as "keys" like the other batch deletes.
     */
    int deleteByProvideDeployIds(@Param("abilityProvideDeployIds") List<Long> abilityProvideDeployIds);
}
