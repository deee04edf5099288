/*
 * Declares MyBatis statements for app secrets tied to an app and a cluster: inserts, several
 * updates, deletes by appId or clusterId, and lookups by app, by app and cluster, by id, or by app
 * code with hirer and cluster.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.app.model.bo.AppSecretRspBO;
import com.quanovio.abilityadmin.model.po.AppSecretPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AppSecretMapper {

    int deleteByAppId(@Param("appId") Long appId);

    int deleteByClusterId(@Param("clusterId") Long clusterId);

    int insert(AppSecretPO record);

    int insertDynamic(AppSecretPO record);

    int updateDynamic(AppSecretPO record);

    int updatePublicSecrets(AppSecretPO record);

    int update(AppSecretPO record);

    List<AppSecretPO> selectByAppId(Long appId);

    /**
     * Single-row result, so each appId and clusterId pair must match at most one secret row, or
     * MyBatis throws.
     */
    AppSecretPO selectByAppIdAndClusterId(@Param("appId") Long appId,@Param("clusterId") Long clusterId);

    List<AppSecretRspBO> selectAPIByAppId(Long appId);

    List<AppSecretRspBO> selectAPIByAppIdAndTenantId(@Param("appId") Long appId, @Param("hirerId") Long hirerId);

    AppSecretPO selectByappSecretId(Long appSecretId);

    AppSecretPO selectByAppConf(@Param("appCode") String appCode, @Param("hirerId") Long hirerId, @Param("clusterId") Long clusterId);
}
