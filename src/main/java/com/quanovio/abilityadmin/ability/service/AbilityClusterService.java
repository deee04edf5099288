/*
 * Declares the cluster-binding operations of an ability: a list lookup by ability ID, and two
 * save-or-update calls sharing one request type, one for default and one for custom-protocol
 * extensions.
 */
package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.QryAbilityClusterReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityClusterRspBO;

import java.util.List;

public interface AbilityClusterService {


    /**
     * 查询服务能力绑定的集群列表
     * @param abilityId
     * @return
     */
    List<QryAbilityClusterRspBO> queryAbilityClusterList(Long abilityId);


    /**
     *  保存或修改绑定集群
     * @param reqBO
     */
    void setAbilityExtDefault(QryAbilityClusterReqBO reqBO);


    /**
     * 保存或修改自定义协议绑定集群
     * @param reqBO
     */
    void setAbilityExtCustom(QryAbilityClusterReqBO reqBO);

}
