/*
 * Declares builders of Dynamic page descriptions for an ability's list, registration, detail and
 * modify pages, with the last two chosen by a request object. It also declares doPost, which turns
 * a code into a list of string maps.
 */
package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.ability.model.bo.AbilityDetailReqBO;
import com.quanovio.abilityadmin.ability.model.bo.dynamic.Dynamic;

import java.util.List;
import java.util.Map;

public interface AbilityDynamicService {
    /**
     * 服务能力列表页生成动态页面
     */
    Dynamic getListPage() throws Exception;

    /**
     * 服务能力注册页生成动态页面
     */
    Dynamic getRegistPage() throws Exception;

    /**
     * 服务能力详情页生成动态页面
     */
    Dynamic getAbilityDetail(AbilityDetailReqBO abilityDetailReqBO) throws Exception;

    /**
     * 服务能力修改页生成动态页面
     */
    Dynamic getModifyPage(AbilityDetailReqBO abilityDetailReqBO) throws Exception;


    /**
     * 服务能力注册 模板
     */
    List<Map<String,String>> doPost(String code);



}
