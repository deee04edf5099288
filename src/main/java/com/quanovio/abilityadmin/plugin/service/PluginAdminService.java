/*
 * Defines plugin administration operations on PluginPO records: insert one or a batch, query by
 * id, ids or condition, update, and delete one or many. It also offers paged listing, a plain
 * listing and adding from request objects. The @Param names records, keys and pluginId name the
 * parameters for MyBatis, while the higher-level methods wrap their results in RspBO.
 */
package com.quanovio.abilityadmin.plugin.service;

import com.quanovio.abilityadmin.app.model.bo.PluginExtPointRspPO;
import com.quanovio.abilityadmin.model.po.PluginPO;
import com.quanovio.abilityadmin.plugin.model.bo.ModPluginReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginAddReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginListReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginListRspBO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PluginAdminService {
    /**
     * Returns a Long for the inserted record, not an int count like insertRecords.
     */
    Long insertSelective(PluginPO record);

    int insertRecords(@Param("records") List<PluginPO> records);

    PluginPO queryLimitOne(PluginPO pluginPO);

    List<PluginPO> queryByPluginIds(@Param("keys") List<Long> keys);

    List<PluginListRspBO> queryByCond(PluginPO param);

    PluginPO queryByPluginId(@Param("pluginId") Long pluginId);

    RspBO updatePluginByPluginId(ModPluginReqBO plugin);

    /**
     * The parameter is named keys but is bound as pluginId and takes one id.
     */
    int deletePluginByPluginId(@Param("pluginId") Long keys);

    /**
     * 批量删除插件
     */
    void deletePluginByIds(@Param("keys") List<Long> keys) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    /**
     * Declares ZTBusinessException, so callers of the paged query must handle it.
     */
    RspBO<RspPage<PluginListRspBO>> qryPluginListPageByCond(PluginListReqBO pluginListReqPO) throws ZTBusinessException;

    RspBO<List<PluginExtPointRspPO>> qryPluginList();

    RspBO addPlugin(PluginAddReqBO pluginAddReqBO);
}
