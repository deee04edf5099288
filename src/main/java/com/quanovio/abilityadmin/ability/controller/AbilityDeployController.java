/*
 * Exposes HTTP endpoints under the ability.context prefix for managing where an ability is
 * deployed. They query deployment scope and detail; add, change, delete and reset deployment
 * records; unbind regions; trigger and cancel deployments; receive deployment callbacks; and check
 * deployments out and in. Handlers make light input checks, throwing ZTBusinessException on
 * failure, then delegate to AbilityDeployService and either build a RspBO or pass one through. The
 * handlers mapped with plain RequestMapping answer any HTTP method, while deployScope,
 * deployDetail, addAbilityDeploy, AbilityUnbindRegion and deployBatch are POST only.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.AbilityDeployReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityRegionReqBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.DeployCallBackBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployNewRspBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployReqBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.QryAbilityDeployRspBO;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy.AbilityDeployClusterRegion;
import com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy.SaveAbilityDeployReqBO;
import com.quanovio.abilityadmin.ability.model.bo.protocal.AbilityDeployRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityDeployService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.constant.CodeMsg;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.util.List;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 能力部署管理
 **/

@RestController
@RequestMapping({"${ability.context}/abilityDeploy"})
public class AbilityDeployController {

    private static Logger logger = LogManager.getLogger(AbilityDeployController.class);

    @Resource
    AbilityDeployService abilityDeployService;

