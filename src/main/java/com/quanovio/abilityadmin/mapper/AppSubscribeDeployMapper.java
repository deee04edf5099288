/*
 * Declares MyBatis statements for subscribe-deploy records: row and batch writes, lookups by id,
 * id list, ability-app ids or clusterId, and deletes by id, id list, ability-app id or a condition
 * object. Several queries turn request BOs into response BOs, giving subscribed and unsubscribed
 * views from the app side and from the ability side.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.ability.model.bo.DelAbilitySubscribeReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilitySubscribeReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilitySubscribeRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityTypeReqBO;
import com.quanovio.abilityadmin.app.model.bo.QryAppSubscribeReqBO;
import com.quanovio.abilityadmin.app.model.bo.QryAppSubscribeRspBO;
import com.quanovio.abilityadmin.model.po.AppSubscribeDeployPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AppSubscribeDeployMapper {


    Long insertSelective(AppSubscribeDeployPO appSubscribeDeployPO);


    int insertRecords(@Param("records") List<AppSubscribeDeployPO> records);


    //查询
    AppSubscribeDeployPO queryLimitOne(AppSubscribeDeployPO condition);

    List<AppSubscribeDeployPO> queryBySubscribeDeployIds(@Param("keys") List<Long> keys);

    /**
     * Bound as "abilityAppIdList", not as "keys" like the other id-list methods here.
     */
    List<AppSubscribeDeployPO> queryByabilityAppIds(@Param("abilityAppIdList") List<Long> abilityAppIdList);

    List<AppSubscribeDeployPO> queryByClusterId(@Param("clusterId")Long clusterId);

    List<AppSubscribeDeployPO> queryByCond(AppSubscribeDeployPO condition);


    /**
     * 返回 可查询结果
     * @param subscribeDeployId
     * @return
     */
    AppSubscribeDeployPO queryBySubscribeDeployId(@Param("subscribeDeployId") Long subscribeDeployId);



    int updateAppSubscribeDeployBySubscribeDeployId(AppSubscribeDeployPO appSubscribeDeployPO);

    int deleteAppSubscribeDeployBySubscribeDeployId(@Param("subscribeDeployId") Long subscribeDeployId);

    int deleteAppSubscribeDeployByIds(@Param("keys") List<Long> keys);


    List<QryAppSubscribeRspBO> queryAppSubscribePageByCond(QryAppSubscribeReqBO qryAppSubscribeReqBO);

    /**
     * Takes the same request type as queryAppSubscribePageByCond; only the SQL tells the
     * subscribed and unsubscribed results apart.
     */
    List<QryAppSubscribeRspBO> queryAppUnSubscribePageByCond(QryAppSubscribeReqBO qryAppSubscribeReqBO);

    /**
     * Whatever the method name says, rows are matched by the value bound as "abilityAppId".
     */
    int deleteAppSubscribeDeployByRegionId(@Param("abilityAppId")Long abilityAppId);

    /**
     * Rows to delete are chosen by the properties of the request BO, and the count says how many
     * were removed.
     */
    int deleteAppSubscribeDeployByCond(DelAbilitySubscribeReqBO delAbilitySubscribeReqBO);

    List<QryAbilitySubscribeRspBO> queryAbilitySubscribePageByCond(QryAbilitySubscribeReqBO qryAbilitySubscribeReqBO);

    List<QryAbilitySubscribeRspBO> qryAbilityUnSubscribeListPageByCond(QryAbilitySubscribeReqBO qryAbilitySubscribeReqBO);


    List<QryAbilitySubscribeRspBO> queryAbilitySubscribeTest(QryAbilityTypeReqBO qryAbilityTypeReqBO);
}
