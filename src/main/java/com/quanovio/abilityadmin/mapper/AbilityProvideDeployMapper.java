/*
 * Accesses AbilityProvideDeployPO rows through MyBatis and also returns joined shapes:
 * AbilityProvideDeployWithExtCustomAndRegionBO rows, deploy scopes for HTTP, Dubbo and HSF, and
 * cluster scopes. It updates and reads a deployment status keyed by the trace id carried in
 * DeployCallBackBO. It also queries and removes rows by lists of ability app ids.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.ability.model.bo.AbilityProvideDeployWithExtCustomAndRegionBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.DeployCallBackBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityProvideDeployClusterBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base.AbilityProvideDeployBO;
import com.quanovio.abilityadmin.app.model.bo.AppUnbindAbilityRspBO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDeployPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AbilityProvideDeployMapper {

    /**
     * Returns int rather than Long; for an insert statement MyBatis returns the affected-row
     * count.
     */
    int insertSelective(AbilityProvideDeployPO abilityProvideDeployPO);

    int insertRecords(@Param("records") List<AbilityProvideDeployPO> list);

    AbilityProvideDeployPO queryLimitOne(AbilityProvideDeployPO abilityProvideDeployPO);

    List<AbilityProvideDeployPO> queryByProvideDeployIds(@Param("keys") List<Long> list);

    List<AbilityProvideDeployPO> queryByClusterId(@Param("clusterId")Long clusterId);

    List<AbilityProvideDeployPO> queryByCond(AbilityProvideDeployPO abilityProvideDeployPO);

    List<AbilityProvideDeployPO> queryClustersByAbilityId(@Param("abilityId") Long abilityId);

    /**
     * Takes the whole AppUnbindAbilityRspBO, so the statement reads the properties it needs from
     * that object by name instead of receiving a bare abilityId.
     */
    List<AbilityProvideDeployPO> queryClustersByAbilityId1(AppUnbindAbilityRspBO appUnbindAbilityRsp);

    AbilityProvideDeployPO queryByProvideDeployId(@Param("provideDeployId") Long id);

    int updateAbilityProvideDeployByProvideDeployId(AbilityProvideDeployPO record);

    int deleteAbilityProvideDeployByProvideDeployId(@Param("provideDeployId") Long id);

    int deleteAbilityProvideDeployByIds(@Param("keys") List<Long> list);

    List<AbilityProvideDeployWithExtCustomAndRegionBO> queryAbilityProvideDeployWithAbilityExtCustomPOByAbilityId(@Param("abilityId") Long abilityId);

    /**
     * The three scope queries share one argument order. The fourth argument is referenced by the
     * statement as provideDeployId, whatever its Java name.
     */
    List<AbilityProvideDeployBO> getHttpDeployScope(@Param("hirerId") Long hirerId, @Param("abilityEname") String abilityEname, @Param("abilityVersion") String abilityVersion, @Param("provideDeployId") Long clusterId);

    List<AbilityProvideDeployBO> getDubboDeployScope(@Param("hirerId") Long hirerId, @Param("abilityEname") String abilityEname, @Param("abilityVersion") String abilityVersion, @Param("provideDeployId") Long clusterId);

    List<AbilityProvideDeployBO> getHsfDeployScope(@Param("hirerId") Long hirerId, @Param("abilityEname") String abilityEname, @Param("abilityVersion") String abilityVersion, @Param("provideDeployId") Long clusterId);

    int deleteByAbilityAppIds(@Param("abilityAppIdList") List<Long> id);

    List<AbilityProvideDeployPO> queryByabilityAppIds(@Param("abilityAppIdList") List<Long> abilityAppIdList);

    /**
     * The int is the affected-row count, so zero means no row matched the callback.
     */
    int updateDeployStatusByTraceId(DeployCallBackBO deployCallBack);

    /**
     * Single String result: MyBatis returns null when no row matches and throws if several do.
     */
    String queryDeployStatusByTraceId(DeployCallBackBO deployCallBackBO);

    List<QryAbilityProvideDeployClusterBO> getClusterDeployScope(@Param("hirerId") Long hirerId, @Param("abilityEname") String abilityEname, @Param("abilityVersion") String abilityVersion);
}
