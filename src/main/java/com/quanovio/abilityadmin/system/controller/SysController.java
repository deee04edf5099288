/*
 * Serves the system lookup endpoints under the sys path: code lists such as domains, industries,
 * protocols and priorities, application and cluster selections, platform error-code maintenance,
 * XML-to-JSON conversion and a sync call. Almost every handler passes its request straight to
 * SysService, AppService or AbilityDeployService and returns the RspBO it gets. The exceptions
 * wrap service lists in RspBO.success, build the attendance list in place, check two ids before a
 * region lookup, or echo the request body. The controller holds no state beyond its injected
 * services and a logger.
 */
package com.quanovio.abilityadmin.system.controller;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.model.bo.AbilityBO;
import com.quanovio.abilityadmin.ability.service.AbilityDeployService;
import com.quanovio.abilityadmin.app.service.AppService;
import com.quanovio.abilityadmin.system.model.bo.AppForSelectRspBO;
import com.quanovio.abilityadmin.system.model.bo.AttendStatusForSelectRspBO;
import com.quanovio.abilityadmin.system.model.bo.OptionRspBO;
import com.quanovio.abilityadmin.system.model.bo.QryDeployTypeReqBO;
import com.quanovio.abilityadmin.system.model.bo.ReqSystemCodeBO;
import com.quanovio.abilityadmin.system.model.bo.RspCodeReqBO;
import com.quanovio.abilityadmin.system.model.bo.SyncReqBO;
import com.quanovio.abilityadmin.system.model.bo.SysReqBO;
import com.quanovio.abilityadmin.system.service.SysService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The base path comes from the ability.context property, which Spring resolves at startup; because
 * no mapping names an HTTP method, each handler accepts any method.
 */
@RestController
@RequestMapping("${ability.context}/sys")
public class SysController {

    /**
     * Shared by all handlers; only the app-list, attendance, sub-ability and defaultReturn
     * endpoints log through it.
     */
    private static Logger logger = LogManager.getLogger(SysController.class);

    @Resource
    SysService sysService;
    /**
     * Used only by the three application-list endpoints.
     */
    @Resource
    AppService appService;
    /**
     * Used only by queryClustersByAbilityId.
     */
    @Resource
    private AbilityDeployService abilityDeployService;

    /**
     * 查询所有归属域
     *
     * @return
     */
    @RequestMapping("/qryDomain")
    @BusiResponseBody
    public RspBO qryDomain() {
        return sysService.qryDomain();
    }

    /**
     * 查询行业类型
     *
     * @return
     */
    @RequestMapping("/qryIndustry")
    @BusiResponseBody
    public RspBO qryIndustry() {
        return sysService.qryIndustry();
    }

    /**
     * 查询地域
     *
     * @return
     */
    @RequestMapping("/qryAreaCode")
    @BusiResponseBody
    public RspBO qryAreaCode() {
        return sysService.qryAreaCode();
    }

    /**
     * 查询入参协议
     *
     * @return
     */
    @RequestMapping("/qryInputProtocal")
    @BusiResponseBody
    public RspBO qryInputProtocal() {
        return sysService.qryInputProtocal();
    }

    /**
     * 查询返回协议
     *
     * @return
     */
    @RequestMapping("/qryOutputProtocal")
    @BusiResponseBody
    public RspBO qryOutputProtocal() {
        return sysService.qryOutputProtocal();
    }

    /**
     * 查询调用方式
     *
     * @return
     */
    @RequestMapping("/qryOutputClient")
    @BusiResponseBody
    public RspBO qryOutputClient() {
        return sysService.qryOutputClient();
    }

    /**
     * 查询插件类型
     *
     * @return
     */
    @RequestMapping("/qryPluginType")
    @BusiResponseBody
    public RspBO qryPluginType() {
        return sysService.qryPluginType();
    }

