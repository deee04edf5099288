/*
 * Records whether an ability is forwarded and pushes that record to every cluster the ability is
 * deployed on. checkIn and checkOut each upsert a row keyed by ability id with forward status 1 or
 * 0, then call vegaSyncH2. vegaSyncH2 loads the ability's deployments and re-reads the stored row.
 * It builds one JSON message per distinct cluster and hands the messages to the pub/sub handler
 * under the "INCREMENT_SYNC_DATA" tag. Both public methods are transactional, so an unchecked
 * exception during the sync rolls back the upsert.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quanovio.abilityadmin.ability.service.AbilityToVegaService;
import com.quanovio.abilityadmin.config.pubsub.PubSubMsgHandler;
import com.quanovio.abilityadmin.mapper.AbilityMapper;
import com.quanovio.abilityadmin.mapper.AbilityToVegaMapper;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDeployPO;
import com.quanovio.abilityadmin.model.po.AbilityToVegaPo;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AbilityToVegaServiceImpl implements AbilityToVegaService {

    @Autowired
    private AbilityToVegaMapper abilityToVegaMapper;

    @Autowired
    AbilityMapper abilityMapper;

    @Autowired
    private PubSubMsgHandler pubSubMsgHandler;

    @Transactional
    @Override
    public RspBO checkIn(Long abilityId) {
        // Only the ability id and forward status are filled in; checkOut repeats these steps with
        // status 0.
        AbilityToVegaPo abilityToVegaPo = new AbilityToVegaPo();

        abilityToVegaPo.setAbilityId(abilityId);
        abilityToVegaPo.setForwardStatus(1);
        abilityToVegaMapper.insertOrUpdateSelective(abilityToVegaPo);

        // The sync runs after the write so that the row it re-reads carries the new status.
        vegaSyncH2(abilityToVegaPo);

        return RspBO.success("成功");
    }

    @Transactional
    @Override
    public RspBO checkOut(Long abilityId) {
        AbilityToVegaPo abilityToVegaPo = new AbilityToVegaPo();

        abilityToVegaPo.setAbilityId(abilityId);
        abilityToVegaPo.setForwardStatus(0);
        abilityToVegaMapper.insertOrUpdateSelective(abilityToVegaPo);

        vegaSyncH2(abilityToVegaPo);

        return RspBO.success("成功");
    }

    private void vegaSyncH2(AbilityToVegaPo abilityToVegaPo) {
        // The cluster ids come from the ability's deployment entries with duplicates removed. An
        // ability with no deployments yields an empty map, which is still passed to the handler.
        AbilityPO abilityPo = abilityMapper.queryAbilityWithProvideDeployByAbilityId(abilityToVegaPo.getAbilityId());
        /** 能力部署的集群*/
        List<Long> syncDataClusterIdList = abilityPo.getAbilityProvideDeployPOList().stream().map(AbilityProvideDeployPO::getClusterId).distinct().collect(Collectors.toList());

        // The in-memory object is replaced by the persisted row, so the message carries every
        // stored column and not just the two set by the caller.
        abilityToVegaPo = abilityToVegaMapper.queryByAbilityId(abilityToVegaPo.getAbilityId());
        // TreeMap orders entries by the cluster id as a string, so "10" sorts before "9".
        Map<String, List<String>> map = new TreeMap<>();
        for (Long clusterId : syncDataClusterIdList) {
            List<String> syncDataList = new ArrayList<>();
            // serializeNulls makes empty columns appear explicitly as null instead of being
            // dropped from the JSON.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();
            Map<String, List<AbilityToVegaPo>> abilityToVegaPoMap = new HashMap<>();
            List<AbilityToVegaPo> abilityToVegaPoList = new ArrayList<>();
            abilityToVegaPoList.add(abilityToVegaPo);
            abilityToVegaPoMap.put("ability_to_vega", abilityToVegaPoList);
            // Every cluster receives the same single string: a success response whose data is
            // {"ability_to_vega":[row]}.
            syncDataList.add(gson.toJson(RspBO.success(abilityToVegaPoMap)));
            map.put(String.valueOf(clusterId), syncDataList);
        }

        /** 向集群对应的订阅group去投递消息 */
        List<Long> abilityIds = new ArrayList<>();
        // The handler receives a one-element list holding this ability's id.
        abilityIds.add(abilityToVegaPo.getAbilityId());
        pubSubMsgHandler.incrementWriteRedisNode(map, abilityIds, "INCREMENT_SYNC_DATA");
    }
}
