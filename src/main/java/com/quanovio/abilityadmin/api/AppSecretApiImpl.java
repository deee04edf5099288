/*
 * Looks up an app secret record by app code, hirer id and cluster id, and returns it converted to
 * AppSecretBO.
 */
package com.quanovio.abilityadmin.api;

import com.quanovio.abilityadmin.mapper.AppSecretMapper;
import com.quanovio.abilityadmin.model.po.AppSecretPO;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.api.AppSecretAPI;
import com.quanovio.portalcommon.model.bo.AppSecretBO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AppSecretApiImpl implements AppSecretAPI {

    @Resource
    public AppSecretMapper appSecretMapper;

    @Override
    public AppSecretBO selectByAppConf(String appCode, Long hirerId, Long clusterId) {
        AppSecretPO appSecretPO = appSecretMapper.selectByAppConf(appCode, hirerId, clusterId);
        // Fields are copied into the API-level object by name, so callers never receive the
        // persistence object itself.
        AppSecretBO appSecretBO = BeanMapper.map(appSecretPO, AppSecretBO.class);
        return appSecretBO;
    }

}
