/*
 * Lists app secrets page by page for the caller's tenant and updates a secret only when its app
 * belongs to that tenant. Both methods get the tenant id by looking up the current user from
 * UserHolder and parsing its tenantId as a long. The list adds cluster and app names to each row
 * through remote lookups, and the update returns the row as stored afterwards.
 */
package com.quanovio.abilityadmin.app.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.quanovio.abilityadmin.app.model.bo.AppSecretReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppSecretRspBO;
import com.quanovio.abilityadmin.app.model.bo.ModifyAppSecretReqBO;
import com.quanovio.abilityadmin.app.service.AppSecretService;
import com.quanovio.abilityadmin.mapper.AppSecretMapper;
import com.quanovio.abilityadmin.model.po.AppSecretPO;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.api.AppAPI;
import com.quanovio.portalcommon.api.ClusterApi;
import com.quanovio.portalcommon.model.AppBO;
import com.quanovio.portalcommon.model.bo.ClusterBO;
import com.quanovio.portalcommon.model.page.RspPage;
import com.quanovio.portalcommon.util.SqlUtil;
import com.quanovio.portalcommon.util.StrUtil;

import java.util.List;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class AppSecretServiceImpl implements AppSecretService {

    private static Logger logger = LogManager.getLogger(AppSecretServiceImpl.class);

    @Resource
    private AppSecretMapper appSecretMapper;

    @Resource
    private ClusterApi clusterApi;

    @Resource
    private AppAPI appAPI;

    @Resource
    private AuthorityService authorityService;

    @Override
    public RspPage<AppSecretRspBO> queryAppSecretList(AppSecretReqBO appSecretReqBO) {

        // tenantId is parsed with Long.parseLong, so a non-numeric value throws
        // NumberFormatException.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId()) ;

        StringBuilder order = new StringBuilder();
        //排序字段与方向只接受安全字符，避免拼入SQL
        if(!StringUtils.isEmpty(appSecretReqBO.getSortName()) && appSecretReqBO.getSortName().matches("\\w+")) {
            // Sorting by the column name derived from the camel-case sort name is only allowed
            // when the name matches \w+.
            order = order.append(StrUtil.CamelToUnderline(appSecretReqBO.getSortName()));
            // Any direction other than asc or desc is dropped, which leaves the database's default
            // direction.
            if("asc".equalsIgnoreCase(appSecretReqBO.getSortOrder()) || "desc".equalsIgnoreCase(appSecretReqBO.getSortOrder())) {
                order.append(" " + appSecretReqBO.getSortOrder());
            }
        }else {
            order.append(SqlUtil.getDefaultOrderByclusterId());
        }

        Page page;
        if(!StringUtils.isEmpty(order)){
            // PageMethod.startPage applies to the next query on this thread, so it must stay
            // directly before the mapper call.
            page = PageMethod
                    .startPage(appSecretReqBO.getPageNo(), appSecretReqBO.getPageSize(), order.toString());
        }else {
            page = PageMethod
                    .startPage(appSecretReqBO.getPageNo(), appSecretReqBO.getPageSize());
        }
        List<AppSecretRspBO> appSecretRspBOS = appSecretMapper.selectAPIByAppIdAndTenantId(appSecretReqBO.getAppId(), tenantId);

        //赋值appName、clusterName
        appSecretRspBOS.stream().forEach(s -> {
            // Each row costs two remote lookups. A missing cluster or app leaves that name unset
            // instead of failing the page.
            ClusterBO clusterBO = clusterApi.qryClusterById(s.getClusterId());
            AppBO appBO = appAPI.queryAppByAppId(s.getAppId());
            if (clusterBO != null) {
                s.setClusterName(clusterBO.getClusterName());
            }
            if (appBO != null) {
                s.setAppName(appBO.getAppName());
            }
        });
        // The total comes from the page PageHelper filled during the query, not from the size of
        // this page's list.
        RspPage<AppSecretRspBO> rspPage = new RspPage<>(appSecretReqBO.getPageSize(), appSecretReqBO.getPageNo(), appSecretRspBOS, page.getTotal());
        return rspPage;
    }

    @Override
    public AppSecretPO modifyAppSecret(ModifyAppSecretReqBO modifyAppSecretReqBO) {
        AppSecretPO appSecret = BeanMapper.map(modifyAppSecretReqBO, AppSecretPO.class);
        // Rejects a missing body or a missing secret id before touching the database.
        if(appSecret == null || appSecret.getAppSecretId() == null){
            throw new ZTBusinessException("请求报文为空");
        }
        // 只能修改本租户应用的秘钥，与列表查询一致
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        AppSecretPO current = appSecretMapper.selectByappSecretId(appSecret.getAppSecretId());
        AppBO appBO = current == null ? null : appAPI.queryAppByAppId(current.getAppId());
        // A missing secret and a secret whose app belongs to another tenant give the same error.
        if (appBO == null || !tenantId.equals(appBO.getHirerId())) {
            throw new ZTBusinessException("记录不存在");
        }
        appSecretMapper.updatePublicSecrets(appSecret);
        // Re-reads the row after the update so the caller gets the stored state, not the request
        // values.
        AppSecretPO appSecretPO = appSecretMapper.selectByappSecretId(appSecret.getAppSecretId());
        return appSecretPO;
    }

}
