package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.importmdp.QryMdpServiceLayoutReqBO;
import com.quanovio.abilityadmin.ability.model.bo.importmdp.QryMdpServiceLayoutRspBO;
import com.quanovio.abilityadmin.ability.model.bo.importmdp.QryMdpServiceMethodListReqBO;

/**
 * @Description: MDP导入服务接口
 */
public interface ImportMdpService {

    /**
     * 查询MDP服务层接口
     */
    QryMdpServiceLayoutRspBO qryMdpServiceLayout(QryMdpServiceLayoutReqBO reqBO);

    /**
     * 查询某服务层的所有服务方法接口
     */
    String qryMdpServiceMethodList(QryMdpServiceMethodListReqBO reqBO);
}
