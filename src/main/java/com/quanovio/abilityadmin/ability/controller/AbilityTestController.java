/*
 * Serves the ability-testing endpoints under the configured ability context path. Each handler
 * logs the incoming body, checks that its required fields are present, passes the request to
 * AbilityTestService and logs what it returns. A missing field throws a ZTBusinessException before
 * the service is called. Most handlers wrap the service result in RspBO.success. updateParameter,
 * webRequest and formatParamTemplate instead return an RspBO built by the service, so the service
 * decides whether those calls succeed or fail. The handlers share only the injected service and
 * the static logger.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.AbilityTestFormatTemplateReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityTestRequestBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityTypeReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryTestAbilityParameterTemplateReqBO;
import com.quanovio.abilityadmin.ability.service.AbilityTestService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.RspBO;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 能力测试 controller
 */
@RestController
@RequestMapping("${ability.context}/abilityTest")
public class AbilityTestController {

    /**
     * One logger for all handlers. Input and output are logged at debug level everywhere except
     * formatParamTemplate, which logs at info.
     */
    private static Logger log = LogManager.getLogger(AbilityTestController.class);

    @Resource
    AbilityTestService abilityTestService;

    @PostMapping("/qryClusterType")
    @BusiResponseBody
    public RspBO qryClusterType(@RequestBody QryAbilityTypeReqBO qryAbilityTypeReqBO){
        log.debug("》》》》》》入参：{}" ,qryAbilityTypeReqBO);
        // StringUtils.isEmpty treats null and "" as empty, so a whitespace-only abilityId still
        // passes this check.
        if(StringUtils.isEmpty(qryAbilityTypeReqBO.getAbilityId())){
            throw new ZTBusinessException("未指定能力");
        }
        // The service's return value is wrapped as a success payload; if the service throws, the
        // exception propagates instead of producing an error RspBO here.
        RspBO rspBO = RspBO.success(abilityTestService.qryClusterType(qryAbilityTypeReqBO));
        log.debug("《《《《《《出参：{}" ,rspBO);
        return rspBO;
    }

    @PostMapping("/qrySubscribeType")
    @BusiResponseBody
    public RspBO qrySubscribeType(@RequestBody QryAbilityTypeReqBO qryAbilityTypeReqBO){
        log.debug("》》》》》》入参：{}" ,qryAbilityTypeReqBO);
        if(StringUtils.isEmpty(qryAbilityTypeReqBO.getAbilityId())){
            throw new ZTBusinessException("未指定能力");
        }
        RspBO rspBO = RspBO.success(abilityTestService.qrySubscribeType(qryAbilityTypeReqBO));
        log.debug("《《《《《《出参：{}" ,rspBO);
        return rspBO;
    }

    @PostMapping("/qryRequestType")
    @BusiResponseBody
    public RspBO qryRequestType(@RequestBody QryAbilityTypeReqBO qryAbilityTypeReqBO){
        log.debug("》》》》》》入参：{}" ,qryAbilityTypeReqBO);
        if(StringUtils.isEmpty(qryAbilityTypeReqBO.getAbilityId())){
            throw new ZTBusinessException("未指定能力");
        }
        // abilityId is required, but qryProMockType takes no argument, so every ability with a
        // non-empty id gets the same result.
        RspBO rspBO = RspBO.success(abilityTestService.qryProMockType());
        log.debug("《《《《《《出参：{}" ,rspBO);
        return rspBO;
    }

    @PostMapping("/generatePath")
    @BusiResponseBody
    public RspBO generatePath(@RequestBody QryAbilityTypeReqBO qryAbilityTypeReqBO){
        log.debug("》》》》》》入参：{}" ,qryAbilityTypeReqBO);
        if(StringUtils.isEmpty(qryAbilityTypeReqBO.getAbilityId())){
            throw new ZTBusinessException("未指定能力");
        }
        RspBO rspBO = RspBO.success(abilityTestService.generatePath(qryAbilityTypeReqBO));
        log.debug("《《《《《《出参：{}" ,rspBO);
        return rspBO;
    }

