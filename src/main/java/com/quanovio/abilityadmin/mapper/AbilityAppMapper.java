package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityAppPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityAppMapper {
	/**
	 * <p>Title: insertSelective</p>
	 * <p>Description: </p>
	 * @param abilityApp
	 * @return
	 */
	public Long insertSelective(AbilityAppPO abilityApp);
	/**
	 * <p>Title: insertRecords</p>
	 * <p>Description: </p>
	 * @param abilityApps
	 * @return
	 */
	public int insertRecords(@Param("records") List<AbilityAppPO> abilityApps);
	/**
	 * <p>Title: queryLimitOne</p>
	 * <p>Description: 限制只查询一条东西</p>
	 * @param abilityApp
	 * @return
	 */
	public AbilityAppPO queryLimitOne(AbilityAppPO abilityApp);
	/**
	 * <p>Title: queryByAbilityAppIds</p>
	 * <p>Description: 根据所有主键批量查询</p>
	 * @param abilityAppIds
	 * @return
	 */
	public List<AbilityAppPO> queryByAbilityAppIds(@Param("keys") List<Long> abilityAppIds);
	/**
	 * <p>Title: queryByCond</p>
	 * <p>Description: 条件查询（所有属性不为空的条件都要满足）</p>
	 * @param abilityApp
	 * @return
	 */
	public List<AbilityAppPO> queryByCond(AbilityAppPO abilityApp);
	/**
	 * <p>Title: queryByCondBlurry</p>
	 * <p>Description: 模糊查询</p>
	 * @param abilityApp
	 * @return
	 */
	public List<AbilityAppPO> queryByCondBlurry(AbilityAppPO abilityApp);
	/**
	 * <p>Title: queryByAbilityAppId</p>
	 * <p>Description: 只根据abilityAppId查询</p>
	 * @param abilityAppId
	 * @return
	 */
	public AbilityAppPO queryByAbilityAppId(@Param("abilityAppId") Long abilityAppId);
	/**
	 * <p>Title: updateAbilityAppByAbilityAppId</p>
	 * <p>Description: 字段全覆盖，</p>
	 * @param abilityApp
	 * @return
	 */
	int updateAbilityAppByAbilityAppId(AbilityAppPO abilityApp);
	/**
	 * <p>Title: deleteAbilityAppByAbilityAppId</p>
	 * <p>Description: 只根据abilityAppId删除</p>
	 * @param abilityAppId
	 * @return
	 */
	public int deleteAbilityAppByAbilityAppId(@Param("abilityAppId") Long abilityAppId);
	/**
	 * <p>Title: deleteAbilityAppByIds</p>
	 * <p>Description: 根据所有主键批量删除</p>
	 * @param abilityAppIds
	 * @return
	 */
	public int deleteAbilityAppByIds(@Param("keys") List<Long> abilityAppIds);

	/**
	 * <p>Title: deleteAbilityAppByAppCodeAndHirerId</p>
	 * <p>Description: 根据appCode和hirerId删除</p>
	 * @param appCode
	 * @param hirerId
	 * @return
	 */
	int deleteAbilityAppByAppCodeAndHirerId(@Param("appCode") String appCode, @Param("hirerId") Long hirerId);
	/**
	 * <p>Title: findByDeployId</p>
	 * <p>Description: 根据部署Id查询消费方绑定</p>
	 * @param deployId
	 * @return
	 */
	public AbilityAppPO findByDeployId(@Param("provideDeployId") Long deployId);

	/**
	 * Deletes by the combination of abilityEname, hirerId and abilityVersion, and returns the
	 * number of rows removed (0 when none match).
	 */
	int deleteByAbility(@Param("abilityEname") String abilityEname,@Param("hirerId") Long hirerId,@Param("abilityVersion") String abilityVersion);

	int deleteAbilityAppByProvide(AbilityAppPO abilityAppPO);

	/**
	 * Returns one String, so the statement must yield at most one row. MyBatis throws
	 * TooManyResultsException on more and returns null on none.
	 */
	String selectByAbilityId(@Param("abilityId") Long abilityId);
}
