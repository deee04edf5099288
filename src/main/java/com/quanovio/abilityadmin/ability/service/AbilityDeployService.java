package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.AbilityDeployReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityRegionReqBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.DeployCallBackBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployAllReqBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployNewRspBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployReqBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployRspBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy.SaveAbilityDeployReqBO;
import com.quanovio.abilityadmin.ability.model.bo.protocal.AbilityDeployRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.List;
import java.util.Map;

/**
 * 服务能力部署接口
 *
 */
public interface AbilityDeployService {

    /**
     * 根据服务能力ID查询部署范围
     * @param reqBO
     * @return
     */
    List<QryAbilityDeployNewRspBO> deployScope(QryAbilityDeployReqBO reqBO);
    /**
     * 根据服务能力ID查询部署范围
     * @param reqBO
     * @return
     */
    List<QryAbilityDeployNewRspBO> deployScopeAll(QryAbilityDeployAllReqBO reqBO);

    /**
     * 根据服务能力ID和范围查询部署详细信息
     * @param reqBO
     * @return
     */
    QryAbilityDeployRspBO deployDetail(QryAbilityDeployReqBO reqBO);

    /**
     * 部署服务能力
     * @param reqBO deployScope 1环境，2区域，3集群
     *              deployType 1服务能力，2子服务部署，3首尾地址部署
     * @return
     */
    AbilityDeployRspBO deploy(AbilityDeployReqBO reqBO);

    /**
     * 批量部署服务能力
     */
    RspBO deployBatch(AbilityDetailReqBO reqBO);



    /**
     * 取消部署
     * @param reqBO deployScope 1环境，2区域，3集群
     *              deployType 1服务能力，2子服务部署，3首尾地址部署
     * @return
     */
    AbilityDeployRspBO cancelDeploy(AbilityDeployReqBO reqBO);

    /**
     * 增加解绑集群
     * @param reqBO
     */
    void addAbilityDeploy(SaveAbilityDeployReqBO reqBO);

    /**
     * 服务能力解绑区域
     * @param reqBOS
     * @return
     */
    RspBO AbilityUnbindRegion(List<AbilityRegionReqBO> reqBOS);


    /**
     * 删除集群
     * @param reqBO
     */
    void delAbilityDeploy( SaveAbilityDeployReqBO reqBO);

    /**
     * 重置部署态
     */
    void resetAbilityDeploy(SaveAbilityDeployReqBO reqBO);

    /**
     * 解绑后修改部署表
     * @param reqBO
     */
    void modAbilityDeploy(SaveAbilityDeployReqBO reqBO);

    /**
     * PISCES平台回调部署信息
     *
     * @param deployCallBackBO
     */
    void deployCallBack(DeployCallBackBO deployCallBackBO);

    /**
     *   查询服务能力关联的集群配额
     * @param abilityId
     * @return
     */
    RspBO<List<Map<String, Object>>> queryClustersByAbilityId(Long abilityId);

    /**
     * 服务能力签出
     * @param reqBO
     * @return
     */
    RspBO<String> checkOutAbilityDeploy(QryAbilityDeployReqBO reqBO);

    /**
     * 服务能力签入
     * @param reqBO
     * @return
     */
    RspBO<String> checkInAbilityDeploy(QryAbilityDeployReqBO reqBO);

}
