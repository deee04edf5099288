package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityListReqBO;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.PluginAbilityListPO;
import com.quanovio.abilityadmin.model.po.PluginsPO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginAbilityListReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginBindAbilityRspBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginReqsBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginsReqBO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Method names are the statement ids and must match exactly, capitals included (BindAbility,
 * UnBindAbility, queryAbility1). Some methods return BOs and plugin lists directly instead of
 * AbilityPO.
 */
public interface AbilityMapper {
	/**
	 * <p>Title: insertSelective</p>
	 * <p>Description: </p>
	 * @param ability
	 * @return
	 */
	public Long insertSelective(AbilityPO ability);
	/**
	 * <p>Title: insertRecords</p>
	 * <p>Description: </p>
	 * @param abilities
	 * @return
	 */
	public int insertRecords(@Param("records") List<AbilityPO> abilities);
	/**
	 * <p>Title: queryLimitOne</p>
	 * <p>Description: 限制只查询一条东西</p>
	 * @param ability
	 * @return
	 */
	public AbilityPO queryLimitOne(AbilityPO ability);
	/**
	 * <p>Title: queryByAbilityIds</p>
	 * <p>Description: 根据所有主键批量查询</p>
	 * @param abilityIds
	 * @return
	 */
	public List<AbilityPO> queryByAbilityIds(@Param("keys") List<Long> abilityIds);

	/**
	 * 通过能力英文名批量查询
	 * <p>Title: queryByAbilityEname</p>
	 * <p>Description: </p>
	 * @param keys
	 * @return
	 */
	public List<AbilityPO> queryByAbilityEname(@Param("keys") List<String> keys);

	/**
	 * <p>Title: queryByCond</p>
	 * <p>Description: 条件查询（所有属性不为空的条件都要满足）</p>
	 * @param ability
	 * @return
	 */
	public List<AbilityPO> queryByCond(AbilityPO ability);
	/**
	 * <p>Title: queryByAbilityId</p>
	 * <p>Description: 只根据abilityId查询</p>
	 * @param abilityId
	 * @return
	 */
	public AbilityPO queryByAbilityId(@Param("abilityId") Long abilityId);
	/**
	 * <p>Title: updateAbilityByAbilityId</p>
	 * <p>Description: 字段全覆盖，</p>
	 * @param ability
	 * @return
	 */
	int updateAbilityByAbilityId(AbilityPO ability);
	/**
	 * <p>Title: deleteAbilityByAbilityId</p>
	 * <p>Description: 只根据abilityId删除</p>
	 * @param abilityId
	 * @return
	 */
	public int deleteAbilityByAbilityId(@Param("abilityId") Long abilityId);
	/**
	 * <p>Title: deleteAbilityByIds</p>
	 * <p>Description: 根据所有主键批量删除</p>
	 * @param abilityIds
	 * @return
	 */
	public int deleteAbilityByIds(@Param("keys") List<Long> abilityIds);

	/**
	 * <p>Title: queryAbilityList</p>
	 * <p>Description:</p>
	 * @param qryAbilityListReqBO
	 * @return
	 */
	public List<AbilityPO> queryAbilityList(QryAbilityListReqBO qryAbilityListReqBO);

	/**
	 * <p>Title: queryAbilityWithProvideDeployByAbilityId</p>
	 * <p>Description:</p>
	 * @param abilityId
	 * @return
	 */
	public AbilityPO queryAbilityWithProvideDeployByAbilityId(Long abilityId);

	/**
	 * <p>Title: queryAbilityRspByAbilityId</p>
	 * <p>Description:</p>
	 * @param abilityId
	 * @return
	 */
	public AbilityDetailRspBO queryAbilityRspByAbilityId(@Param("abilityId") Long abilityId);


	/**
	 * <p>Title: queryAbilityWithExtByAbilityId</p>
	 * <p>Description:</p>
	 * @param abilityId
	 * @return
	 */
	public AbilityPO queryAbilityWithExtByAbilityId(Long abilityId);

	// 修改逻辑
	void modLogic(@Param("abilityId") Long abilityId, @Param("logicScript") String logicScript);

	/**
	 * Single-result lookup by provide deployment id. MyBatis throws if more than one ability
	 * matches and returns null if none does.
	 */
	AbilityPO queryByProvideDeployId(@Param("provideDeployId") Long provideDeployId);


    /**
     * Takes the same request type as queryAbilityList. Which abilities are returned is decided by
     * this statement's own SQL.
     */
    List<AbilityPO> queryAbilityListTmp(QryAbilityListReqBO qryAbilityListReq);

	/**
	 * Same request type again. The filtering for unsubscribed abilities lives in its own
	 * statement.
	 */
	List<AbilityPO> queryAbilityListUnsubscribe(QryAbilityListReqBO qryAbilityListReq);

	/**
	 * <p>Title: selectByAbilityAndVersion</p>
	 * <p>Description: 查询是否有相同版本的主能力,返回版本数</p>
	 * @param abilityEname
	 * @return
	 */
	Integer selectByAbilityAndVersion(@Param("abilityEname")String abilityEname,@Param("abilityVersion")String abilityVersion,@Param("hirerId")Long hirerId);

    /**
     * 绑定插件
     * @param pluginsReqBO
     * @return
     */
    List<PluginsPO> BindAbility(PluginsReqBO pluginsReqBO);

	/**
	 * 解绑插件
	 * @param ids
	 * @return
	 */
	List<PluginsPO> UnBindAbility(@Param("abilityId") List<Long> ids);

	/**
	 * 查询插件绑定情况
	 * @param pluginAbilityListReqBO
	 * @return
	 */
	List<PluginAbilityListPO> queryAbility(PluginAbilityListReqBO pluginAbilityListReqBO);

	/**
	 * 查询插件绑定情况（全量）
	 * @param pluginAbilityListReqBO
	 * @return
	 */
	List<PluginAbilityListPO> queryAbility1(PluginAbilityListReqBO pluginAbilityListReqBO);

	/**
	 * 查询集群
	 * @param pluginReqs
	 * @return
	 */
	List<PluginBindAbilityRspBO> queryCluster(PluginReqsBO pluginReqs);

}
