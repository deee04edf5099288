/*
 * REST entry point for template management. It lists the template types, pages through templates,
 * shows details, adds, deletes and modifies templates, and exports ability or manage templates,
 * all through PlatformTemplateService. Two noauth paths return a mock token response. That
 * response is built from the stored TOKEN template with code DEFAULT, with a freshly generated
 * token written over its fields.
 */
package com.quanovio.abilityadmin.platform.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.constant.TemplateEnum;
import com.quanovio.abilityadmin.model.po.AbilityTemplatePo;
import com.quanovio.abilityadmin.platform.model.bo.PlatformTemplateReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateDeleteReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateManagePageReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateManageReqBo;
import com.quanovio.abilityadmin.platform.model.bo.TemplateManageRspBo;
import com.quanovio.abilityadmin.platform.service.PlatformTemplateService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.plugin.model.bo.rsp.RefreshTokenRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.util.DateUtil;
import com.quanovio.portalcommon.util.GsonUtil;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/plat/template")
public class PlatformTemplateController {


    @Autowired
    private PlatformTemplateService platformTemplateService;

    @PostMapping("/type")
    @BusiResponseBody
    public RspBO<JSONArray> templateType() {
        // One JSON object per TemplateEnum constant, in declaration order, with label taken from
        // getDesc and code from getCode; an enum of three constants yields a three-element array.
        JSONArray jsonArray = new JSONArray();
        for (TemplateEnum tEnum : TemplateEnum.values()) {
            JSONObject jsonEnum = new JSONObject();
            jsonEnum.put("label", tEnum.getDesc());
            jsonEnum.put("code", tEnum.getCode());
            jsonArray.add(jsonEnum);
        }
        return RspBO.success(jsonArray);
    }

    //查询记录
    @PostMapping("/selectList")
    @BusiResponseBody
    public RspBO<RspPage<TemplateManageRspBo>> selectList(@RequestBody TemplateManagePageReqBo reqBo){
        return platformTemplateService.selectList(reqBo);
    }
    //查询详情
    @PostMapping("/detail")
    @BusiResponseBody
    public RspBO<Object> details(@RequestBody TemplateManageReqBo reqBo){
        return platformTemplateService.getDetail(reqBo);
    }

    //新增模板
    @PostMapping("/add")
    @BusiResponseBody
    public RspBO<String> add(@RequestBody  TemplateManageReqBo reqBo){
        return platformTemplateService.addTemplate(reqBo);
    }

    //删除模板
    @PostMapping("/delete")
    @BusiResponseBody
    public RspBO<String> delete(@RequestBody TemplateDeleteReqBo reqBo){
        return platformTemplateService.deleteTemplate(reqBo);
    }

    //修改模板内容
    @PostMapping("/modify")
    @BusiResponseBody
    public RspBO<String> modify(@RequestBody TemplateManageReqBo reqBo){
        return platformTemplateService.modifyTemplate(reqBo);
    }

    //能力模板导出
    @PostMapping("/ability")
    @BusiResponseBody
    public RspBO<Map<String, Object>> abilityTemplate(@RequestBody PlatformTemplateReqBo reqBo){
        return platformTemplateService.getAbilityTemplate(reqBo);
    }

    //模板管理模板导出
    @PostMapping("/manage")
    @BusiResponseBody
    public RspBO<Map<String, Object>> manageTemplate(@RequestBody PlatformTemplateReqBo reqBo){
        // The request body is accepted but not passed on; getManageTemplate takes no arguments.
        return platformTemplateService.getManageTemplate();
    }

    /**
     * token鉴权
     * @param reqBo
     * @return
     */
    @PostMapping("/noauth/hpartyCheck/accessToken")
    @BusiResponseBody
    public String  hpartyCheck(@RequestBody JSONObject reqBo){
        // The body is not read; every call returns the same mock token JSON as jdHpartyCheck.
        return getAccessToken();
    }

    /**
     * 模拟京东鉴权
     * @param request
     * @return
     */
    @PostMapping("/noauth/jdHpartyCheck/accessToken")
    public String  jdHpartyCheck(HttpServletRequest request){
        return getAccessToken();
    }

    /**
     * Builds the mock token response in four steps: load the TOKEN template with code DEFAULT,
     * parse it into RefreshTokenRspBO, overwrite the result fields, then serialize it back with
     * Gson. The stored template must parse to an object with a non-null result, because getResult
     * is dereferenced without a check.
     */
    private String getAccessToken(){
        AbilityTemplatePo abilityTemplatePo = new AbilityTemplatePo();
        abilityTemplatePo.setTemplateType(TemplateEnum.TOKEN.getCode());
        abilityTemplatePo.setTemplateCode("DEFAULT");

        // Template lookup is keyed by both type and code, so a missing DEFAULT TOKEN template
        // leaves nothing to parse.
        String data = platformTemplateService.getTemplate(abilityTemplatePo);

        RefreshTokenRspBO refreshTokenRspBO= GsonUtil.fromJson(data, RefreshTokenRspBO.class);

        // time is filled with the current date-time string from DateUtil on each call.
        refreshTokenRspBO.getResult().setTime(DateUtil.getCurrentDateTime());
        refreshTokenRspBO.getResult().setRefresh_token(DateUtil.getCurrentDateTime());
        //模拟生成一个token
        String token = "MOCK_TOKEN_"+new Date().getTime();
        // The token is MOCK_TOKEN_ followed by epoch milliseconds, for example MOCK_TOKEN_123456.
        // Two calls within the same millisecond therefore receive identical tokens.
        refreshTokenRspBO.getResult().setRefresh_token(token);

        // Access and refresh tokens share the same value.
        refreshTokenRspBO.getResult().setAccess_token(token);


        // Any template fields that were not overwritten are returned exactly as stored.
        return GsonUtil.toJson(refreshTokenRspBO);
    }

}