    @PostMapping({"/deployScope"})
    @BusiResponseBody
    public RspBO deployScope(@RequestBody QryAbilityDeployReqBO qryAbilityDeployReqBO) {
        logger.debug("》》》》》》入参：{}", qryAbilityDeployReqBO);
        if (StringUtils.isEmpty(qryAbilityDeployReqBO.getAbilityId())) {
            throw new ZTBusinessException("未指定能力");
        }
        // The whole flag is forced to true whatever the client sent, so scope queries from this
        // endpoint always reach the service with whole set.
        qryAbilityDeployReqBO.setWhole(true);
        List<QryAbilityDeployNewRspBO> qryAbilityDeployRspBOList = abilityDeployService.deployScope(qryAbilityDeployReqBO);
        RspBO rspBO = RspBO.success(qryAbilityDeployRspBOList);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @PostMapping({"/deployDetail"})
    @BusiResponseBody
    public RspBO deployDetail(@RequestBody QryAbilityDeployReqBO qryAbilityDeployReqBO) {
        logger.debug("》》》》》》入参：{}", qryAbilityDeployReqBO);
        // Detail lookup is keyed by the deployment record id rather than the ability id, so only
        // provideDeployId is required.
        if (StringUtils.isEmpty(qryAbilityDeployReqBO.getProvideDeployId())) {
            throw new ZTBusinessException("未指定记录");
        }
        QryAbilityDeployRspBO qryAbilityDeployRspBO = abilityDeployService.deployDetail(qryAbilityDeployReqBO);
        RspBO rspBO = RspBO.success(qryAbilityDeployRspBO);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @PostMapping({"/addAbilityDeploy"})
    @BusiResponseBody
    public RspBO addAbilityDeploy(@RequestBody SaveAbilityDeployReqBO saveAbilityDeployReqBO) {
        logger.debug("》》》》》》入参：{}", saveAbilityDeployReqBO);
        if (StringUtils.isEmpty(saveAbilityDeployReqBO.getAbilityId())) {
            throw new ZTBusinessException("未指定能力");
        }
        // Each cluster entry must carry both a cluster id and region ids, and the first entry
        // missing either one aborts the whole request before the service is called, so nothing
        // from a partly valid list is saved. For example, with entries {c1, r1} and {c2, empty
        // regions}, the loop passes the first and throws the region error on the second.
        List<AbilityDeployClusterRegion> saveAbilityDeploys = saveAbilityDeployReqBO.getSaveAbilityDeploys();
        if (saveAbilityDeploys.isEmpty()) {
            throw new ZTBusinessException("未选择集群和分组");
        }
        for (AbilityDeployClusterRegion abilityDeployClusterRegion : saveAbilityDeploys) {
            if (StringUtils.isEmpty(abilityDeployClusterRegion.getClusterId())) {
                throw new ZTBusinessException("集群信息数据格式错误");
            }
            if (StringUtils.isEmpty(abilityDeployClusterRegion.getRegionIds())) {
                throw new ZTBusinessException("未选择分区");
            }
        }
        // The change note is checked last, after the cluster list, so a request with both a bad
        // entry and no note reports the entry error.
        if (StringUtils.isEmpty(saveAbilityDeployReqBO.getModifyRecord())) {
            throw new ZTBusinessException("变更记录不能为空");
        }
        abilityDeployService.addAbilityDeploy(saveAbilityDeployReqBO);
        RspBO rspBO = RspBO.success(null);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    /**
     * 能力解绑分区
     */
    @PostMapping({"/AbilityUnbindRegion"})
    @BusiResponseBody
    public RspBO AbilityUnbindRegion(@RequestBody List<AbilityRegionReqBO> abilityRegionReqBo) {
        // An empty list is rejected here; the service's RspBO is returned as is, without the
        // logging the other handlers do.
        if (abilityRegionReqBo.isEmpty()) {
            throw new ZTBusinessException("请至少选择一个能力");
        }
        return abilityDeployService.AbilityUnbindRegion(abilityRegionReqBo);
    }

    @RequestMapping({"/modAbilityDeploy"})
    @BusiResponseBody
    public RspBO modAbilityDeploy(@RequestBody SaveAbilityDeployReqBO saveAbilityDeployReqBO) {
        logger.debug("》》》》》》入参：{}", saveAbilityDeployReqBO);
        // Modification needs the record id and a change note, matching the add rule for
        // modifyRecord.
        if (StringUtils.isEmpty(saveAbilityDeployReqBO.getProvideDeployId())) {
            throw new ZTBusinessException("未指定记录");
        }
        if (StringUtils.isEmpty(saveAbilityDeployReqBO.getModifyRecord())) {
            throw new ZTBusinessException("变更记录不能为空");
        }
        abilityDeployService.modAbilityDeploy(saveAbilityDeployReqBO);
        RspBO rspBO = RspBO.success(null);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @RequestMapping({"/delAbilityDeploy"})
    @BusiResponseBody
    public RspBO delAbilityDeploy(@RequestBody SaveAbilityDeployReqBO saveAbilityDeployReqBO) {
        logger.debug("》》》》》》入参：{}", saveAbilityDeployReqBO);

        //删除需带着记录ID和集群ID
        ValidBatchUtils.isNotEmpty(saveAbilityDeployReqBO, "provideDeployId","clusterId");
        // No change note is checked for deletion, unlike add and modify.
        abilityDeployService.delAbilityDeploy(saveAbilityDeployReqBO);
        RspBO rspBO = RspBO.success(null);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @RequestMapping({"/resetAbilityDeploy"})
    @BusiResponseBody
    public RspBO resetAbilityDeploy(@RequestBody SaveAbilityDeployReqBO saveAbilityDeployReqBO) {
        logger.debug("》》》》》》入参：{}", saveAbilityDeployReqBO);
        // Reset needs only the record id; no change note is checked.
        if (StringUtils.isEmpty(saveAbilityDeployReqBO.getProvideDeployId())) {
            throw new ZTBusinessException("未指定记录");
        }
        abilityDeployService.resetAbilityDeploy(saveAbilityDeployReqBO);
        RspBO rspBO = RspBO.success(null);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    /**
     * 能力部署
     */
    @RequestMapping({"/deploy"})
    @BusiResponseBody
    public RspBO deploy(@RequestBody AbilityDeployReqBO abilityDeployReqBO) {
        // No fields are checked here, and the request goes straight to the service. Its flag picks
        // the response: true gives success carrying CodeMsg.DEPLOYING, and false gives an error
        // with the service's message.
        AbilityDeployRspBO deploy = abilityDeployService.deploy(abilityDeployReqBO);
        RspBO rspBO = null;
        if (deploy.getFlag()) {
            rspBO = RspBO.success(CodeMsg.DEPLOYING);
        } else {
            rspBO = RspBO.error(deploy.getMsg());
        }
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @PostMapping({"/deployBatch"})
    @BusiResponseBody
    public RspBO deployBatch(@RequestBody AbilityDetailReqBO abilityDetailReqBO) {
        // The service builds the whole response, so success or error for a batch is decided there,
        // not in this handler.
        RspBO rspBO = abilityDeployService.deployBatch(abilityDetailReqBO);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @RequestMapping({"/cancelDeploy"})
    @BusiResponseBody
    public RspBO cancelDeploy(@RequestBody AbilityDeployReqBO abilityDeployReqBO) {
        // This follows the same pattern as deploy: a true flag yields success with
        // CodeMsg.DEPLOY_CANCEL, and false returns the service message as an error.
        AbilityDeployRspBO deploy = abilityDeployService.cancelDeploy(abilityDeployReqBO);
        RspBO rspBO = null;
        if (deploy.getFlag()) {
            rspBO = RspBO.success(CodeMsg.DEPLOY_CANCEL);
        } else {
            rspBO = RspBO.error(deploy.getMsg());
        }
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    @RequestMapping({"/deployCallBack"})
    @BusiResponseBody
    public RspBO deployCallBack(@RequestBody DeployCallBackBO deployCallBackBO) {
        // traceId, deployStatus and clusterId are the field names checked. Once the service call
        // returns without throwing, the reply is success carrying true.
        ValidBatchUtils.isNotEmpty(deployCallBackBO, "traceId", "deployStatus", "clusterId");
        abilityDeployService.deployCallBack(deployCallBackBO);
        return RspBO.success(true);
    }

    /**
     * 获取能力服务熔断开关
     */
    @RequestMapping({"/getAbilityFusingSwitch"})
    @BusiResponseBody
    public RspBO getAbilityFusingSwitch(@RequestBody DeployCallBackBO deployCallBackBO) {
        return RspBO.success(true);
    }


    /**
     * 能力部署出库
     */
    @RequestMapping("/checkOutAbilityDeploy")
    @BusiResponseBody
    public RspBO<String> checkOutAbilityDeploy(@RequestBody QryAbilityDeployReqBO reqBo){
        // Check-out and check-in both pass the query straight to the service and return its RspBO
        // unchanged, with no checks or logging here.
        return abilityDeployService.checkOutAbilityDeploy(reqBo);
    }

    /**
     * 能力部署入库
     */
    @RequestMapping("/checkInAbilityDeploy")
    @BusiResponseBody
    public RspBO<String> checkInAbilityDeploy(@RequestBody QryAbilityDeployReqBO reqBo){
        return abilityDeployService.checkInAbilityDeploy(reqBo);
    }
}