    /**
     * 查询应用列表
     *
     * @return
     */
    @RequestMapping("/appList")
    @BusiResponseBody
    public RspBO appList() {
        LogUtil.debug(logger, "》》》》》》入参：{}:方法无入参");
        // The service returns a bare list, so this handler wraps it in a success response itself
        // instead of passing an RspBO through.
        List<AppForSelectRspBO> optionRspBOList = appService.queryAllApp();
        RspBO rspBO = RspBO.success(optionRspBOList);
        LogUtil.debug(logger, "《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    /**
     * 查询提供方应用列表
     *
     * @return
     */
    @RequestMapping("/appProvideList")
    @BusiResponseBody
    public RspBO appProvideList() {
        LogUtil.debug(logger, "》》》》》》入参：{}:方法无入参");
        // Unlike appList, the provider list arrives as loose JSONObject entries, so the response
        // shape depends on what the service puts in each object.
        List<JSONObject> optionRspBOList = appService.queryAllProvideApp();
        RspBO rspBO = RspBO.success(optionRspBOList);
        LogUtil.debug(logger, "《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    /**
     * 查询提供方应用列表
     *
     * @return
     */
    @RequestMapping("/appProvideListWithCode")
    @BusiResponseBody
    public RspBO appProvideListWithCode() {
        LogUtil.debug(logger, "》》》》》》入参：{}:方法无入参");
        // Same provider lookup as appProvideList but typed as string label/value pairs, for
        // callers that need the application code as the value.
        List<OptionGenerRspBO<String, String>> optionRspBOList = appService.appProvideListWithCode();
        RspBO rspBO = RspBO.success(optionRspBOList);
        LogUtil.debug(logger, "《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    /**
     * 查询应用接入方式
     *
     * @return
     */
    @RequestMapping("/qryAbilityAppCodeSourceType")
    @BusiResponseBody
    public RspBO qryAbilityAppCodeSourceType() {
        LogUtil.debug(logger, "》》》》》》入参：{}:方法无入参");
        // The service already builds the RspBO, so it is logged and returned unchanged.
        RspBO<List<OptionGenerRspBO>> listRspBO = sysService.qryAbilityAppCodeSourceType();
        LogUtil.debug(logger, "《《《《《《出参：{}", listRspBO);
        return listRspBO;
    }

    /**
     * 签到签退码表
     *
     * @return
     */
    @RequestMapping("/attendStatusList")
    @BusiResponseBody
    public RspBO qryAttendStatusList() {
        LogUtil.debug(logger, "》》》》》》入参：{}:方法无入参");
        // Built in memory with no service call; the insertion order below, sign-out first then
        // sign-in, is the order callers receive.
        List<AttendStatusForSelectRspBO> attendStatusForSelectRspBOList = new ArrayList<>();
        AttendStatusForSelectRspBO attendStatus1 = new AttendStatusForSelectRspBO();
        attendStatus1.setLabel("签退");
        // Values come from AdminConstants so they match whatever status codes the rest of the
        // system stores.
        attendStatus1.setValue(AdminConstants.AttendStatus.SIGN_OUT);
        AttendStatusForSelectRspBO attendStatus2 = new AttendStatusForSelectRspBO();
        attendStatus2.setLabel("签到");
        attendStatus2.setValue(AdminConstants.AttendStatus.SIGN_IN);

        attendStatusForSelectRspBOList.add(attendStatus1);
        attendStatusForSelectRspBOList.add(attendStatus2);

        RspBO rspBO = RspBO.success(attendStatusForSelectRspBOList);
        LogUtil.debug(logger, "《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    /**
     * 查询子能力
     *
     * @return
     */
    @RequestMapping("/qrySubAbilityList")
    @BusiResponseBody
    public RspBO qrySubAbilityList() {

        LogUtil.debug(logger, "》》》》》》入参：{}:方法无入参");
        // The sub-ability options come from SysService already wrapped, so no success wrapping
        // happens here.
        RspBO<List<OptionRspBO>> listRspBO = sysService.qrySubAbilityInfo();
        LogUtil.debug(logger, "《《《《《《出参：{}", listRspBO);
        return listRspBO;
    }

    /**
     * 所有能力类型
     *
     * @return
     */
    @RequestMapping("/qryAbilityType")
    @BusiResponseBody
    public RspBO qryAbilityType() {
        return sysService.qryAbilityType();
    }

    /**
     * 私有云能力发布优先级
     *
     * @return
     */
    @RequestMapping("/qryPriority")
    @BusiResponseBody
    public RspBO qryPriority() {
        return sysService.qryPriority();
    }

    /**
     * 根据能力和集群 查询资源池信息
     *
     * @return
     */
    @RequestMapping("/queryRegionByAbilityAndCluster")
    @BusiResponseBody
    public RspBO queryRegionByAbilityAndCluster(@RequestBody SysReqBO sysReqBO) {
        // Spring's isEmpty treats null and the empty string as missing; the ability is checked
        // first, so a request lacking both ids reports only the ability message.
        if (StringUtils.isEmpty(sysReqBO.getAbilityId())) {
            throw new ZTBusinessException("未指定能力");
        }
        // Thrown as ZTBusinessException, so the service is reached only when both ids are present.
        if (StringUtils.isEmpty(sysReqBO.getClusterId())) {
            throw new ZTBusinessException("未指定集群");
        }
        return sysService.queryRegionByAbilityAndCluster(sysReqBO);
    }

    /**
     * 主机地址策略
     */
    @RequestMapping("/qryHaddrPolicy")
    @BusiResponseBody
    public RspBO qryHaddrPolicy() {
        return sysService.qryHaddrPolicy();
    }

    /**
     * 能力池类型
     */
    @RequestMapping("/qryRegionType")
    @BusiResponseBody
    public RspBO qryRegionType() {
        return sysService.qryRegionType();
    }

    /**
     * 集群信息
     */
    @RequestMapping("/qryClusterInfo")
    @BusiResponseBody
    public RspBO qryClusterInfo() {
        return sysService.qryClusterInfo();
    }

    /**
     * 根据能力ID查询所有集群信息
     */
    @RequestMapping("/queryClustersByAbilityId")
    @BusiResponseBody
    public RspBO queryClustersByAbilityId(@RequestBody AbilityBO abilityBO) {
        // Unlike the region lookup, no id check happens here, so a missing abilityId is handed to
        // the deploy service as is.
        return abilityDeployService.queryClustersByAbilityId(abilityBO.getAbilityId());
    }

    /**
     * 查询平台错误码
     *
     * @return
     */
    @RequestMapping("/qrySystemCode")
    @BusiResponseBody
    public RspBO qrySystemCode(@RequestBody ReqSystemCodeBO reqSystemCodeBO) {
        // The same ReqSystemCodeBO carries list filters here and identifiers in the by-id,
        // by-code, modify and delete endpoints.
        return sysService.qrySystemCode(reqSystemCodeBO);
    }

    /**
     * H2同步
     *
     * @return
     */
    @RequestMapping("/sync")
    @BusiResponseBody
    public RspBO syncH2(@RequestBody SyncReqBO syncReqBO) {
        // The sync request body goes to the service unchanged, and this handler adds no checks of
        // its own.
        return sysService.syncH2(syncReqBO);
    }

    /**
     * 查询平台错误详情
     *
     * @return
     */
    @RequestMapping("/qrySystemCodeByCodeId")
    @BusiResponseBody
    public RspBO qrySystemCodeByCodeId(@RequestBody ReqSystemCodeBO reqSystemCodeBO) {
        return sysService.qrySystemCodeByCodeId(reqSystemCodeBO);
    }

    /**
     * 修改平台错误码
     *
     * @param reqSystemCodeBO
     * @return
     */
    @RequestMapping("/modSystemCode")
    @BusiResponseBody
    public RspBO modSystemCode(@RequestBody ReqSystemCodeBO reqSystemCodeBO) {
        // No field checks happen here; the service receives the request exactly as bound.
        return sysService.modSystemCode(reqSystemCodeBO);
    }

    /**
     * 返回码列表
     *
     * @return
     */
    @RequestMapping("/rspCodeList")
    @BusiResponseBody
    public RspBO rspCodeList(@RequestBody RspCodeReqBO rspCodeReqBO) {
        // Return-code listing uses its own request type instead of ReqSystemCodeBO.
        return sysService.rspCodeList(rspCodeReqBO);
    }

    /**
     * 平台错误码删除
     *
     * @return
     */
    @RequestMapping("/delSystemCodeByCodeId")
    @BusiResponseBody
    public RspBO delSystemCodeByCodeId(@RequestBody ReqSystemCodeBO reqSystemCodeBO) {
        // Deletion is delegated unchanged, so any existence or reference checks rest with the
        // service.
        return sysService.delSystemCodeByCodeId(reqSystemCodeBO);
    }

    /**
     * XML报文转JSON报文
     *
     * @param xml
     * @return
     */
    @RequestMapping("/xml2json")
    @BusiResponseBody
    public RspBO xml2json(@RequestBody String xml) {
        // With a String @RequestBody, Spring hands over the raw request text unparsed, so the XML
        // reaches the service exactly as sent.
        return sysService.xml2json(xml);
    }


    /**
     * 刷新系统错误码Map值
     *
     * @return
     */
    @RequestMapping("/refreshSystemCodeMap")
    @BusiResponseBody
    public RspBO refreshSystemCodeMap() {
        // Takes no body; it asks the service to reload its error-code map so later lookups see
        // database changes.
        return sysService.refreshSystemCodeMap();
    }

    /**
     * 根据错误码查询错误码
     *
     * @return
     */
    @RequestMapping("/qrySystemCodeByCode")
    @BusiResponseBody
    public RspBO qrySystemCodeByCode(@RequestBody ReqSystemCodeBO reqSystemCodeBO) {
        return sysService.qrySystemCodeByCode(reqSystemCodeBO);
    }

    /**
     * 能力被调接口默认返回结果
     *
     * @return
     */
    @RequestMapping("/defaultReturn")
    @BusiResponseBody
    public RspBO defaultReturn(@RequestBody JSONObject jsonObject) {
        // Logged at info level, unlike the debug logging elsewhere, so every landed request body
        // appears in normal logs.
        logger.info("请求落地入参信息为{}", jsonObject);
        // Echoes the received JSON object back as the success payload; an empty object comes back
        // empty.
        return RspBO.success(jsonObject);
    }

    /**
     * 根据能力id查询部署类型
     *
     * @return
     */
    @RequestMapping("/qryDeployType")
    @BusiResponseBody
    public RspBO qryDeployType(@RequestBody QryDeployTypeReqBO qryDeployTypeReqBO) {
        // Only the ability id is passed on, so any other fields in the request body are ignored.
        return sysService.qryDeployType(qryDeployTypeReqBO.getAbilityId());
    }

    /**
     * 申请類型
     *
     * @return
     */
    @RequestMapping("/qrySubmitType")
    @BusiResponseBody
    public RspBO qrySubmitType() {
        // Pass-through; the submission types come entirely from the service.
        return sysService.qrySubmitType();
    }

    /**
     * 云应用/私有云查询消费方类型
     *
     * @return
     */
    @RequestMapping("/qryConsumerType")
    @BusiResponseBody
    public RspBO qryConsumerType() {
        // Pass-through; the consumer types come entirely from the service.
        return sysService.qryConsumerType();
    }

}
