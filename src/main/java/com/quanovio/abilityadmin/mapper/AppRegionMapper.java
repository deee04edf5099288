/*
 * Declares MyBatis statements linking apps to regions. It covers writes, lookups by appRegionId,
 * id list, clusterId, appId or app codes, deletes by id, region ids or regionCode, and a copyPart
 * query driven by AppReqBO.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.app.model.bo.AppRegionBO;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRspBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.model.po.AppRegionPO;
import com.quanovio.abilityadmin.model.po.RegionPO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AppRegionMapper {


    Long insertSelective(AppRegionPO appRegionPO);


    int insertRecords(@Param("records") List<AppRegionPO> records);


    //查询
    AppRegionPO queryLimitOne(AppRegionPO condition);



    List<AppRegionPO> queryByAppRegionIds(@Param("keys") List<Long> keys);

    List<AppRegionPO> queryByClusterId(@Param("clusterId") Long clusterId);



    List<AppRegionPO> queryByCond(AppRegionPO condition);


    /**
     * 返回 可查询结果
     * @param appRegionId
     * @return
     */
    AppRegionPO queryByAppRegionId(@Param("appRegionId") Long appRegionId);



    int updateAppRegionByAppRegionId(AppRegionPO appRegionPO);

    int deleteAppRegionByAppRegionId(@Param("appRegionId") Long appRegionId);

    int deleteAppRegionByIds(@Param("keys") List<Long> keys);

    /**
     * The list reaches the SQL as "keys", not as appRegionIds.
     */
    int deleteByRegionIds(@Param("keys") List<Long> appRegionIds);

    List<AppRegionRspBO> selectAppRegionRepBOByAppIdandCode(@Param("appId") Long appId, @Param("regionCode") String regionCode);

    /**
     * The String is named cluster in Java but is bound as "regionCode", the same name
     * selectAppRegionRepBOByAppIdandCode uses.
     */
    List<AppRegionRspBO> selectRegionIdByappIdandCode(@Param("appId") Long appId, @Param("regionCode") String cluster);

    int deleteByRegionCode(@Param("regionCode") String regionCode);

    List<AppRegionBO> queryByAppId(@Param("appId") Long appId);

    /**
     * Returns region records rather than app-region links, even though it is declared in this
     * mapper.
     */
    List<RegionPO> copyPart(AppReqBO appReqBO);

    List<AppRegionPO> selectAllByAppCodeIn(@Param("appCodeCollection") Collection<String> appCodeCollection);

}
