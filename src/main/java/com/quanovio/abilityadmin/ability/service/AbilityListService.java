package com.quanovio.abilityadmin.ability.service;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityListReqBO;
import com.quanovio.abilityadmin.ability.model.bo.QryAbilityListRspBO;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.List;

/**
 * 服务能力列表页接口
 *
 */
public interface AbilityListService {

    /**
     * 查询服务能力列表页
     *
     * @param qryAbilityListReqBO
     * @return
     */
    RspBO<List<QryAbilityListRspBO>> queryAbilityList(QryAbilityListReqBO qryAbilityListReqBO);

    /**
     * 查询服务能力列表页(分页)
     *
     * @param qryAbilityListReqBO
     * @return
     */
    RspBO<JSONObject> queryAbilityListPage(QryAbilityListReqBO qryAbilityListReqBO);
}
