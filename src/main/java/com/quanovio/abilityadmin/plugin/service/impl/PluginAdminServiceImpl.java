/*
 * Manages plugin records for the logged-in user's tenant: paged listing, creation, update and
 * deletion, all through MyBatis mappers. addPlugin and deletePluginByIds pair each table write
 * with a PluginService call, passing the plugin's extension info, its plugin type and the plugin
 * extension-point position code. Both delete paths refuse plugins that still have ability-plugin
 * bindings with the same tenant and English name. The paged listing adds a page URL to each row
 * from page-type extension points, and adds statistics from PluginService for the hparty check
 * types. User ids come from UserHolder and tenant ids from AuthorityService, both parsed as longs.
 */
package com.quanovio.abilityadmin.plugin.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.quanovio.abilityadmin.app.model.bo.PluginExtPointRspPO;
import com.quanovio.abilityadmin.mapper.AbilityPluginMapper;
import com.quanovio.abilityadmin.mapper.PluginExtPointMapper;
import com.quanovio.abilityadmin.mapper.PluginMapper;
import com.quanovio.abilityadmin.model.po.AbilityPluginPO;
import com.quanovio.abilityadmin.model.po.PluginExtPointPO;
import com.quanovio.abilityadmin.model.po.PluginPO;
import com.quanovio.abilityadmin.plugin.model.bo.ModPluginReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginAddReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginListReqBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginListRspBO;
import com.quanovio.abilityadmin.plugin.model.bo.PluginReqBO;
import com.quanovio.abilityadmin.plugin.service.PluginAdminService;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.enums.ExtensionPointPositionEnum;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.service.PluginService;
import com.quanovio.portalcommon.util.SqlUtil;
import com.quanovio.portalcommon.util.StrUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class PluginAdminServiceImpl implements PluginAdminService {
    private static final Logger log = LogManager.getLogger(PluginAdminServiceImpl.class);
    @Resource
    private PluginMapper pluginMapper;

    @Resource
    private PluginExtPointMapper pluginExtPointMapper;

    @Resource
    PluginService pluginService;

    @Resource
    AbilityPluginMapper abilityPluginMapper;

    @Resource
    AuthorityService authorityService;

    /**
     * Simple pass-throughs to PluginMapper follow, with no tenant or validation logic added.
     */
    @Override
    public Long insertSelective(PluginPO entity) {
        return pluginMapper.insertSelective(entity);
    }

    @Override
    public int insertRecords(List<PluginPO> records) {
        return pluginMapper.insertRecords(records);
    }

    @Override
    public PluginPO queryLimitOne(PluginPO entity) {
        return pluginMapper.queryLimitOne(entity);
    }

    @Override
    public List<PluginPO> queryByPluginIds(List<Long> pluginIds) {
        return pluginMapper.queryByPluginIds(pluginIds);
    }

    @Override
    public List<PluginListRspBO> queryByCond(PluginPO entity) {
        return pluginMapper.queryByCond(entity);
    }

    @Override
    public PluginPO queryByPluginId(Long pluginId) {
        return pluginMapper.queryByPluginId(pluginId);
    }

    @Override
    public RspBO updatePluginByPluginId(ModPluginReqBO modPluginReqBO) {
        //获取登录用户
        Long userId = Long.parseLong(UserHolder.getUserId());
        // The checks run in order and return the first error only. A request missing both name and
        // remark reports only the missing name.
        if (StringUtils.isEmpty(modPluginReqBO.getPluginId()))
            return RspBO.error("未指定需要修改的记录");
        if (StringUtils.isEmpty(modPluginReqBO.getPluginName()))
            return RspBO.error("未指定插件名称");
        if (StringUtils.isEmpty(modPluginReqBO.getPluginEname()))
            return RspBO.error("未指定插件英文名");
        if (StringUtils.isEmpty(modPluginReqBO.getRemark()))
            return RspBO.error("请输入备注");


        PluginPO pluginPO = BeanMapper.map(modPluginReqBO, PluginPO.class);
        //添加人员和时间信息
        pluginPO.setUpdateTime(new Date());
        //设置更新人员id
        pluginPO.setUpdateUserId(userId);
        // A count below one means no row matched the plugin id. The business exception is thrown
        // instead of returning an error RspBO.
        int count = pluginMapper.updatePluginByPluginId(pluginPO);
        if (count < 1) {
            throw new ZTBusinessException("更新失败");
        }
        // On success the response carries no data, only the success status.
        RspBO<Object> rspBO = RspBO.success(null);
        return rspBO;
    }

    @Override
    public int deletePluginByPluginId(Long pluginId) {
        // The binding check needs the plugin's tenant and English name. If no plugin exists for
        // the id, the check is skipped and the delete is still issued.
        PluginPO pluginPO = pluginMapper.queryByPluginId(pluginId);
        if(pluginPO!=null) {
            AbilityPluginPO abilityPluginPO = new AbilityPluginPO();
            abilityPluginPO.setHirerId(pluginPO.getHirerId());
            abilityPluginPO.setPluginEname(pluginPO.getPluginEname());
            List<AbilityPluginPO> abilityPluginPOS = abilityPluginMapper.queryByCond(abilityPluginPO);
            if (abilityPluginPOS != null && abilityPluginPOS.size() > 0) {
                // Bound abilities are joined as name_version inside brackets. For example,
                // abilities a at version 1 and b at version 2 give "[a_1,b_2]".
                String collect = abilityPluginPOS.stream().map(a -> a.getAbilityEname() + "_" +  a.getAbilityVersion()).collect(Collectors.joining(",", "[", "]"));
                throw new ZTBusinessException("插件不可删除:" + collect);
            }
        }
        return pluginMapper.deletePluginByPluginId(pluginId);
    }

    @Override
    @Transactional
    public void deletePluginByIds(List<Long> pluginIds) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Collects one message per bound plugin so the exception can list every blocking plugin at
        // once, instead of stopping at the first.
        List<String> list = new ArrayList<>();
        List<PluginPO> pluginPOS = pluginMapper.queryByPluginIds(pluginIds);
        for (PluginPO pluginPO : pluginPOS) {
            AbilityPluginPO abilityPluginPO = new AbilityPluginPO();
            abilityPluginPO.setHirerId(pluginPO.getHirerId());
            abilityPluginPO.setPluginEname(pluginPO.getPluginEname());
            List<AbilityPluginPO> abilityPluginPOS = abilityPluginMapper.queryByCond(abilityPluginPO);
            if (abilityPluginPOS != null && abilityPluginPOS.size() > 0) {
                String collect = abilityPluginPOS.stream().map(a -> a.getAbilityEname() + "_" +  a.getAbilityVersion()).collect(Collectors.joining(",", "[", "]"));
                list.add("插件" +  pluginPO.getPluginEname() + "绑定了能力有>>" + collect);
            }

            // BeanUtils.describe turns the plugin's bean properties into a string map. That map is
            // the extension info passed to the type-specific delete handler.
            Map extInfo = BeanUtils.describe(pluginPO);
            pluginService.handleDelete(extInfo, pluginPO.getPluginType(), ExtensionPointPositionEnum.PLUGIN_POSITION.getCode());
        }
        // The rows are removed only when no loaded plugin is bound. Otherwise the combined message
        // is thrown before deletePluginByIds runs.
        if (list.size() > 0) {
            throw new ZTBusinessException("插件不可删除:" + list.stream().collect(Collectors.joining(",")) + ",请解除绑定关系后再删除");
        }

        pluginMapper.deletePluginByIds(pluginIds);
    }

    @Override
    public RspBO<RspPage<PluginListRspBO>> qryPluginListPageByCond(PluginListReqBO pluginListReqBO) throws ZTBusinessException {
        log.debug("PluginServiceImpl.qryPluginListPageByCond.req:{}", pluginListReqBO);
        // The hirer id is always replaced with the caller's tenant, so a client cannot list
        // another tenant's plugins by setting it.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        pluginListReqBO.setHirerId(tenantId);
        if (org.apache.commons.lang.StringUtils.isNotBlank(pluginListReqBO.getPluginName())) {
            // Wrapping in % turns the name into a contains match for the mapper's LIKE condition.
            // This changes the request object itself.
            pluginListReqBO.setPluginName("%" + pluginListReqBO.getPluginName() + "%");
        }

        if (org.apache.commons.lang.StringUtils.isNotBlank(pluginListReqBO.getPluginEname())) {
            pluginListReqBO.setPluginEname("%" + pluginListReqBO.getPluginEname() + "%");
        }

        //设置排序条件（排序字段和方向拼入SQL，只接受安全的取值）
        StringBuilder order = new StringBuilder();
        // The sort column is spliced into SQL, so only word characters are accepted. The
        // camel-case name is then converted to underscore form.
        if (!StringUtils.isEmpty(pluginListReqBO.getSortName())
                && pluginListReqBO.getSortName().matches("\\w+")) {
            order.append(StrUtil.CamelToUnderline(pluginListReqBO.getSortName()));
            if (!StringUtils.isEmpty(pluginListReqBO.getSortOrder())
                    && pluginListReqBO.getSortOrder().trim().matches("(?i)asc|desc")) {
                order.append(" ").append(pluginListReqBO.getSortOrder().trim());
            }
        } else {
            // When no valid sort name is given, the default creation-time ordering from SqlUtil is
            // used.
            order.append(SqlUtil.getCreateTimeOrderBy());
        }

        int pageNo = pluginListReqBO.getPageNo();
        int pageSize = pluginListReqBO.getPageSize();

        PluginPO pluginPO = BeanMapper.map(pluginListReqBO, PluginPO.class);

        Page page = null;
        if (!StringUtils.isEmpty(order)) {
            // PageHelper pages only the next query run on this thread. The plugin query must
            // therefore follow directly, and the extension-point lookup below stays unpaged.
            page = PageHelper.startPage(pageNo, pageSize, order.toString());
        } else {
            page = PageHelper.startPage(pageNo, pageSize);
        }

        // The mapper returns a PageHelper Page for this call, so page.getTotal() later holds the
        // full match count across all pages.
        List<PluginListRspBO> pluginListRspBOList = pluginMapper.queryByCond(pluginPO);
        //页面
        PluginExtPointPO pluginExtPointPO = new PluginExtPointPO();
        pluginExtPointPO.setExtPointType(AdminConstants.ExtPointType.PAGE_POINT);
        List<PluginExtPointPO> pluginExtPointPOS = pluginExtPointMapper.queryByCond(pluginExtPointPO);
        List<PluginListRspBO> rspList = pluginListRspBOList.stream().map(x -> {
            // Each row takes the page URL of the first page-type extension point with the same
            // plugin type. Rows with no match keep their existing page URL.
            pluginExtPointPOS.stream().filter(y -> x.getPluginType().equals(y.getPluginType())).findFirst().ifPresent(y -> x.setPageUrl(y.getPageUrl()));
            return x;
        }).collect(Collectors.toList());

        //hparty类型：查询账号数和统计数据，并设置到rspList
        List<String> hpartyCheckTypes = Arrays.asList("hpartyCheck", "jdHpartyCheck", "multiTokenHPC","containTokenHPC","g3PlusHPC");
        // Stats are fetched with one PluginService call per qualifying row on the current page.
        for (PluginListRspBO item : rspList) {
            if (hpartyCheckTypes.contains(item.getPluginType())) {
                try {
                    HashMap<String, Object> statsParam = new HashMap<>();
                    statsParam.put("pluginId", item.getPluginId());
                    RspBO statsRsp = pluginService.handleGetPluginStats(statsParam, item.getPluginType(), ExtensionPointPositionEnum.PLUGIN_POSITION.getCode());
                    // Only a Map payload is read. Each statistic is copied only when its key is
                    // present and non-null, so missing keys leave the row's field unchanged.
                    if (statsRsp != null && statsRsp.getData() != null && statsRsp.getData() instanceof Map) {
                        Map statsData = (Map) statsRsp.getData();
                        if (statsData.get("accountCount") != null) {
                            // Going through Number accepts either an Integer or a Long count from
                            // the handler.
                            item.setAccountCount(((Number) statsData.get("accountCount")).intValue());
                        }
                        if (statsData.get("lastExecuteTime") != null) {
                            item.setLastExecuteTime((Date) statsData.get("lastExecuteTime"));
                        }
                        if (statsData.get("tokenExpireTime") != null) {
                            item.setTokenExpireTime((Date) statsData.get("tokenExpireTime"));
                        }
                        if (statsData.get("tokenExpireStatus") != null) {
                            item.setTokenExpireStatus((String) statsData.get("tokenExpireStatus"));
                        }
                    }
                } catch (Exception e) {
                    log.warn("获取插件[{}]统计信息失败: {}", item.getPluginId(), e.getMessage());
                }
            }
        }

        // The constructor takes page size first and then page number, the reverse of the startPage
        // arguments.
        RspPage<PluginListRspBO> rspPage = new RspPage<>(pageSize, pageNo, rspList, page.getTotal());

        log.debug("PluginServiceImpl.qryPluginListPageByCond.rsp:{}", rspPage);
        return RspBO.success(rspPage);

    }

    @Override
    public RspBO<List<PluginExtPointRspPO>> qryPluginList() {

        PluginExtPointPO pluginExtPointPO = new PluginExtPointPO();
        // Filters extension points by the app-plugin extension point, then copies each one into
        // the response type.
        pluginExtPointPO.setExtPoint(AdminConstants.ExtPoint.APP_PLUGIN);
        List<PluginExtPointPO> pluginExtPointPOList = pluginExtPointMapper.queryByCond(pluginExtPointPO);
        List<PluginExtPointRspPO> pluginExtPointRspPOList = BeanMapper.mapList(pluginExtPointPOList, PluginExtPointRspPO.class);
        return RspBO.success(pluginExtPointRspPOList);
    }

    @Override
    @Transactional
    public RspBO addPlugin(PluginAddReqBO pluginAddReqBO) {
        Long userId  = Long.parseLong(UserHolder.getUserId());
        //根据用户信息获取租户信息
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(String.valueOf(userId)).getTenantId());
        PluginPO pluginPO = BeanMapper.map(pluginAddReqBO,PluginPO.class);

        PluginPO pluginPO1 = new PluginPO();
        pluginPO1.setPluginEname(pluginPO.getPluginEname());
        pluginPO1.setHirerId(tenantId);
        // Any existing plugin with the same English name in this tenant blocks creation. Names
        // only need to be unique within a tenant.
        pluginPO1 = pluginMapper.queryLimitOne(pluginPO1);
        if (pluginPO1 != null) {
            throw new ZTBusinessException("插件英文名重复！");
        }

        pluginPO.setCreateTime(new Date());
        pluginPO.setCreateUserId(userId);
        pluginPO.setHirerId(tenantId);

        // These five hparty check types carry an app region in their extension info. The second
        // element of appRegion is stored as the plugin's region code.
        if ("hpartyCheck".equals(pluginAddReqBO.getPluginType())
                || "multiTokenHPC".equals(pluginAddReqBO.getPluginType())
                || "jdHpartyCheck".equals(pluginAddReqBO.getPluginType())
                || "g3PlusHPC".equals(pluginAddReqBO.getPluginType())
                || "containTokenHPC".equals(pluginAddReqBO.getPluginType())) {
            PluginReqBO pluginReqBO = BeanMapper.map(pluginAddReqBO.getExtInfo(), PluginReqBO.class);
            String regionCode = pluginReqBO.getAppRegion()[1];
            pluginPO.setRegionCode(regionCode);
        }

        pluginMapper.insertSelective(pluginPO);

        // The plugin id is read from the PO after insertSelective, so any id the insert sets is
        // handed to the type-specific add handler. The caller's extInfo map is modified in place.
        Map extInfo = pluginAddReqBO.getExtInfo();
        extInfo.put("pluginId", pluginPO.getPluginId());
        pluginService.handleAdd(extInfo, pluginAddReqBO.getPluginType(), ExtensionPointPositionEnum.PLUGIN_POSITION.getCode());
        return RspBO.success(pluginPO);
    }
}
