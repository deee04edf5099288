/*
 * Declares the MyBatis statements for region address rows. Rows can be looked up by id, region,
 * region code or IP, and updated by id or by IP and port.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.RegionAddrPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RegionAddrMapper {

    Long insertSelective(RegionAddrPO record);

    int insertRecords(@Param("records") List<RegionAddrPO> records);

    RegionAddrPO queryLimitOne(RegionAddrPO param);

    List<RegionAddrPO> queryByRegionAddrIds(@Param("keys") List<Long> keys);

    List<RegionAddrPO> queryByCond(RegionAddrPO param);

    RegionAddrPO queryByRegionAddrId(@Param("regionAddrId") Long regionAddrId);

    int updateRegionAddrByRegionAddrId(RegionAddrPO param);

    int deleteRegionAddrByRegionAddrId(@Param("regionAddrId") Long regionAddrId);

    int deleteRegionAddrByIds(@Param("keys") List<Long> keys);

    int deleteRegionAddrByRegionIds(@Param("keys") List<Long> keys);

    int updateByIPAndPort(RegionAddrPO regionAddrPO);

    int updateStausByRegionAddrId(RegionAddrPO regionAddrPO);

    /**
     * The Java parameter is named regionId, but the SQL sees the list as keys.
     */
    List<RegionAddrPO> queryAllByRegionId(@Param("keys") List<Long> regionId);

    /**
     * Single result: null when no row matches, TooManyResultsException when the region code
     * matches several.
     */
    RegionAddrPO queryAllByRegionCode(@Param("regionCode") String regionCode);

    List<RegionAddrPO> selectByIpLike(@Param("ip") String ip);

    /**
     * The SQL sees sourceIp and sourcePort as ip and port.
     */
    List<RegionAddrPO> selectByIpAndPort(@Param("ip") String sourceIp, @Param("port") Integer sourcePort);
}
