/*
 * Exposes the ability-management HTTP endpoints under the path taken from the ability.context
 * property plus /abilityDetail. Each handler binds a JSON request body and checks the fields it
 * needs. It then hands the request to AbilityDetailService, or to AbilityToVegaService for the two
 * toVega routes, and returns an RspBO. Add, submit and modify share one validation sequence:
 * inputProtocal must be present, its value selects either the wsdl or the JSON schema field set,
 * and appCodeSource and abilityType can each add more required fields. Most handlers wrap the
 * service call in debug logs of the request and the response.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.AbilityAddReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityModifyReqBO;
import com.quanovio.abilityadmin.ability.model.bo.CurlImportReqBO;
import com.quanovio.abilityadmin.ability.service.AbilityDetailService;
import com.quanovio.abilityadmin.ability.service.AbilityToVegaService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/abilityDetail")
public class AbilityDetailController {

    /**
     * Shared by the handlers for their entry and exit debug lines; the {} placeholder is filled
     * with the request or response object only when debug logging is enabled.
     */
    private static Logger logger = LogManager.getLogger(AbilityDetailController.class);

    /**
     * Used by every handler except the two toVega routes.
     */
    @Resource
    AbilityDetailService abilityDetailService;

    /**
     * Only the toVega check-in and check-out routes call this service.
     */
    @Autowired
    private AbilityToVegaService abilityToVegaService;

    @RequestMapping(value = "/toVega/checkIn")
    @BusiResponseBody
    public RspBO toVegaCheckIn(@RequestBody AbilityDetailReqBO abilityDetailReqBO) {
        // abilityId is the only field checked by name, and only that id is passed on, so this
        // route ignores every other field of the request.
        ValidBatchUtils.isNotEmpty(abilityDetailReqBO, new String[]{"abilityId"});
        return abilityToVegaService.checkIn(abilityDetailReqBO.getAbilityId());
    }

    @RequestMapping(value = "/toVega/checkOut")
    @BusiResponseBody
    public RspBO toVegaCheckOut(@RequestBody AbilityDetailReqBO abilityDetailReqBO) {
        // Same single-id check as the toVega check-in; the other service's check-out result is
        // returned unchanged.
        ValidBatchUtils.isNotEmpty(abilityDetailReqBO, new String[]{"abilityId"});
        return abilityToVegaService.checkOut(abilityDetailReqBO.getAbilityId());
    }

    @RequestMapping(value = "/qryAbilityInfo")
    @BusiResponseBody
    public RspBO qryAbilityInfo(@RequestBody AbilityDetailReqBO abilityDetailReqBO){
        // The whole request object goes to the service, so any further fields it reads are not
        // validated here.
        ValidBatchUtils.isNotEmpty(abilityDetailReqBO, new String[]{"abilityId"});
        return abilityDetailService.qryAbilityInfo(abilityDetailReqBO);
    }

    @RequestMapping(value = "/abilityModifyList")
    @BusiResponseBody
    public RspBO abilityModifyList(@RequestBody AbilityDetailReqBO abilityDetailReqBO){
        ValidBatchUtils.isNotEmpty(abilityDetailReqBO, new String[]{"abilityId"});
        return abilityDetailService.abilityModifyList(abilityDetailReqBO);
    }

    @RequestMapping(value = "/checkIn")
    @BusiResponseBody
    public RspBO checkIn(@RequestBody AbilityDetailReqBO abilityDetailReqBO) {
        logger.debug("》》》》》》入参：{}", abilityDetailReqBO);
        // A null or empty abilityId is rejected with a ZTBusinessException before the service is
        // reached, instead of going through the ValidBatchUtils check used by the routes above.
        if (StringUtils.isEmpty(abilityDetailReqBO.getAbilityId())) throw new ZTBusinessException("未指定需要修改的记录");
        // The service returns an affected count. A count of 0, meaning no record was updated,
        // becomes a business error, and any count of 1 or more gives a success with null data.
        Integer count = abilityDetailService.checkIn(abilityDetailReqBO.getAbilityId());
        if(count < 1) throw new ZTBusinessException("修改失败");
        RspBO rspBO = RspBO.success(null);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }
    @RequestMapping(value = "/checkOut")
    @BusiResponseBody
    public RspBO checkOut(@RequestBody AbilityDetailReqBO abilityDetailReqBO) {
        logger.debug("》》》》》》入参：{}", abilityDetailReqBO);
        if (StringUtils.isEmpty(abilityDetailReqBO.getAbilityId())) throw new ZTBusinessException("未指定需要修改的记录");
        // Same count rule as checkIn: fewer than 1 affected record throws, otherwise success with
        // null data.
        Integer count = abilityDetailService.checkOut(abilityDetailReqBO.getAbilityId());
        if(count < 1) throw new ZTBusinessException("修改失败");
        RspBO rspBO = RspBO.success(null);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }
    @RequestMapping(value = "/checkInBatch")
    @BusiResponseBody
    public RspBO checkInBatch(@RequestBody AbilityDetailReqBO abilityDetailReqBO) {
        logger.debug("》》》》》》入参：{}", abilityDetailReqBO);
        // A null or empty abilityIds list is rejected. Unlike the single-id routes, the service's
        // batch result becomes the response data.
        if (CollectionUtils.isEmpty(abilityDetailReqBO.getAbilityIds())) throw new ZTBusinessException("未指定需要修改的记录");
        RspBO rspBO = RspBO.success(abilityDetailService.checkInBatch(abilityDetailReqBO.getAbilityIds()));
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @RequestMapping(value = "/checkOutBatch")
    @BusiResponseBody
    public RspBO checkOutBatch(@RequestBody AbilityDetailReqBO abilityDetailReqBO) {
        logger.debug("》》》》》》入参：{}", abilityDetailReqBO);
        // Same list check as checkInBatch; the batch check-out result is returned as the data.
        if (CollectionUtils.isEmpty(abilityDetailReqBO.getAbilityIds())) throw new ZTBusinessException("未指定需要修改的记录");
        RspBO rspBO = RspBO.success(abilityDetailService.checkOutBatch(abilityDetailReqBO.getAbilityIds()));
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }


    @RequestMapping(value = "/delAbility")
    @BusiResponseBody
    public RspBO delAbility(@RequestBody AbilityDetailReqBO abilityDetailReqBO) {
        logger.debug("》》》》》》入参：{}", abilityDetailReqBO);
        // The service returns nothing that is checked here, so the response is a success whenever
        // the call completes without throwing.
        if (StringUtils.isEmpty(abilityDetailReqBO.getAbilityId())) throw new ZTBusinessException("未指定需要删除的记录");
        abilityDetailService.delAbility(abilityDetailReqBO.getAbilityId());
        RspBO rspBO = RspBO.success(null);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }


    @RequestMapping(value = "/addAbility")
    @BusiResponseBody
    public RspBO addAbility(@RequestBody AbilityAddReqBO abilityAddReqBO) {
        logger.debug("》》》》》》入参：{}", abilityAddReqBO);
        // This null check must run before the contains call below, which would otherwise throw a
        // NullPointerException when inputProtocal is missing.
        if (abilityAddReqBO.getInputProtocal() == null) {
            throw new ZTBusinessException("inputProtocal不能为空");
        }
        // A substring test selects the field set. For example, inputProtocal "ws" requires wsdl,
        // while "http" contains no "ws" and requires reqJsonschema and rspJsonschema instead. The
        // first eleven required names are identical in both branches.
        if (abilityAddReqBO.getInputProtocal().contains("ws")){
            ValidBatchUtils.isNotEmpty(abilityAddReqBO,
                    new String[]{"abilityName", "abilityEname", "abilityVersion",
                            "outputProtocal", "outputTransProtocal",
                            "isMessageCheck", "abilityType","appCodeSource",
                            "overtime","retryTime","appId","wsdl"
                    });
        } else {
            ValidBatchUtils.isNotEmpty(abilityAddReqBO,
                    new String[]{"abilityName", "abilityEname", "abilityVersion",
                            "outputProtocal", "outputTransProtocal",
                            "isMessageCheck", "abilityType","appCodeSource",
                            "overtime","retryTime","appId","reqJsonschema","rspJsonschema"
                    });
        }
        // Calling equals on the constant means a null appCodeSource just skips this rule; when the
        // source equals BODY, appCodePath is required as well.
        if (AdminConstants.AbilityAppCodeSource.BODY.equals(abilityAddReqBO.getAppCodeSource())) {
            ValidBatchUtils.isNotEmpty(abilityAddReqBO, new String[]{"appCodePath"});
        }
        // Combination abilities must also carry logicScript and subAbilityId.
        if(AdminConstants.AbilityType.COMBINATION.equals(abilityAddReqBO.getAbilityType())) {
            ValidBatchUtils.isNotEmpty(abilityAddReqBO, new String[]{"logicScript", "subAbilityId"});
        }
        RspBO rspBO = abilityDetailService.addAbility(abilityAddReqBO);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @RequestMapping(value = "/submitAbility")
    @BusiResponseBody
    public RspBO submitAbility(@RequestBody AbilityAddReqBO abilityAddReqBO) {
        // A request that already has an abilityId skips every check and even the entry log below,
        // and goes straight to the service. Only requests without an id go through the same
        // validation as addAbility.
        if(!StringUtils.isEmpty(abilityAddReqBO.getAbilityId())){
            return abilityDetailService.submitAbility(abilityAddReqBO);
        }
        logger.debug("》》》》》》入参：{}", abilityAddReqBO);
        if (abilityAddReqBO.getInputProtocal() == null) {
            throw new ZTBusinessException("inputProtocal不能为空");
        }
        if (abilityAddReqBO.getInputProtocal().contains("ws")){
            ValidBatchUtils.isNotEmpty(abilityAddReqBO,
                    new String[]{"abilityName", "abilityEname", "abilityVersion",
                            "outputProtocal", "outputTransProtocal",
                            "isMessageCheck", "abilityType","appCodeSource",
                            "overtime","retryTime","appId","wsdl"
                    });
        } else {
            ValidBatchUtils.isNotEmpty(abilityAddReqBO,
                    new String[]{"abilityName", "abilityEname", "abilityVersion",
                            "outputProtocal", "outputTransProtocal",
                            "isMessageCheck", "abilityType","appCodeSource",
                            "overtime","retryTime","appId","reqJsonschema","rspJsonschema"
                    });
        }
        if (AdminConstants.AbilityAppCodeSource.BODY.equals(abilityAddReqBO.getAppCodeSource())) {
            ValidBatchUtils.isNotEmpty(abilityAddReqBO, new String[]{"appCodePath"});
        }
        if(AdminConstants.AbilityType.COMBINATION.equals(abilityAddReqBO.getAbilityType())) {
            ValidBatchUtils.isNotEmpty(abilityAddReqBO, new String[]{"logicScript", "subAbilityId"});
        }
        // Reached only for a request without an abilityId, after all of the checks above have run.
        RspBO rspBO = abilityDetailService.submitAbility(abilityAddReqBO);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }


    @RequestMapping(value = "/modifyAbility")
    @BusiResponseBody
    public RspBO modifyAbility(@RequestBody AbilityModifyReqBO abilityModifyReqBO) {
        // The body itself is checked for null before any getter is called. The id is required
        // here, unlike addAbility; the checks that follow mirror addAbility exactly.
        if(abilityModifyReqBO == null || StringUtils.isEmpty(abilityModifyReqBO.getAbilityId())){
            throw new ZTBusinessException("获取能力id异常，能力id为空");
        }
        logger.debug("》》》》》》入参：{}", abilityModifyReqBO);
        if (abilityModifyReqBO.getInputProtocal() == null) {
            throw new ZTBusinessException("inputProtocal不能为空");
        }
        // Same "ws" substring branching as addAbility: wsdl for one branch, the two JSON schemas
        // for the other.
        if (abilityModifyReqBO.getInputProtocal().contains("ws")){
            ValidBatchUtils.isNotEmpty(abilityModifyReqBO,
                    new String[]{"abilityName", "abilityEname", "abilityVersion",
                            "outputProtocal", "outputTransProtocal",
                            "isMessageCheck", "abilityType","appCodeSource",
                            "overtime","retryTime","appId","wsdl"
                    });
        } else {
            ValidBatchUtils.isNotEmpty(abilityModifyReqBO,
                    new String[]{"abilityName", "abilityEname", "abilityVersion",
                                 "outputProtocal", "outputTransProtocal",
                                 "isMessageCheck", "abilityType","appCodeSource",
                                  "overtime","retryTime","appId","reqJsonschema","rspJsonschema"
                    });
        }
        if (AdminConstants.AbilityAppCodeSource.BODY.equals(abilityModifyReqBO.getAppCodeSource())) {
            ValidBatchUtils.isNotEmpty(abilityModifyReqBO, new String[]{"appCodePath"});
        }
        if(AdminConstants.AbilityType.COMBINATION.equals(abilityModifyReqBO.getAbilityType())) {
            ValidBatchUtils.isNotEmpty(abilityModifyReqBO, new String[]{"logicScript", "subAbilityId"});
        }
        RspBO rspBO = abilityDetailService.modifyAbility(abilityModifyReqBO);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @RequestMapping(value = "/qryAbilityOutputTransProtocal")
    @BusiResponseBody
    public RspBO qryAbilityOutputTransProtocal(@RequestBody AbilityAddReqBO abilityAddReqBO){
        // No validation or logging; the request goes straight to the service.
        return abilityDetailService.qryAbilityOutputTransProtocal(abilityAddReqBO);
    }

    @RequestMapping(value = "/simpleRegister")
    @BusiResponseBody
    public RspBO simpleRegister(@RequestBody AbilityAddReqBO abilityAddReqBO) {
        logger.debug("》》》》》》入参：{}", abilityAddReqBO);
        // Unlike addAbility, inputProtocal is part of the required list and there is no wsdl
        // branch, so both JSON schemas are always required. abilityType, appCodeSource, overtime
        // and retryTime are not required.
        ValidBatchUtils.isNotEmpty(abilityAddReqBO,
                new String[]{"abilityName", "abilityEname", "abilityVersion", "inputProtocal",
                        "outputProtocal", "outputTransProtocal",
                        "isMessageCheck","appId","reqJsonschema","rspJsonschema"
                });
        // Here appCodePath is required only when appCodeSource equals the integer 1, compared
        // directly rather than through the BODY constant; a null source skips the rule.
        if(abilityAddReqBO.getAppCodeSource() != null && abilityAddReqBO.getAppCodeSource().equals(1)){
            ValidBatchUtils.isNotEmpty(abilityAddReqBO, new String[]{"appCodePath"});
        }
        // A missing abilityType skips the combination rule, so logicScript and subAbilityId are
        // then not required.
        if(abilityAddReqBO.getAbilityType() != null && AdminConstants.AbilityType.COMBINATION.equals(abilityAddReqBO.getAbilityType())) {
            ValidBatchUtils.isNotEmpty(abilityAddReqBO, new String[]{"logicScript", "subAbilityId"});
        }
        RspBO rspBO = abilityDetailService.simpleRegister(abilityAddReqBO);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @RequestMapping(value = "/checkAbility")
    @BusiResponseBody
    public RspBO checkAbility(@RequestBody AbilityAddReqBO abilityAddReqBO){
        // No validation or logging; the service result is returned unchanged.
        RspBO rspBO = abilityDetailService.checkAbility(abilityAddReqBO);
        return rspBO;
    }

    /**
     * curl命令解析接口
     * @param curlImportReqBO
     * @return
     */
    @RequestMapping(value = "/curl/parse")
    @BusiResponseBody
    public RspBO parseCurl(@RequestBody CurlImportReqBO curlImportReqBO) {
        logger.debug("》》》》》》curl解析入参：{}", curlImportReqBO);
        // Only curlString is checked here; interpreting the command is left to the service.
        if (StringUtils.isEmpty(curlImportReqBO.getCurlString())) {
            throw new ZTBusinessException("curl命令不能为空");
        }
        RspBO rspBO = abilityDetailService.parseCurl(curlImportReqBO);
        logger.debug("《《《《《《curl解析出参：{}", rspBO);
        return rspBO;
    }

    /**
     * curl方式提交能力
     * @param curlImportReqBO
     * @return
     */
    @RequestMapping(value = "/curl/submitAbility")
    @BusiResponseBody
    public RspBO submitCurlAbility(@RequestBody CurlImportReqBO curlImportReqBO) {
        logger.debug("》》》》》》curl提交入参：{}", curlImportReqBO);
        // The fields are checked by name on the curl request, and curlString itself is not among
        // them.
        ValidBatchUtils.isNotEmpty(curlImportReqBO,
                new String[]{"appId", "abilityEname", "abilityName", "abilityVersion", "outputProtocal", "outputTransProtocal"});
        
        RspBO rspBO = abilityDetailService.submitCurlAbility(curlImportReqBO);
        logger.debug("《《《《《《curl提交出参：{}", rspBO);
        return rspBO;
    }

    /**
     * curl地址分区匹配接口
     * @param curlImportReqBO
     * @return
     */
    @RequestMapping(value = "/curl/matchRegion")
    @BusiResponseBody
    public RspBO matchRegionByCurlAddr(@RequestBody CurlImportReqBO curlImportReqBO) {
        logger.debug("》》》》》》curl分区匹配入参：{}", curlImportReqBO);
        // Only appId and ip are required; port may be null and is passed through as it is.
        ValidBatchUtils.isNotEmpty(curlImportReqBO, new String[]{"appId", "ip"});
        
        RspBO rspBO = abilityDetailService.matchRegionByCurlAddr(
                curlImportReqBO.getAppId(), 
                curlImportReqBO.getIp(), 
                curlImportReqBO.getPort());
        logger.debug("《《《《《《curl分区匹配出参：{}", rspBO);
        return rspBO;
    }

    /**
     * curl自动创建分区接口
     * @param curlImportReqBO
     * @return
     */
    @RequestMapping(value = "/curl/createRegion")
    @BusiResponseBody
    public RspBO createRegionForCurl(@RequestBody CurlImportReqBO curlImportReqBO) {
        logger.debug("》》》》》》curl自动创建分区入参：{}", curlImportReqBO);
        ValidBatchUtils.isNotEmpty(curlImportReqBO, new String[]{"appId", "ip"});
        
        // appId and ip are checked above. port, regionCode, regionName, callProtocol and clusterId
        // go to the service unvalidated, in this argument order.
        RspBO rspBO = abilityDetailService.createRegionForCurl(
                curlImportReqBO.getAppId(), 
                curlImportReqBO.getIp(), 
                curlImportReqBO.getPort(), 
                curlImportReqBO.getRegionCode(),
                curlImportReqBO.getRegionName(),
                curlImportReqBO.getCallProtocol(),
                curlImportReqBO.getClusterId());
        logger.debug("《《《《《《curl自动创建分区出参：{}", rspBO);
        return rspBO;
    }
}
