/*
 * Implements RegionAPI by querying regions and region addresses through two mappers and copying
 * the row into a portal BO with BeanMapper.
 */
package com.quanovio.abilityadmin.api;

import com.quanovio.abilityadmin.mapper.RegionAddrMapper;
import com.quanovio.abilityadmin.mapper.RegionMapper;
import com.quanovio.abilityadmin.model.po.RegionAddrPO;
import com.quanovio.abilityadmin.model.po.RegionPO;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.api.RegionAPI;
import com.quanovio.portalcommon.model.RegionBO;
import com.quanovio.portalcommon.model.RegionFirstAddrBo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RegionAPIImpl implements RegionAPI {

    @Resource
    private RegionMapper regionMapper;

    @Resource
    private RegionAddrMapper regionAddrMapper;

    /**
     * 按应用和区域编码查询落地分组
     */
    @Override
    public RegionBO queryRegionByAppIdAndRegionCode(Long appId, String regionCode) {
        // The mapper may return several rows for one app and region code. Only the first is
        // mapped, in the order the mapper returns them.
        List<RegionPO> regionPOList = regionMapper.queryRegionByAppIdAndRegionCode(appId, regionCode);
        if (CollectionUtils.isEmpty(regionPOList)) {
            // An empty result raises a business exception naming the region code instead of
            // returning nothing.
            throw new ZTBusinessException("落地分组不存在：" + regionCode);
        }
        return BeanMapper.map(regionPOList.get(0), RegionBO.class);
    }

    /**
     * 区域的第一个地址，没有地址时返回null
     */
    @Override
    public RegionFirstAddrBo queryRegionFirstAddrByRegionCode(String regionCode) {
        // The mapper yields a single row, and unlike the method above there is no existence check
        // before mapping.
        RegionAddrPO regionAddrPO = regionAddrMapper.queryAllByRegionCode(regionCode);
        return BeanMapper.map(regionAddrPO, RegionFirstAddrBo.class);
    }
}
