package com.quanovio.abilityadmin.app.service;

import com.quanovio.abilityadmin.ability.model.bo.dynamic.Dynamic;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;

import java.util.List;
import java.util.Map;

public interface AppDynamicService {
    /**
     * 列表 页面动态数据获取
     * @return
     * @throws Exception
     */
    Dynamic getListPage() throws Exception;

    /**
     * 注册 页面动态数据获取
     * @return
     * @throws Exception
     */
    Dynamic getRegistPage() throws Exception;

    /**
     * 详情 页面动态数据获取
     * @param appReqBO
     * @return
     * @throws Exception
     */
    Dynamic getDetailPage(AppReqBO appReqBO) throws Exception;

    /**
     * 修改 页面动态数据获取
     * @param appReqBO
     * @return
     * @throws Exception
     */
    Dynamic getModifyPage(AppReqBO appReqBO) throws Exception;

    /**
     * 获取动态下拉框
     * @param apiId
     * @return
     */
    List<Map<String, String>> doPost(String apiId);
}