    @PostMapping("/updateParameter")
    @BusiResponseBody
    public RspBO updateParameter(@RequestBody QryTestAbilityParameterTemplateReqBO qryTestAbilityParameterTemplateReqBO){
        log.debug("》》》》》》入参：{}" ,qryTestAbilityParameterTemplateReqBO);
        if(StringUtils.isEmpty(qryTestAbilityParameterTemplateReqBO.getAbilityId())){
            throw new ZTBusinessException("未指定能力");
        }
        // The service builds the whole RspBO here, including its success or failure state, rather
        // than returning a payload to wrap.
        RspBO rspBO = abilityTestService.updateParameter(qryTestAbilityParameterTemplateReqBO);
        log.debug("《《《《《《出参：{}" ,rspBO);
        return rspBO;
    }

    @PostMapping("/generateWebHead")
    @BusiResponseBody
    public RspBO generateWebHead(@RequestBody QryAbilityTypeReqBO qryAbilityTypeReqBO){
        log.debug("》》》》》》入参：{}" ,qryAbilityTypeReqBO);
        if(StringUtils.isEmpty(qryAbilityTypeReqBO.getAbilityId())){
            throw new ZTBusinessException("未指定能力");
        }
        // The checks run in order and stop at the first failure. For example, a body missing both
        // appId and clusterId reports 未指定应用, not 未指定集群.
        if(StringUtils.isEmpty(qryAbilityTypeReqBO.getAppId())){
            throw new ZTBusinessException("未指定应用");
        }
        if(StringUtils.isEmpty(qryAbilityTypeReqBO.getClusterId())){
            throw new ZTBusinessException("未指定集群");
        }
        if(StringUtils.isEmpty(qryAbilityTypeReqBO.getParamType())){
            throw new ZTBusinessException("未指定请求协议");
        }
        RspBO rspBO = RspBO.success(abilityTestService.generateWebHead(qryAbilityTypeReqBO));
        log.debug("《《《《《《出参：{}" ,rspBO);
        return rspBO;
    }

    @PostMapping("/webRequest")
    @BusiResponseBody
    public RspBO webRequest(@RequestBody AbilityTestRequestBO abilityTestRequestBO){
        log.debug("》》》》》》入参：{}" ,abilityTestRequestBO);
        // Unlike generateWebHead, appId is not required here. The request must instead carry a
        // path, a request method and a request template.
        if(StringUtils.isEmpty(abilityTestRequestBO.getAbilityId())){
            throw new ZTBusinessException("未指定能力");
        }
        if(StringUtils.isEmpty(abilityTestRequestBO.getClusterId())){
            throw new ZTBusinessException("未指定集群");
        }
        if(StringUtils.isEmpty(abilityTestRequestBO.getParamType())){
            throw new ZTBusinessException("未指定请求协议");
        }
        if(StringUtils.isEmpty(abilityTestRequestBO.getPath())){
            throw new ZTBusinessException("未指定请求路径");
        }
        if(StringUtils.isEmpty(abilityTestRequestBO.getRequestType())){
            throw new ZTBusinessException("未指定请求方式");
        }
        if(StringUtils.isEmpty(abilityTestRequestBO.getReqTemplate())){
            throw new ZTBusinessException("未指定请求报文");
        }

        // The response object comes straight from the service, so a failed outbound request is
        // reported in whatever form the service chooses.
        RspBO rspBO = abilityTestService.webRequest(abilityTestRequestBO);
        log.debug("《《《《《《出参：{}" ,rspBO);
        return rspBO;
    }
    @RequestMapping("/formatParamTemplate")
    @BusiResponseBody
    public RspBO formatParamTemplate(@RequestBody AbilityTestFormatTemplateReqBO abilityTestFormatTemplateReqBO) {
        log.info("》》》》》》入参：{}" ,abilityTestFormatTemplateReqBO);
        if(StringUtils.isEmpty(abilityTestFormatTemplateReqBO.getParamType())){
            throw new ZTBusinessException("未指定请求协议");
        }
        RspBO rspBO = abilityTestService.formatParamTemplate(abilityTestFormatTemplateReqBO);
        log.info("《《《《《《出参：{}" ,rspBO);
        return rspBO;

    }
}
