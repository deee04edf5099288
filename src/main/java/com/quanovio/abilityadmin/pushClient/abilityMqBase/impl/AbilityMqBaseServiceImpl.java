/*
 * Sends one stored MQ message to an ability's HTTP endpoint and records the outcome on its
 * cache-data row. getAbilityPath takes the ability's first parameter type and builds the endpoint
 * path from it. pushDataWait posts on the calling thread, while pushDataThread hands the same work
 * to ExecutorProcessPool. Each push updates only the status, remark and update time of the row
 * keyed by mqDataId.
 */
package com.quanovio.abilityadmin.pushClient.abilityMqBase.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityParameterTemplateReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityTypeReqBO;
import com.quanovio.abilityadmin.ability.service.AbilityParameterService;
import com.quanovio.abilityadmin.ability.service.AbilityTestService;
import com.quanovio.abilityadmin.mapper.AbilityProvideMqCacheDataMapper;
import com.quanovio.abilityadmin.model.po.AbilityProvideMqCacheDataPo;
import com.quanovio.abilityadmin.pushClient.abilityMqBase.AbilityMqBaseService;
import com.quanovio.abilityadmin.util.TimeCalculateUtils;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.util.HpartyCheckHttpUtil;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.abilityadmin.util.ExecutorProcessPool;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * @Description: MQ 数据推送实现
 */
@Service
public class AbilityMqBaseServiceImpl implements AbilityMqBaseService {

    private static final Logger log = LoggerFactory.getLogger(AbilityMqBaseServiceImpl.class);

    @Autowired
    private AbilityParameterService abilityParameterService;
    @Autowired
    private AbilityProvideMqCacheDataMapper abilityProvideMqCacheDataMapper;
    @Autowired
    private AbilityTestService abilityTestService;

    @Override
    public String getAbilityPath(Long abilityId) {
        //通过AbilityId寻找对应的入参模板type
        QryAbilityParameterTemplateReqBO qryAbilityParameterTemplateReqBO = new QryAbilityParameterTemplateReqBO();
        qryAbilityParameterTemplateReqBO.setAbilityId(abilityId);
        QryAbilityTypeReqBO qryAbilityTypeReqBO = new QryAbilityTypeReqBO();
        // Only the first returned option's value is used as the parameter type.
        List<OptionGenerRspBO<String, Integer>> optionGenerRspBos = abilityParameterService.paramType(qryAbilityParameterTemplateReqBO);
        if (!ObjectUtils.isEmpty(optionGenerRspBos)) {
            //获取接口地址
            qryAbilityTypeReqBO.setAbilityId(abilityId);
            qryAbilityTypeReqBO.setParamType(optionGenerRspBos.get(0).getValue());
            qryAbilityTypeReqBO.setRequestType(0);
            Map<String, String> map = abilityTestService.generatePath(qryAbilityTypeReqBO);
            return map.get("path");
        } else {
            // An empty or missing type list means no path can be built, so callers such as
            // getQueueKey fail with this exception.
            throw new ZTBusinessException("根据该能力id没有获取到正常调用的地址信息!");
        }
    }

    /**
     * 异步推送
     */
    @Override
    public void pushDataThread(Long mqDataId, String abilityPath, String value) {
        // 提交线程池执行推送，不阻塞调用方
        Runnable runPush = () -> pushData(mqDataId, abilityPath, value);
        // Returns at once, and pushData records the outcome on the row itself, so the caller gets
        // nothing back.
        ExecutorProcessPool.getInstance().executeByCustomThread(runPush);
    }

    @Override
    public void pushDataWait(Long mqDataId, String abilityPath, String value) {
        pushData(mqDataId, abilityPath, value);
    }

    /**
     * 进行推送，并记录推送结果
     */
    private void pushData(Long mqDataId, String abilityPath, String value) {
        TimeCalculateUtils.getNowTime();
        String success = "success";
        String code = "code";
        String zero = "0";
        // The same partial row is reused for every outcome, and updateByPrimaryKeySelective writes
        // only the fields set on it, so the stored data and other columns stay untouched.
        AbilityProvideMqCacheDataPo failMqCacheDataPo = new AbilityProvideMqCacheDataPo();
        // 不操作其他字段，避免数据问题
        failMqCacheDataPo.setMqDataId(mqDataId);
        failMqCacheDataPo.setUpdateTime(new Date());
        try {
            final Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json;charset=UTF-8");
            log.info("MQ_DATA_ID: {} ,推送数据地址: {}", mqDataId, abilityPath);
            HpartyCheckHttpUtil.doPostJson(abilityPath, value, (status, map) -> {
                // The raw response body is kept as the remark whether or not the push succeeded.
                failMqCacheDataPo.setRemake(map.getBytes(StandardCharsets.UTF_8));
                // A non-200 status is recorded as failed without parsing the body.
                if (status != HttpStatus.OK.value()) {
                    // 对方返回非200
                    failMqCacheDataPo.setStatus(0);
                    abilityProvideMqCacheDataMapper.updateByPrimaryKeySelective(failMqCacheDataPo);
                    return RspBO.error(map);
                }
                JSONObject rsp = JSON.parseObject(map);
                // success为true或code为0即视为成功
                if (rsp.get(success) != null && Boolean.TRUE.equals(rsp.get(success))) {
                    failMqCacheDataPo.setStatus(1);
                } else if (!(rsp.get(code) == null) && zero.equals(rsp.get(code).toString())) {
                    failMqCacheDataPo.setStatus(1);
                } else {
                    // 对方业务失败
                    failMqCacheDataPo.setStatus(0);
                }
                // 无论哪种情况都记录结果
                abilityProvideMqCacheDataMapper.updateByPrimaryKeySelective(failMqCacheDataPo);
                return RspBO.success(map);
            }, headers);

        } catch (Exception e) {
            // Every exception is stored with its message, or a fixed text when the message is
            // empty, and is then rethrown. In the push loop, that rethrow makes it retry the same
            // id.
            failMqCacheDataPo.setStatus(0);
            if (ObjectUtils.isEmpty(e.getMessage())) {
                failMqCacheDataPo.setRemake("Exception null!".getBytes(StandardCharsets.UTF_8));
            } else {
                failMqCacheDataPo.setRemake(e.getMessage().getBytes(StandardCharsets.UTF_8));
            }
            abilityProvideMqCacheDataMapper.updateByPrimaryKeySelective(failMqCacheDataPo);
            throw new RuntimeException(e);
        }
    }
}
