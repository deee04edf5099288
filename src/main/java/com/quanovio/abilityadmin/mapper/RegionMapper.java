/*
 * Declares the MyBatis statements for region rows. Lookups go by region id, app, plugin or region
 * code, and three queries return String lists tied to a region code.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.ability.model.bo.AbilityRegionRspBO;
import com.quanovio.abilityadmin.model.po.AbilityAppPO;
import com.quanovio.abilityadmin.model.po.RegionPO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RegionMapper {

    Long insertSelective(RegionPO record);

    int insertRecords(@Param("records") List<RegionPO> records);

    RegionPO queryLimitOne(RegionPO param);

    List<RegionPO> queryByRegionIds(@Param("keys") List<Long> keys);

    List<RegionPO> queryByCond(RegionPO param);

    RegionPO queryByRegionId(@Param("regionId") Long regionId);

    /**
     * The AbilityRegionRspBO properties reach the SQL, and the result is a single AbilityAppPO, so
     * several matching rows raise TooManyResultsException.
     */
    AbilityAppPO queryList(AbilityRegionRspBO qryNodeReqBO);

    int updateRegionByRegionId(RegionPO param);

    int deleteRegionByRegionId(@Param("regionId") Long regionId);

    int deleteRegionByIds(@Param("keys") List<Long> keys);

    /**
     * The SQL sees three named parameters: hirerId, appCode and clusterId.
     */
    List<RegionPO> queryRegionByAppId(@Param("hirerId") Long hirerId, @Param("appCode") String appCode, @Param("clusterId") Long clusterId);

    List<RegionPO> queryByAppId(Long appId);

    /**
     * The SQL sees defaultRegionCode as regionCode.
     */
    List<RegionPO> queryRegionByAppIdAndRegionCode(@Param("appId") Long appId, @Param("regionCode") String defaultRegionCode);

    /**
     * The SQL sees the collection as regionCodeCollection.
     */
    List<RegionPO> selectAllByRegionCodeIn(@Param("regionCodeCollection") Collection<String> regionCodeCollection);

    List<RegionPO> queryByPluginId(@Param("pluginId")Long pluginId);

    /**
     * Each result row maps to one String. No rows give an empty list, not null.
     */
    List<String> queryAbilitiesByRegionCode(@Param("regionCode")String regionCode);

    List<String> queryPluginsByRegionCode(@Param("regionCode")String regionCode);

    List<String> queryPluginAbilitiesByRegionCode(@Param("regionCode")String regionCode);
}
