/*
 * Exposes HTTP endpoints under the configurable ability.context prefix for ability clusters:
 * listing the clusters of an ability, changing a cluster's custom parameters, and resetting them
 * to defaults. Each handler logs the request, rejects missing fields, delegates to
 * AbilityClusterService and wraps the outcome in RspBO, and every handler carries the
 * BusiResponseBody annotation.
 */
package com.quanovio.abilityadmin.ability.controller;

import com.quanovio.abilityadmin.ability.model.bo.QryAbilityClusterReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityClusterRspBO;
import com.quanovio.abilityadmin.ability.service.AbilityClusterService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.plugin.base.exception.ZTBusinessException;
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

@RestController
@RequestMapping({"${ability.context}/abilityCluster"})
public class AbilityClusterController {

    private static Logger logger = LogManager.getLogger(AbilityClusterController.class);

    @Resource
    AbilityClusterService abilityClusterService;

    @PostMapping({"/list"})
    @BusiResponseBody
    public RspBO abilityClusterList(@RequestBody QryAbilityClusterReqBO qryAbilityClusterReqBO) {
        logger.debug("》》》》》》入参：{}", qryAbilityClusterReqBO);
        // The ability id is the only input the service takes; null or an empty string stops the
        // request with a business exception before any query runs.
        if (StringUtils.isEmpty(qryAbilityClusterReqBO.getAbilityId())) {
            throw new ZTBusinessException("未指定能力");
        }
        List<QryAbilityClusterRspBO> qryAbilityClusterRspBOList = abilityClusterService.queryAbilityClusterList(qryAbilityClusterReqBO.getAbilityId());
        // Whatever list the service returns, including an empty one, is wrapped as a success
        // response.
        RspBO rspBO = RspBO.success(qryAbilityClusterRspBOList);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    /**
     * 集群自定义参数修改
     */
    @PostMapping({"/mod"})
    @BusiResponseBody
    public RspBO mod(@RequestBody QryAbilityClusterReqBO qryAbilityClusterReqBO) {
        logger.debug("》》》》》》入参：{}", qryAbilityClusterReqBO);
        // All eleven listed field names, including the modifyRecord change note, are handed to
        // ValidBatchUtils before anything reaches the service.
        ValidBatchUtils.isNotEmpty(qryAbilityClusterReqBO,
                "provideDeployId",
                "overtime",
                "retryTime",
                "rate",
                "capacity",
                "dailyCapacity",
                "singleMaxRate",
                "singleMaxCount",
                "singleDailyMaxCount",
                "clusterId",
                "modifyRecord");

        abilityClusterService.setAbilityExtCustom(qryAbilityClusterReqBO);
        // No payload is returned; the success response carries null data.
        RspBO rspBO = RspBO.success(null);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }

    /**
     * 集群默认参数修改
     */
    @PostMapping({"/setDefault"})
    @BusiResponseBody
    public RspBO setDefault(@RequestBody QryAbilityClusterReqBO qryAbilityClusterReqBO) {
        logger.debug("》》》》》》入参：{}", qryAbilityClusterReqBO);
        // Unlike mod, only the deployment record, ability and cluster ids are listed, and no
        // parameter values or change note are checked before the service call.
        ValidBatchUtils.isNotEmpty(qryAbilityClusterReqBO,
                "provideDeployId",
                "abilityId",
                "clusterId");

        abilityClusterService.setAbilityExtDefault(qryAbilityClusterReqBO);
        RspBO rspBO = RspBO.success(null);
        logger.debug("《《《《《《出参：{}", rspBO);
        return rspBO;
    }
}
