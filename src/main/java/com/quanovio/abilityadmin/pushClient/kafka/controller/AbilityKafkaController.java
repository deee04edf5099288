/*
 * Exposes admin HTTP endpoints for Kafka-backed MQ settings and queued MQ data. Each POST handler
 * takes a JSON body and hands it to AbilityKafkaService, returning the RspBO the service produces.
 * resetPush is the only handler that changes its input, reversing the id list before delegating.
 * temporary is the only one that skips the service. Request types are shared between handlers:
 * KafkaResetSubReqBo serves reset, lookup and delete, and QryMqDataReqBo serves data query, delete
 * and push.
 */
package com.quanovio.abilityadmin.pushClient.kafka.controller;

import com.quanovio.abilityadmin.pushClient.kafka.model.bo.AbilityProvideMqKafkaReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaResetSubReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.KafkaSendReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.QryMqDataReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.model.bo.QryMqKafkaReqBo;
import com.quanovio.abilityadmin.pushClient.kafka.service.AbilityKafkaService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The path prefix is resolved from the ability.context property, so every route below sits under
 * that prefix followed by /mq/kafka.
 */
@RestController
@RequestMapping("${ability.context}/mq/kafka")
public class AbilityKafkaController {

    /**
     * This is the only collaborator; all stored state and MQ work live behind it.
     */
    @Autowired
    private AbilityKafkaService abilityKafkaService;

    /**
     * 全量刷新所有mq
     */
    @PostMapping("/refreshAll")
    @BusiResponseBody
    public RspBO refreshAll(@RequestBody Object obj) {
        // The body is bound but never read. Because @RequestBody is required by default, callers
        // must still send a body, even an empty JSON object.
        return abilityKafkaService.refreshAll();
    }

    /**
     * 增量刷新所有mq
     */
    @PostMapping("/refreshInc")
    @BusiResponseBody
    public RspBO refreshInc(@RequestBody Object obj) {
        // The body is ignored here as in refreshAll; only the service call differs, asking for the
        // incremental refresh.
        return abilityKafkaService.refreshInc();
    }

    /**
     * 临时接口，只返回提示信息
     */
    @PostMapping("/temporary")
    @BusiResponseBody
    public RspBO temporary(@RequestBody Object obj) {
        // Returns a fixed success message without touching the service or the request body.
        return RspBO.success("admin临时接口！");
    }

    /**
     * 重新推送
     *
     * @param kafkaResetSubReqBo KafkaResetSubReqBo
     * @return RspBO
     */
    @PostMapping("/resetPush")
    @BusiResponseBody
    public RspBO resetPush(@RequestBody KafkaResetSubReqBo kafkaResetSubReqBo) {
        // ObjectUtils.isEmpty is true for both null and an empty list, so the reverse runs only
        // when ids are present. This avoids passing null to Collections.reverse.
        if (Boolean.FALSE.equals(ObjectUtils.isEmpty(kafkaResetSubReqBo.getMqDataIds()))) {
            // Reverses in place, so the service sees the same list object in the opposite order:
            // ids [5, 8, 9] arrive as [9, 8, 5].
            Collections.reverse(kafkaResetSubReqBo.getMqDataIds());
        }
        // Receives the request holding the list already reversed above.
        return abilityKafkaService.resetMessage(kafkaResetSubReqBo);
    }

    /**
     * 发送kafka消息
     *
     * @param kafkaSendReqBo KafkaSendReqBo
     * @return RspBO
     */

    @PostMapping("/sendMessage")
    @BusiResponseBody
    public RspBO sendMessage(@RequestBody KafkaSendReqBo kafkaSendReqBo) {
        return abilityKafkaService.sendMessage(kafkaSendReqBo);
    }

    /**
     * 管理列表查询
     *
     * @param qryMqKafkaReqBo QryMqKafkaReqBo
     * @return RspBO
     */

    @PostMapping("/qryMqList")
    @BusiResponseBody
    public RspBO qryMqList(@RequestBody QryMqKafkaReqBo qryMqKafkaReqBo) {
        return abilityKafkaService.qryMqList(qryMqKafkaReqBo);
    }

    /**
     * 添加MQ
     *
     * @param abilityProvideMqKafkaReqBo AbilityProvideMqKafkaReqBo
     * @return RspBO
     */

    @PostMapping("/addMqInfo")
    @BusiResponseBody
    public RspBO addMqInfo(@RequestBody AbilityProvideMqKafkaReqBo abilityProvideMqKafkaReqBo) {
        return abilityKafkaService.addMqInfo(abilityProvideMqKafkaReqBo);
    }

    /**
     * 修改MQ
     *
     * @param abilityProvideMqKafkaReqBo AbilityProvideMqKafkaReqBo
     * @return RspBO
     */

    @PostMapping("/modMqInfo")
    @BusiResponseBody
    public RspBO modMqInfo(@RequestBody AbilityProvideMqKafkaReqBo abilityProvideMqKafkaReqBo) {
        return abilityKafkaService.modMqInfo(abilityProvideMqKafkaReqBo);
    }

    /**
     * 按照mqId查询MQ信息
     *
     * @param kafkaResetSubReqBo KafkaResetSubReqBo
     * @return RspBO
     */

    @PostMapping("/qryMqInfoByMqId")
    @BusiResponseBody
    public RspBO qryMqInfoByMqId(@RequestBody KafkaResetSubReqBo kafkaResetSubReqBo) {
        // Reuses the reset request type as the carrier of the MQ to look up.
        return abilityKafkaService.qryMqInfoByMqId(kafkaResetSubReqBo);
    }

    /**
     * 删除
     *
     * @param kafkaResetSubReqBo KafkaResetSubReqBo
     * @return RspBO
     */

    @PostMapping("/deleteMqInfo")
    @BusiResponseBody
    public RspBO deleteMqInfo(@RequestBody KafkaResetSubReqBo kafkaResetSubReqBo) {
        // Shares the request type with resetPush, but no reordering is applied here.
        return abilityKafkaService.deleteMqInfo(kafkaResetSubReqBo);
    }

    /**
     * 查询MQ数据
     *
     * @param qryMqDataReqBo QryMqDataReqBo
     * @return RspBO
     */

    @PostMapping("/qryMqDataList")
    @BusiResponseBody
    public RspBO qryMqDataList(@RequestBody QryMqDataReqBo qryMqDataReqBo) {
        return abilityKafkaService.qryMqDataList(qryMqDataReqBo);
    }

    /**
     * 删除MQ数据
     *
     * @param qryMqDataReqBo QryMqDataReqBo
     * @return RspBO
     */
    @PostMapping("/deleteMqData")
    @BusiResponseBody
    public RspBO allDeleteMqData(@RequestBody QryMqDataReqBo qryMqDataReqBo) {
        // Spring routes by the mapped path, so the method name does not need to match
        // /deleteMqData.
        return abilityKafkaService.deleteMqData(qryMqDataReqBo);
    }

    /**
     * 推送MQ数据
     *
     * @param qryMqDataReqBo QryMqDataReqBo
     * @return RspBO
     */
    @PostMapping("/pushMqData")
    @BusiResponseBody
    public RspBO pushMqData(@RequestBody QryMqDataReqBo qryMqDataReqBo) {
        // Takes the same request type as the data query and delete, so one selection can be
        // listed, removed or pushed.
        return abilityKafkaService.pushMqData(qryMqDataReqBo);
    }
}
