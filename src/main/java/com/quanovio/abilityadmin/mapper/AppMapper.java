/*
 * Declares MyBatis statements for apps: writes, lookups by appId or id list, condition queries
 * that return either POs or response BOs, code and name checks that take an old and a new value,
 * and lookups by tenant, region or a set of app codes.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.app.model.bo.AppProviderReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppProviderRspBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppRspBO;
import com.quanovio.abilityadmin.model.po.AppPO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AppMapper {


    Long insertSelective(AppPO appPO);


    int insertRecords(@Param("records") List<AppPO> records);


    //查询
    AppPO queryLimitOne(AppPO condition);



    List<AppPO> queryByAppIds(@Param("keys") List<Long> keys);


    /**
     * Returns AppRspBO rows, while queryByCondList returns AppPO for the same condition type, so
     * the two may select different columns.
     */
    List<AppRspBO> queryByCond(AppPO condition);


    List<AppPO> queryByCondList(AppPO condition);


    /**
     * 返回 可查询结果
     * @param appId
     * @return
     */
    AppPO queryByAppId(@Param("appId") Long appId);



    int updateAppByAppId(AppPO appPO);

    /**
     * Takes a list of records under "keys" and updates several apps in one statement; the int is
     * the total affected count.
     */
    int updateAttendByAppId(@Param("keys") List<AppPO> keys);

    int deleteAppByAppId(@Param("appId") Long appId);

    int deleteAppByIds(@Param("keys") List<Long> keys);

    List<AppPO> queryAppByAppNameAndAppCode(@Param("appName") String appName, @Param("appCode") String appCode, @Param("hirerId") Long hirerId);

    List<AppPO> queryAllApp();

    List<AppProviderRspBO> queryAppProviderByCond(AppProviderReqBO appPO);

    /**
     * Single-row result: if the SQL matches more than one app, MyBatis throws instead of
     * returning.
     */
    AppPO checkAppCode(@Param("hirerId") Long hirerId, @Param("oldAppCode") String oldAppCode,@Param("newAppCode") String newAppCode);


    AppPO checkAppName(@Param("hirerId") Long hirerId, @Param("oldAppName") String oldAppName,@Param("newAppName") String newAppName);

    List<AppPO> qryAppProvideByTenantId(@Param("tenantId") Long tenantId);

    List<AppPO> queryAppByTenantIdRegionCode(@Param("tenantId") Long tenantId, @Param("regionCode") String regionCode);

    List<AppRspBO> queryListByBO(AppReqBO appReqBO);

    List<AppPO> selectAllByAppCodeIn(@Param("appCodeCollection") Collection<String> appCodeCollection);
}
