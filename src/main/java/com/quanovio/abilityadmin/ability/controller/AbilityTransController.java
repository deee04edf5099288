/*
 * Serves request and response message-conversion settings for an ability. Both save handlers
 * validate the conversion type together with the script fields that type needs, then call
 * AbilityTransService and return success(true). The validation uses type codes 1, 2 and 3; any
 * other code passes without a script check. A query handler loads an ability's settings by
 * abilityId, another lists the available conversion types, and parseSchema hands schema text to
 * the service for parsing.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.AbilityParseSchemaReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityParseSchemaRspBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityTransBO;
import com.quanovio.abilityadmin.ability.service.AbilityTransService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.List;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/abilityTrans")
public class AbilityTransController {

	private static Logger log = LogManager.getLogger(AbilityTransController.class);

	/**
	 * Injected by name; the only collaborator in this class.
	 */
	@Resource
	private AbilityTransService abilityTransService;

	/**
	 * 点击转化配置模块，根据abilityId查询转化数据
	 * @param abilityTransBO
	 * @return
	 */
	@PostMapping("/qryTrans")
	@BusiResponseBody
	public RspBO qryTrans(@RequestBody AbilityTransBO abilityTransBO){
		//查非空
		if(StringUtils.isEmpty(abilityTransBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}
		// Only abilityId is passed on, so every other field of the request body is ignored.
		AbilityTransBO transBO = abilityTransService.qryTrans(abilityTransBO.getAbilityId());
		RspBO rspBO = RspBO.success(transBO);
		return rspBO;
	}

	/**
	 * 保存请求报文转化配置
	 * @param abilityTransBO
	 * @return
	 */
	@PostMapping("/saveReqTrans")
	@BusiResponseBody
	public RspBO saveReqTrans(@RequestBody AbilityTransBO abilityTransBO){
		//参数校验
		//查非空
		if(StringUtils.isEmpty(abilityTransBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}
		//查询请求报文转化类型是否为空
		if(StringUtils.isEmpty(abilityTransBO.getReqTransType())){
			// This rejects a missing type and must run before the == comparisons below read the
			// type.
			throw new ZTBusinessException("未指定请求报文转化类型");
		}
		//查询请求转换报文是否为空
		if(abilityTransBO.getReqTransType()==1&&(abilityTransBO.getFrontLogic()==null||StringUtils.isEmpty(abilityTransBO.getFrontLogic().trim()))){
			// Type 1 needs non-blank frontLogic. The null test comes before trim() so trim() is
			// never called on null, and trim() makes whitespace-only scripts count as missing.
			throw new ZTBusinessException("未指定请求报文转化脚本");
		}
		// Type 2 fails only when both frontSchema and frontProtocal are empty; either one is
		// enough. They are not trimmed, so a value of spaces passes.
		if(abilityTransBO.getReqTransType()==2&&(StringUtils.isEmpty(abilityTransBO.getFrontSchema())&&StringUtils.isEmpty(abilityTransBO.getFrontProtocal()))){
			throw new ZTBusinessException("未指定请求报文转化脚本");
		}
		// Type 3 follows the type 1 rule using frontXmlLogic. A type such as 4 matches none of the
		// three checks and is saved with no script.
		if(abilityTransBO.getReqTransType()==3&&(abilityTransBO.getFrontXmlLogic()==null||StringUtils.isEmpty(abilityTransBO.getFrontXmlLogic().trim()))){
			throw new ZTBusinessException("未指定请求报文转化脚本");
		}

		//保存数据
		abilityTransService.saveReqTrans(abilityTransBO);
		// Returns true only after saveReqTrans completes; if the service throws, no success body
		// is sent.
		RspBO rspBO = RspBO.success(true);
		return rspBO;
	}

	/**
	 * 保存响应报文转化配置
	 * @param abilityTransBO
	 * @return
	 */
	@PostMapping("/saveRspTrans")
	@BusiResponseBody
	public RspBO saveRspTrans(@RequestBody AbilityTransBO abilityTransBO){
		//查非空
		if(StringUtils.isEmpty(abilityTransBO.getAbilityId())){
			throw new ZTBusinessException("未指定能力");
		}
		//查询响应报文转化类型是否为空
		if(StringUtils.isEmpty(abilityTransBO.getRspTransType())){
			// Mirrors saveReqTrans but checks the response-side fields: rspTransType and the back*
			// scripts.
			throw new ZTBusinessException("未指定响应报文转化类型");
		}
		//查询响应转换报文是否为空
		if(abilityTransBO.getRspTransType()==1&&(abilityTransBO.getBackLogic()==null||StringUtils.isEmpty(abilityTransBO.getBackLogic().trim()))){
			// Type 1 needs non-blank backLogic; the null test runs before trim().
			throw new ZTBusinessException("未指定响应报文转化脚本");
		}
		// Type 2 passes if backSchema or backProtocal is non-empty.
		if(abilityTransBO.getRspTransType()==2&&(StringUtils.isEmpty(abilityTransBO.getBackSchema())&&StringUtils.isEmpty(abilityTransBO.getBackProtocal()))){
			throw new ZTBusinessException("未指定响应报文转化脚本");
		}
		// Type 3 needs non-blank backXmlLogic; other type codes skip every script check.
		if(abilityTransBO.getRspTransType()==3&&(abilityTransBO.getBackXmlLogic()==null||StringUtils.isEmpty(abilityTransBO.getBackXmlLogic().trim()))){
			throw new ZTBusinessException("未指定响应报文转化脚本");
		}
		//保存数据
		abilityTransService.saveRspTrans(abilityTransBO);
		RspBO rspBO = RspBO.success(true);
		return rspBO;
	}

	/**
	 * 查询转化类型选项
	 * @return
	 */
	@PostMapping("/getTransOption")
	@BusiResponseBody
	public RspBO getTransOption(){
		// Takes no input; the options come entirely from the service as string key/value pairs.
		List<OptionGenerRspBO<String,String>> transOption = abilityTransService.getTransOption();
		RspBO rspBO = RspBO.success(transOption);
		return rspBO;
	}

	/**
	 * 解析schema文件
	 * @param abilityParseSchemaReqBO
	 * @return
	 */
	@PostMapping("/parseSchema")
	@BusiResponseBody
	public RspBO parseSchema(@RequestBody AbilityParseSchemaReqBO abilityParseSchemaReqBO){
		//参数校验
		if(abilityParseSchemaReqBO==null || StringUtils.isEmpty(abilityParseSchemaReqBO.getSchemaText())){
			// Both a null body and empty schemaText end here, so the service only parses non-empty
			// text.
			throw new ZTBusinessException("未获取到转化schema文件");
		}
		//去校验schema文件的合理性
		AbilityParseSchemaRspBO abilityParseSchemaRspBO = abilityTransService.parseSchema(abilityParseSchemaReqBO);
		//获取有效，返回给前端
		RspBO rspBO = RspBO.success(abilityParseSchemaRspBO);
		return rspBO;
	}

}
