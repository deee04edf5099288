/*
 * REST endpoints under the plugin path list, modify, add and bulk-delete plugins through
 * PluginAdminService, and read a plugin type's extension info through the shared PluginService.
 * The add and delete endpoints log their input and check required fields with ValidBatchUtils
 * before any service call. List, modify and extension-info requests are passed on unchecked.
 */
package com.quanovio.abilityadmin.plugin.controller;

import com.quanovio.abilityadmin.plugin.model.bo.ModPluginReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginAddReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginExInfoReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginListReqBO;
import com.quanovio.abilityadmin.plugin.service.PluginAdminService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.enums.ExtensionPointPositionEnum;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.service.PluginService;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 能力插件
 */

@RestController
@RequestMapping("${ability.context}/plugin")
public class PluginController {

    private static Logger logger = LogManager.getLogger(PluginController.class);

    @Resource
    private PluginAdminService pluginAdminService;

    @Resource
    PluginService pluginService;

    /**
     * 返回插件列表
     */
    @RequestMapping("/list")
    @BusiResponseBody
    public RspBO qryPluginListPage(@RequestBody PluginListReqBO pluginListReqBO){
            return pluginAdminService.qryPluginListPageByCond(pluginListReqBO);
    }

    /**
     * 修改插件信息
     */
    @RequestMapping("/modPluginInfo")
    @BusiResponseBody
    public RspBO modPluginInfo(@RequestBody ModPluginReqBO modPluginReqBO) {
        return pluginAdminService.updatePluginByPluginId(modPluginReqBO);
    }

    @RequestMapping("/extInfo")
    @BusiResponseBody
    public RspBO qryPluginExtInfo( @RequestBody PluginExInfoReqBO pluginExInfoReqBOS){
        // Extension info is looked up by the requested plugin type together with the
        // PLUGIN_POSITION code, so only the plugin-position extension point is queried.
        return pluginService.handleGetInfo(pluginExInfoReqBOS.getPluginType(), ExtensionPointPositionEnum.PLUGIN_POSITION.getCode());
    }


    /**
     * 添加插件
     */
    @RequestMapping("/addPlugin")
    @BusiResponseBody
    @Transactional
    public RspBO addPlugin(@RequestBody PluginAddReqBO pluginAddReqBO){
        logger.debug("》》》》》》入参：{}", pluginAddReqBO);
        // The required fields are named as strings, so renaming pluginType, pluginName or
        // pluginEname on PluginAddReqBO means updating this array as well.
        ValidBatchUtils.isNotEmpty(pluginAddReqBO, new String[]{"pluginType", "pluginName", "pluginEname"});
        // The service call runs inside the transaction opened by @Transactional on this method.
        return pluginAdminService.addPlugin(pluginAddReqBO);
    }


    /**
     * 批量删除插件
     */
    @RequestMapping("/deletePlugin")
    @BusiResponseBody
    public RspBO deletePlugin(@RequestBody ModPluginReqBO modPluginReqBO) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        logger.debug("》》》》》》入参：{}", modPluginReqBO);
        ValidBatchUtils.isNotEmpty(modPluginReqBO, new String[]{"pluginIds"});
        List<Long> pluginIds = modPluginReqBO.getPluginIds();
        // An empty id list returns success without calling the service, so the response looks the
        // same whether or not anything was deleted.
        if(pluginIds.size() < 1){
            return RspBO.success(null);
        }
        pluginAdminService.deletePluginByIds(pluginIds);
        // The service result is not inspected; once deletePluginByIds returns, success with a null
        // payload is sent back.
        return RspBO.success(null);
    }
}
