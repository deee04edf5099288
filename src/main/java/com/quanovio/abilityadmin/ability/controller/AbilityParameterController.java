/*
 * Exposes endpoints that read and save an ability's parameter definitions: request and response
 * JSON schemas, target-side schemas, WSDL, parameter types and templates, formatting, and a docx
 * template map. Most handlers reject a missing abilityId, delegate to AbilityParameterService and
 * wrap the result in RspBO.success. The four schema-save handlers share one request type and null
 * out the schema fields they are not saving before calling the service, so each call carries only
 * its own schema. checkTaskWithAbilityId and paramFormat return the service's RspBO unchanged.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterFormatReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterRspBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterTemplateReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterTemplateRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityParameterService;
import com.quanovio.piscesplatform.model.bo.InsertTaskReqBo;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/abilityParameter")
public class AbilityParameterController {

	private static Logger logger = LogManager.getLogger(AbilityParameterController.class);

	@Autowired
	AbilityParameterService abilityParameterService;


	@PostMapping(value = "/getDocxTemplate")
	@BusiResponseBody
	public RspBO getDocxTemplate(@RequestBody InsertTaskReqBo insertTaskReqBo){
		logger.debug("》》》》》》入参：{}",insertTaskReqBo);

		// This check and its message, which names the main ability, are shared by the three
		// handlers that take InsertTaskReqBo.
		if(StringUtils.isEmpty(insertTaskReqBo.getAbilityId())){
			throw new ZTBusinessException("未指定主能力");
		}
		// The result is a two-level map keyed by strings, with JSON objects at the leaves, and it
		// goes to the client as built; unlike most handlers, no output log is written.
		Map<String,Map<String, JSONObject>> abilityResult = abilityParameterService.getDocxTemplate(insertTaskReqBo);
		RspBO rspBO = RspBO.success(abilityResult);
		return rspBO;
	}

	/**
	 * 查询能力参数列表
	 *
	 * @param insertTaskReqBo
	 * @return
	 */
	@PostMapping(value = "/getParameterList")
	@BusiResponseBody
	public RspBO getParameterList(@RequestBody InsertTaskReqBo insertTaskReqBo) {
		logger.debug("》》》》》》入参：{}", insertTaskReqBo);

		if (StringUtils.isEmpty(insertTaskReqBo.getAbilityId())) {
			throw new ZTBusinessException("未指定主能力");
		}
		// The service returns a list of parameter records for the ability, and an empty list is
		// still wrapped as a success.
		List<QryAbilityParameterRspBO> qryAbilityParameterRspBOList = abilityParameterService.abilityParameterList(insertTaskReqBo);

		RspBO rspBO = RspBO.success(qryAbilityParameterRspBOList);
		logger.debug("《《《《《《出参：{}", rspBO);
		return rspBO;
	}

    /**
     * 按能力ID校验任务
     *
     * @param insertTaskReqBo
     * @return
     */
    @PostMapping(value = "/checkTaskWithAbilityId")
    @BusiResponseBody
    public RspBO checkTaskWithAbilityId(@RequestBody InsertTaskReqBo insertTaskReqBo){
        if(StringUtils.isEmpty(insertTaskReqBo.getAbilityId())){
            throw new ZTBusinessException("未指定主能力");
        }
        // Only the abilityId string reaches the service and the rest of the body is ignored; the
        // service builds the RspBO itself, so nothing is logged here.
        return abilityParameterService.checkTaskWithAbilityId(insertTaskReqBo.getAbilityId());
    }

	/**
	 * 查询能力参数
	 * @param qryAbilityParameterReqBO
	 * @return
	 */
	@PostMapping(value = "/getParameter")
	@BusiResponseBody
	public RspBO reqParameter(@RequestBody QryAbilityParameterReqBO qryAbilityParameterReqBO){
		logger.debug("》》》》》》入参：{}",qryAbilityParameterReqBO);
		
		// The same null-or-empty check as the other handlers guards this single-record lookup.
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}		
		
		QryAbilityParameterRspBO qryAbilityParameterRspBO = abilityParameterService.abilityParameter(qryAbilityParameterReqBO);
		RspBO rspBO = RspBO.success(qryAbilityParameterRspBO);
		logger.debug("《《《《《《出参：{}",rspBO);
		return rspBO;
	}
	
	
	/**
	 * 保存能力入参
	 * @param qryAbilityParameterReqBO
	 * @return
	 */
	@PostMapping(value = "/modReqParameter")
	@BusiResponseBody
	public RspBO modReqParameter(@RequestBody QryAbilityParameterReqBO qryAbilityParameterReqBO){
		logger.debug("》》》》》》入参：{}",qryAbilityParameterReqBO);
		
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}		
		
		// A request-schema save with null or blank schema content is refused before the service
		// runs.
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getReqJsonschema()) ){
			throw new ZTBusinessException("入参schema文件内容不能为空");
		}
		
		// Clearing rspJsonschema means only the request schema travels to modReqParameter, e.g. a
		// body carrying both reqJsonschema and rspJsonschema reaches the service with
		// rspJsonschema null.
		qryAbilityParameterReqBO.setRspJsonschema(null);
		abilityParameterService.modReqParameter(qryAbilityParameterReqBO);
		RspBO rspBO = RspBO.success(null);
		logger.debug("《《《《《《出参：{}",rspBO);
		return rspBO;
	}
	
	
	/**
	 * 保存能力返回信息
	 * @param qryAbilityParameterReqBO
	 * @return
	 */
	@RequestMapping(value = "/modRspParameter")
	@BusiResponseBody
	public RspBO modRspParameter(@RequestBody QryAbilityParameterReqBO qryAbilityParameterReqBO){
		// This handler is mapped with @RequestMapping and no method, so it accepts any HTTP
		// method, unlike the POST-only request-schema save.
		logger.debug("》》》》》》入参：{}",qryAbilityParameterReqBO);

		
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}		
		
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getRspJsonschema()) ){
			throw new ZTBusinessException("响应schema文件内容不能为空");
		}
		
		// This mirrors the request-schema save: the request schema is dropped, so modRspParameter
		// receives only the response schema.
		qryAbilityParameterReqBO.setReqJsonschema(null);
		abilityParameterService.modRspParameter(qryAbilityParameterReqBO);
		RspBO rspBO = RspBO.success(null);
		logger.debug("《《《《《《出参：{}",rspBO);
		return rspBO;
	}
	
	
	/**
	 * 保存能力目标库入参
	 * @param qryAbilityParameterReqBO
	 * @return
	 */
	@PostMapping(value = "/modTargetReqParameter")
	@BusiResponseBody
	public RspBO modTargetReqParameter(@RequestBody QryAbilityParameterReqBO qryAbilityParameterReqBO){
		logger.debug("》》》》》》入参：{}",qryAbilityParameterReqBO);
		
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}		
		
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getTargetReqJsonschema()) ){
			throw new ZTBusinessException("目标入参schema文件内容不能为空");
		}
		
		// Of the four schema fields, only targetReqJsonschema is left, along with abilityId and
		// any non-schema fields, when the body reaches the service.
		qryAbilityParameterReqBO.setReqJsonschema(null);
		qryAbilityParameterReqBO.setRspJsonschema(null);
		qryAbilityParameterReqBO.setTargetRspJsonschema(null);
		abilityParameterService.modTargetReqParameter(qryAbilityParameterReqBO);
		RspBO rspBO = RspBO.success(null);
		logger.debug("《《《《《《出参：{}",rspBO);
		return rspBO;
	}
	
	
	/**
	 * 保存能力返回目标库参数返回信息
	 * @param qryAbilityParameterReqBO
	 * @return
	 */
	@RequestMapping(value = "/modTargetRspParameter")
	@BusiResponseBody
	public RspBO modTargetRspParameter(@RequestBody QryAbilityParameterReqBO qryAbilityParameterReqBO){
		// Like the response save, this handler is mapped for any HTTP method.
		logger.debug("》》》》》》入参：{}",qryAbilityParameterReqBO);
		
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}		
		
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getTargetRspJsonschema()) ){
			throw new ZTBusinessException("目标响应schema文件内容不能为空");
		}
		
		// This follows the same clearing pattern as the target request save and keeps only
		// targetRspJsonschema among the four schema fields.
		qryAbilityParameterReqBO.setReqJsonschema(null);
		qryAbilityParameterReqBO.setRspJsonschema(null);
		qryAbilityParameterReqBO.setTargetReqJsonschema(null);
		
		abilityParameterService.modTargetRspParameter(qryAbilityParameterReqBO);
		RspBO rspBO = RspBO.success(null);
		logger.debug("《《《《《《出参：{}",rspBO);
		return rspBO;
	}


	
	/**
	 * 保存能力返回WSDL参数返回信息
	 * @param qryAbilityParameterReqBO
	 * @return
	 */
	@RequestMapping(value = "/modWSDLParameter")
	@BusiResponseBody
	public RspBO modWSDLParameter(@RequestBody QryAbilityParameterReqBO qryAbilityParameterReqBO){
		logger.debug("》》》》》》入参：{}",qryAbilityParameterReqBO);
		
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}		
		
		// Only the wsdl field is required here; no schema field is checked.
		if(StringUtils.isEmpty(qryAbilityParameterReqBO.getWsdl()) ){
			throw new ZTBusinessException("wsdl文件内容不能为空");
		}
		// Only reqJsonschema is cleared, so rspJsonschema and both target schemas in the body
		// reach modWsdlParameter as sent.
		qryAbilityParameterReqBO.setReqJsonschema(null);

		
		abilityParameterService.modWsdlParameter(qryAbilityParameterReqBO);
		RspBO rspBO = RspBO.success(null);
		logger.debug("《《《《《《出参：{}",rspBO);
		return rspBO;
	}
	
	
	/**
	 * Returns parameter type options typed with String and Integer parameters; there is no
	 * abilityId check, so any body is passed on.
	 */
	@RequestMapping(value = "/paramType")
    @BusiResponseBody
    public RspBO paramType(@RequestBody QryAbilityParameterTemplateReqBO qryAbilityParameterTemplateReqBO){
        // String concatenation builds this message even when debug logging is off, unlike the
        // placeholder form used elsewhere.
        logger.debug("》》》》》》入参：qryAbilityParameterTemplateReqBO：" + qryAbilityParameterTemplateReqBO.toString());

        List<OptionGenerRspBO<String, Integer>> optionGenerRspBOS = abilityParameterService.paramType(qryAbilityParameterTemplateReqBO);
        RspBO rspBO = RspBO.success(optionGenerRspBOS);
        logger.debug("《《《《《《出参：{}",rspBO);
        return rspBO;
    }
	
    /**
     * 获取选择参数类型后的参数类型
     * @param qryAbilityParameterTemplateReqBO
     * @return
     */
    @RequestMapping(value="/paramTemplate")
    @BusiResponseBody
    public RspBO paramTemplate(@RequestBody QryAbilityParameterTemplateReqBO qryAbilityParameterTemplateReqBO){
        logger.debug("》》》》》》入参{}：",qryAbilityParameterTemplateReqBO);
        // The template lookup needs an ability, so a null or empty abilityId is refused first.
        if(StringUtils.isEmpty(qryAbilityParameterTemplateReqBO.getAbilityId())){
            throw new ZTBusinessException("未指定能力");
        }
        QryAbilityParameterTemplateRspBO qryAbilityParameterTemplateRspBO = abilityParameterService.parameterTemplate(qryAbilityParameterTemplateReqBO);
        RspBO rspBO = RspBO.success(qryAbilityParameterTemplateRspBO);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }
    
    /**
     * 参数格式化
     * @param qryAbilityParameterFormatReqBO
     * @return
     */
    @RequestMapping(value = "/paramFormat")
    @BusiResponseBody
    public RspBO paramFormat(@RequestBody QryAbilityParameterFormatReqBO qryAbilityParameterFormatReqBO){
        // There is no validation here: the formatting request goes straight to the service, which
        // returns the RspBO itself.
        return abilityParameterService.paramFormat(qryAbilityParameterFormatReqBO);
    }
}
