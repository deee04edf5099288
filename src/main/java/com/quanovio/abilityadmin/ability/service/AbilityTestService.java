package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.AbilityTestFormatTemplateReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityTestRequestBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityTypeReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryTestAbilityParameterTemplateReqBO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.AbilityHeadBO;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.List;
import java.util.Map;

/**
 * 服务能力在线测试服务
 *
 */
public interface AbilityTestService {


    /**
     * 查询集群类型
     * @param reqBO
     * @return
     */
    List<OptionGenerRspBO<String,Long>> qryClusterType(QryAbilityTypeReqBO reqBO) throws ZTBusinessException;

    /**
     * 查询订阅类型
     * @param reqBO
     * @return
     */
    List<OptionGenerRspBO<String,String>> qrySubscribeType(QryAbilityTypeReqBO reqBO);

    /**
     * 查询极点类型
     * @return
     */
    List<OptionGenerRspBO<String,Integer>> qryProMockType();

    /**
     * 查询 订阅地址
     * @param reqBO
     * @return
     */
    Map<String, String> generatePath(QryAbilityTypeReqBO reqBO);

    /**
     * 查找签入/签出的服务能力的测试路径
     * @param reqBO
     * @return
     */
    Map<String, String> generateAbilityPath(QryAbilityTypeReqBO reqBO);

    /**
     * 测试模板更新
     * @param reqBO
     * @return
     */
    RspBO updateParameter(QryTestAbilityParameterTemplateReqBO reqBO);

    /**
     * web 端head 生成
     * @param reqBO
     * @return
     */
    List<AbilityHeadBO> generateWebHead(QryAbilityTypeReqBO reqBO);

    /**
     * 服务能力详情网络调用
     * @param reqBO
     * @return
     */
    RspBO webRequest(AbilityTestRequestBO reqBO);

    /**
     * 生成服务能力请求体
     * @param reqBO
     * @return
     */
    RspBO formatParamTemplate(AbilityTestFormatTemplateReqBO reqBO);

}
