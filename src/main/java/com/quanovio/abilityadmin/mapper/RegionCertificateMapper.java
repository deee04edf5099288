/*
 * Declares the MyBatis statements for region certificate rows. A region is expected to have at
 * most one certificate row, since queryByRegionId returns one object.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.RegionCertificatePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RegionCertificateMapper {

    Long insertSelective(RegionCertificatePO record);

    int insertRecords(@Param("records") List<RegionCertificatePO> records);

    RegionCertificatePO queryLimitOne(RegionCertificatePO param);

    List<RegionCertificatePO> queryByRegionCertificateIds(@Param("keys") List<Long> keys);

    List<RegionCertificatePO> queryByCond(RegionCertificatePO param);

    RegionCertificatePO queryByRegionCertificateId(@Param("regionCertificateId") Long regionCertificateId);

    int updateRegionCertificateByRegionCertificateId(RegionCertificatePO param);

    /**
     * This forced update is bound to its own statement, separate from the plain update above.
     */
    int updateRegionCertificateByRegionCertificateIdForcedly(RegionCertificatePO param);
    int deleteRegionCertificateByRegionCertificateId(@Param("regionCertificateId") Long regionCertificateId);

    int deleteRegionCertificateByIds(@Param("keys") List<Long> keys);

    /**
     * Single result: TooManyResultsException if a region has several certificates, null if it has
     * none.
     */
    RegionCertificatePO queryByRegionId(@Param("regionId") Long regionId);

    /**
     * The void return means callers get no affected-row count from these deletes.
     */
    void deleteByRegionIds(@Param("regionIds") List<Long> regionIds);

    void deleteByRegionId(@Param("regionId") Long regionId);
}
