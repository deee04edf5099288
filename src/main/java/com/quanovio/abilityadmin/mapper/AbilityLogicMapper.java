package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityLogicPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for AbilityLogicPO. It has no primary-key lookup; rows are reached by condition or by
 * abilityId.
 */
public interface AbilityLogicMapper {
	/**
	 * <p>Title: insertRecords</p>
	 * <p>Description: </p>
	 * @param abilityLogic
	 * @return
	 */
	public int insertRecords(@Param("records") List<AbilityLogicPO> abilityLogic);
	/**
	 * <p>Title: queryLimitOne</p>
	 * <p>Description: 限制只查询一条东西</p>
	 * @param abilityLogic
	 * @return
	 */
	public AbilityLogicPO queryLimitOne(AbilityLogicPO abilityLogic);
	/**
	 * <p>Title: queryByCond</p>
	 * <p>Description: 条件查询（所有属性不为空的条件都要满足）</p>
	 * @param abilityLogic
	 * @return
	 */
	public List<AbilityLogicPO> queryByCond(AbilityLogicPO abilityLogic);

	/**
	 * Returns as a Long what MyBatis reports for one insert.
	 */
	Long insertSelective(AbilityLogicPO abilityLogicPO);

	void deleteLogicScriptByAbilityId(@Param("abilityId")Long abilityId);

	/**
	 * AbilityMapper declares a modLogic with the same parameters. Each is bound to its own
	 * mapper's statement.
	 */
	void modLogic(@Param("abilityId")Long abilityId, @Param("logicScript")String logicScript);
}
