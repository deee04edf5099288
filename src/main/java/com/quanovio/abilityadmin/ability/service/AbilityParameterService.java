package com.quanovio.abilityadmin.ability.service;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterFormatReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterFormatRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterTemplateReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterTemplateRspBO;
import com.quanovio.piscesplatform.model.bo.InsertTaskReqBo;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.List;
import java.util.Map;

/**
 * 服务能力参数服务
 *
 */
public interface AbilityParameterService {

    /**
     * 查询服务能力参数
     * @param qryAbilityParameterReqBO
     * @return
     */
    QryAbilityParameterRspBO abilityParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO);

    /**
     *  批量获取参数模板
     * @param insertTaskReqBo
     * @return
     */
    Map<String, Map<String, JSONObject>> getDocxTemplate(InsertTaskReqBo insertTaskReqBo);


    /**
     *  模板导出
     * @param insertTaskReqBo
     * @return
     */
    List<QryAbilityParameterRspBO> abilityParameterList(InsertTaskReqBo insertTaskReqBo);

    /**
     * 检查服务能力id对应的任务
     * @param abilityId 服务能力id
     * @return rspBo
     */
    RspBO checkTaskWithAbilityId(Long abilityId);


    /**
     * 修改api参数
     *
     * @param qryAbilityParameterReqBO
     */
    void modReqParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO);

    /**
     * 修改目标参数(目标响应参数)
     *
     * @param qryAbilityParameterReqBO
     */
    void modTargetRspParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO);

    /**
     * 修改目标参数
     *
     * @param qryAbilityParameterReqBO
     */
    void modTargetReqParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO);

    /**
     * 修改api响应
     *
     * @param qryAbilityParameterReqBO
     */
    void modRspParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO);

    /**
     * 修改WsdlUrl
     *
     * @param qryAbilityParameterReqBO
     */
    void modWsdlParameter(QryAbilityParameterReqBO qryAbilityParameterReqBO);

    /**
     * 参数对象模板管理
     */
    QryAbilityParameterTemplateRspBO parameterTemplate(QryAbilityParameterTemplateReqBO qryAbilityParameterTemplateReqBO);

    /**
     * 查询参数项类型
     *
     * @param qryAbilityParameterTemplateReqBO
     * @return
     */
    List<OptionGenerRspBO<String, Integer>> paramType(QryAbilityParameterTemplateReqBO qryAbilityParameterTemplateReqBO);

    /**
     * 查询参数项格式
     *
     * @param qryAbilityParameterFormatReqBO
     * @return
     */
    RspBO<QryAbilityParameterFormatRspBO> paramFormat(QryAbilityParameterFormatReqBO qryAbilityParameterFormatReqBO);
}
