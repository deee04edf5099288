package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityExtColumnPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for AbilityExtColumnPO. Batch methods bind their lists as "keys" or "records", and the
 * statements must use those names.
 */
public interface AbilityExtColumnMapper {
	/**
	 * <p>Title: insertSelective</p>
	 * <p>Description: </p>
	 * @param abilityExtColumn
	 * @return
	 */
	public Long insertSelective(AbilityExtColumnPO abilityExtColumn);
	/**
	 * <p>Title: insertRecords</p>
	 * <p>Description: </p>
	 * @param abilityExtColumns
	 * @return
	 */
	public int insertRecords(@Param("records") List<AbilityExtColumnPO> abilityExtColumns);
	/**
	 * <p>Title: queryLimitOne</p>
	 * <p>Description: 限制只查询一条东西</p>
	 * @param abilityExtColumn
	 * @return
	 */
	public AbilityExtColumnPO queryLimitOne(AbilityExtColumnPO abilityExtColumn);
	/**
	 * <p>Title: queryByAbilityExtColumnIds</p>
	 * <p>Description: 根据所有主键批量查询</p>
	 * @param abilityExtColumnIds
	 * @return
	 */
	public List<AbilityExtColumnPO> queryByAbilityExtColumnIds(@Param("keys") List<Long> abilityExtColumnIds);
	/**
	 * <p>Title: queryByCond</p>
	 * <p>Description: 条件查询（所有属性不为空的条件都要满足）</p>
	 * @param abilityExtColumn
	 * @return
	 */
	public List<AbilityExtColumnPO> queryByCond(AbilityExtColumnPO abilityExtColumn);
	/**
	 * <p>Title: queryByAbilityExtColumnId</p>
	 * <p>Description: 只根据abilityExtColumnId查询</p>
	 * @param abilityExtColumnId
	 * @return
	 */
	public AbilityExtColumnPO queryByAbilityExtColumnId(@Param("abilityExtColumnId") Long abilityExtColumnId);
	/**
	 * <p>Title: updateAbilityExtColumnByAbilityExtColumnId</p>
	 * <p>Description: 字段全覆盖，</p>
	 * @param abilityExtColumn
	 * @return
	 */
	int updateAbilityExtColumnByAbilityExtColumnId(AbilityExtColumnPO abilityExtColumn);

	/**
	 * Matches on ability id rather than on abilityExtColumnId, so several rows of one ability can
	 * change together and the count can exceed one.
	 */
	int updateAbilityExtColumnByAbilityId(AbilityExtColumnPO abilityExtColumn);
	/**
	 * <p>Title: deleteAbilityExtColumnByAbilityExtColumnId</p>
	 * <p>Description: 只根据abilityExtColumnId删除</p>
	 * @param abilityExtColumnId
	 * @return
	 */
	public int deleteAbilityExtColumnByAbilityExtColumnId(@Param("abilityExtColumnId") Long abilityExtColumnId);
	/**
	 * <p>Title: deleteAbilityExtColumnByIds</p>
	 * <p>Description: 根据所有主键批量删除</p>
	 * @param abilityExtColumnIds
	 * @return
	 */
	public int deleteAbilityExtColumnByIds(@Param("keys") List<Long> abilityExtColumnIds);

    /**
     * The void return means the caller cannot tell how many rows were removed. Zero matches is not
     * an error.
     */
    void deleteAbilityExtColumnByAbilityId(@Param("abilityId")Long abilityId);
}
