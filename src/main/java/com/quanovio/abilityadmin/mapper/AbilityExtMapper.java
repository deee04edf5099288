package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityExtPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for AbilityExtPO, keyed by abilityExtId, with extra lookup and delete by abilityId.
 */
public interface AbilityExtMapper {
	/**
	 * <p>Title: insertSelective</p>
	 * <p>Description: </p>
	 * @param abilityExt
	 * @return
	 */
	public Long insertSelective(AbilityExtPO abilityExt);
	/**
	 * <p>Title: insertRecords</p>
	 * <p>Description: </p>
	 * @param abilityExts
	 * @return
	 */
	public int insertRecords(@Param("records") List<AbilityExtPO> abilityExts);
	/**
	 * <p>Title: queryLimitOne</p>
	 * <p>Description: 限制只查询一条东西</p>
	 * @param abilityExt
	 * @return
	 */
	public AbilityExtPO queryLimitOne(AbilityExtPO abilityExt);
	/**
	 * <p>Title: queryByAbilityExtIds</p>
	 * <p>Description: 根据所有主键批量查询</p>
	 * @param abilityExtIds
	 * @return
	 */
	public List<AbilityExtPO> queryByAbilityExtIds(@Param("keys") List<Long> abilityExtIds);
	/**
	 * <p>Title: queryByCond</p>
	 * <p>Description: 条件查询（所有属性不为空的条件都要满足）</p>
	 * @param abilityExt
	 * @return
	 */
	public List<AbilityExtPO> queryByCond(AbilityExtPO abilityExt);
	/**
	 * <p>Title: queryByAbilityExtId</p>
	 * <p>Description: 只根据abilityExtId查询</p>
	 * @param abilityExtId
	 * @return
	 */
	public AbilityExtPO queryByAbilityExtId(@Param("abilityExtId") Long abilityExtId);

	/**
	 * Single-object return: MyBatis throws TooManyResultsException if an ability has more than one
	 * ext row, and returns null if it has none.
	 */
	AbilityExtPO queryByAbilityId(@Param("abilityId")Long abilityId);

	/**
	 * <p>Title: updateAbilityExtByAbilityExtId</p>
	 * <p>Description: 字段全覆盖，</p>
	 * @param abilityExt
	 * @return
	 */
	int updateAbilityExtByAbilityExtId(AbilityExtPO abilityExt);
	/**
	 * <p>Title: deleteAbilityExtByAbilityExtId</p>
	 * <p>Description: 只根据abilityExtId删除</p>
	 * @param abilityExtId
	 * @return
	 */
	public int deleteAbilityExtByAbilityExtId(@Param("abilityExtId") Long abilityExtId);
	/**
	 * <p>Title: deleteAbilityExtByIds</p>
	 * <p>Description: 根据所有主键批量删除</p>
	 * @param abilityExtIds
	 * @return
	 */
	public int deleteAbilityExtByIds(@Param("keys") List<Long> abilityExtIds);

    /**
     * The void return means deletions are not counted, and zero matches passes silently.
     */
    void deleteByAbilityId(@Param("abilityId")Long abilityId);
}
