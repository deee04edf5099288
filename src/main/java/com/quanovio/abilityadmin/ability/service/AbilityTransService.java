package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.AbilityParseSchemaReqBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityParseSchemaRspBO;
import com.quanovio.abilityadmin.ability.model.bo.AbilityTransBO;
import com.quanovio.portalcommon.model.bo.OptionGenerRspBO;

import java.util.List;

/**
 * 服务能力转换服务
 *
 */
public interface AbilityTransService {

    /**
     * 查询服务能力转换协议基本信息
     *
     * @param abilityId
     * @return
     */
    AbilityTransBO qryTrans(Long abilityId);

    /**
     * @param abilityTransBO
     */
    void saveReqTrans(AbilityTransBO abilityTransBO);

    /**
     * @param abilityTransBO
     */
    void saveRspTrans(AbilityTransBO abilityTransBO);

    /**
     * 获取用户自定义名称
     * @return
     */
    List<OptionGenerRspBO<String, String>> getTransOption();

    /**
     * 解析schema
     * @param reqBO
     * @return
     */
    AbilityParseSchemaRspBO parseSchema(AbilityParseSchemaReqBO reqBO);
}
