/*
 * Exposes HTTP endpoints that read and save an ability's orchestration logic, and both take the
 * same request body type. Each handler logs the request and rejects a missing ability ID before
 * calling AbilityLogicService. It then wraps the service result in RspBO.success, or wraps null
 * for the save.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.QryAbilityLogicReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityLogicRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityLogicService;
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

@RestController
@RequestMapping("${ability.context}/abilityLogic")
public class AbilityLogicController {
	private static Logger logger = LogManager.getLogger(AbilityLogicController.class);

	@Resource
	AbilityLogicService abilityLogicService;
	
	/**
	 * 查询编排逻辑
	 * @param qryAbilityLogicReqBO
	 * @return
	 */
	@PostMapping(value = "/getLogic")
	@BusiResponseBody
	public RspBO getLogic(@RequestBody QryAbilityLogicReqBO qryAbilityLogicReqBO){
		logger.debug("》》》》》》入参：{}",qryAbilityLogicReqBO);
		
		// Spring's StringUtils.isEmpty is true for null or "", so a body with no abilityId or with
		// "" stops here with a business exception and the service is never called.
		if(StringUtils.isEmpty(qryAbilityLogicReqBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}		
		
		QryAbilityLogicRspBO qryAbilityLogicRspBO = abilityLogicService.abilityLogic(qryAbilityLogicReqBO);
		RspBO rspBO = RspBO.success(qryAbilityLogicRspBO);
		logger.debug("《《《《《《出参：{}",rspBO);
		return rspBO;
	}
	
	
	/**
	 * 保存编排逻辑
	 * @param qryAbilityLogicReqBO
	 * @return
	 */
	@PostMapping(value = "/modLogic")
	@BusiResponseBody
	public RspBO modLogic(@RequestBody QryAbilityLogicReqBO qryAbilityLogicReqBO){
		logger.debug("》》》》》》入参：{}",qryAbilityLogicReqBO);
		
		if(StringUtils.isEmpty(qryAbilityLogicReqBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}		
		
		// The save returns no data, so only finishing without an exception marks success, and
		// RspBO.success is given null.
		abilityLogicService.modLogic(qryAbilityLogicReqBO);
		RspBO rspBO = RspBO.success(null);
		logger.debug("《《《《《《出参：{}",rspBO);
		return rspBO;
	}
	
	
}
