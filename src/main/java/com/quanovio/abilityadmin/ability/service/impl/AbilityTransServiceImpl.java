/*
 * Stores per-ability request and response transformation settings, and offers two helpers for
 * format options and schema parsing. saveReqTrans and saveRspTrans each build a fresh record
 * holding the ability id plus the fields for the chosen transformation type. They then insert it
 * if no row exists for the ability, or update by ability id otherwise. qryTrans copies the first
 * stored row into a BO. parseSchema turns JSON schema text into a flattened map rendered as JSON.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.fge.jackson.JsonLoader;
import com.quanovio.abilityadmin.ability.model.bo.AbilityParseSchemaReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityParseSchemaRspBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityTransBO;
import com.quanovio.abilityadmin.ability.service.AbilityTransService;
import com.quanovio.abilityadmin.mapper.AbilityTransMapper;
import com.quanovio.abilityadmin.model.po.AbilityTransPO;
import com.quanovio.abilityadmin.util.TransUtil;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;
import com.quanovio.portalcommon.util.GsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class AbilityTransServiceImpl implements AbilityTransService {

    @Resource
    AbilityTransMapper abilityTransMapper;

    @Override
    public AbilityTransBO qryTrans(Long abilityId) {
        // Returns null when the ability has no stored row, so callers must handle a null result.
        AbilityTransPO abilityTransPO = abilityTransMapper.queryLimitOneByAbilityId(abilityId);
        if(abilityTransPO==null){
            return null;
        }
        AbilityTransBO abilityTransBO = new AbilityTransBO();
        // copyProperties copies properties whose names and types match between the two classes;
        // anything else keeps its default.
        BeanUtils.copyProperties(abilityTransPO,abilityTransBO);
        return abilityTransBO;
    }

    @Override
    public void saveReqTrans(AbilityTransBO abilityTransBO) {
        AbilityTransPO abilityTransPO = new AbilityTransPO();
        abilityTransPO.setAbilityId(abilityTransBO.getAbilityId());
        // The record is filled before the existence check; the check only decides between insert
        // and update.
        saveReq(abilityTransBO,abilityTransPO);
        AbilityTransPO abilityTransPO_old = abilityTransMapper.queryLimitOneByAbilityId(abilityTransBO.getAbilityId());
        if(abilityTransPO_old==null){
            abilityTransMapper.insertSelective(abilityTransPO);
        }else{
            // The update is keyed by ability id, so the new record needs no primary key.
            abilityTransMapper.updateByAbilityId(abilityTransPO);
        }
    }

    private void saveReq(AbilityTransBO abilityTransBO,AbilityTransPO abilityTransPO){
        abilityTransPO.setReqTransType(abilityTransBO.getReqTransType());
        // Only the fields of the selected type are copied. For example, type 2 sets the schema,
        // the protocol and the derived template, and leaves the logic fields unset.
        if(abilityTransBO.getReqTransType()==1){
            abilityTransPO.setFrontLogic(abilityTransBO.getFrontLogic());
        }else if(abilityTransBO.getReqTransType()==2){
            abilityTransPO.setFrontSchema(abilityTransBO.getFrontSchema());
            abilityTransPO.setFrontProtocal(abilityTransBO.getFrontProtocal());
            // The template is computed from the schema and the protocol at save time, so changing
            // either one requires saving again to refresh it.
            abilityTransPO.setFrontTemplate(TransUtil.jsonTrans(abilityTransBO.getFrontSchema(),abilityTransBO.getFrontProtocal()));
        }else if(abilityTransBO.getReqTransType()==3){
            abilityTransPO.setFrontXmlLogic(abilityTransBO.getFrontXmlLogic());
        }else{
            // Any other type, for example 5, is stored as 0 and no transformation fields are set.
            abilityTransPO.setReqTransType(0);
        }
    }

    @Override
    public void saveRspTrans(AbilityTransBO abilityTransBO) {
        AbilityTransPO abilityTransPO = new AbilityTransPO();
        abilityTransPO.setAbilityId(abilityTransBO.getAbilityId());
        saveRsp(abilityTransBO,abilityTransPO);
        AbilityTransPO abilityTransPO_old = abilityTransMapper.queryLimitOneByAbilityId(abilityTransBO.getAbilityId());
        if(abilityTransPO_old==null){
            abilityTransMapper.insertSelective(abilityTransPO);
        }else{
            abilityTransMapper.updateByAbilityId(abilityTransPO);
        }
    }

    private void saveRsp(AbilityTransBO abilityTransBO,AbilityTransPO abilityTransPO) {
        abilityTransPO.setRspTransType(abilityTransBO.getRspTransType());
        // Mirrors saveReq on the back-side fields, with the same type codes 1, 2 and 3 and the
        // same fallback to 0.
        if(abilityTransBO.getRspTransType()==1){
            abilityTransPO.setBackLogic(abilityTransBO.getBackLogic());
        }else if(abilityTransBO.getRspTransType()==2){
            abilityTransPO.setBackSchema(abilityTransBO.getBackSchema());
            abilityTransPO.setBackProtocal(abilityTransBO.getBackProtocal());
            abilityTransPO.setBackTemplate(TransUtil.jsonTrans(abilityTransBO.getBackSchema(),abilityTransBO.getBackProtocal()));
        }else if(abilityTransBO.getRspTransType()==3){
            abilityTransPO.setBackXmlLogic(abilityTransBO.getBackXmlLogic());
        }else{
            abilityTransPO.setRspTransType(0);
        }
    }

    @Override
    public List<OptionGenerRspBO<String, String>> getTransOption() {
        new OptionGenerRspBO<>("JSON", "json");
        // Returns a fixed two-entry list, JSON first and then XML, built with raw types.
        List list = new ArrayList();
        list.add(new OptionGenerRspBO("JSON", "json"));
        list.add(new OptionGenerRspBO("XML", "xml"));
        return list;
    }

    @Override
    public AbilityParseSchemaRspBO parseSchema(AbilityParseSchemaReqBO abilityParseSchemaReqBO) {
       AbilityParseSchemaRspBO abilityParseSchemaRspBO = new AbilityParseSchemaRspBO();
        try {
            // Jackson parse failures are subclasses of IOException, so malformed schema text ends
            // in the business exception below.
            JsonNode mainNode = JsonLoader.fromString(abilityParseSchemaReqBO.getSchemaText());
            // Parsing starts at the root node with both path arguments empty.
            Map map = TransUtil.parseSchema(mainNode, "", "");
            abilityParseSchemaRspBO.setSchemaText(GsonUtil.toJson(map));
        } catch (IOException e) {
            // The parser's message is appended so the caller sees why the text could not be read.
            throw new ZTBusinessException("报文转化Schema生成失败,失败原因："+e.getMessage());
        }
        return abilityParseSchemaRspBO;
    }

}
