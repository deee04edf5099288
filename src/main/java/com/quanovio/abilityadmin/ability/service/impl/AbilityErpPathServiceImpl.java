/*
 * Builds the URL for calling an ERP path. When whole is TRUE it prefixes the path with a scheme
 * chosen by a call-protocol flag (non-zero gives https, 0 gives http) and the host[:port] of an
 * address, or with a placeholder text when there is no address. An erpPath that starts with "http"
 * replaces the whole prefix. theFullPathCache takes the protocol and address from the caller,
 * while theFullPath looks both up by regionId through the mappers. If whole is false or null,
 * erpPath is returned unchanged.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.quanovio.abilityadmin.ability.service.AbilityErpPathService;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRepBO;
import com.quanovio.abilityadmin.mapper.RegionAddrMapper;
import com.quanovio.abilityadmin.mapper.RegionMapper;
import com.quanovio.abilityadmin.model.po.RegionAddrPO;
import com.quanovio.abilityadmin.model.po.RegionPO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
public class AbilityErpPathServiceImpl implements AbilityErpPathService {

    private static final Logger log = LoggerFactory.getLogger(AbilityErpPathServiceImpl.class);

    @Resource
    private RegionMapper regionMapper;
    @Resource
    private RegionAddrMapper regionAddrMapper;

    @Override
    public String theFullPathCache(Boolean whole, String erpPath, Integer regionCallProtocol, RegionAddrPO regionAddrPO) {
        if( Boolean.TRUE.equals(whole) ){
            StringBuilder stringBuilder = new StringBuilder();
            if(regionCallProtocol != 0){
                //https
                stringBuilder.append("https://");
            }else{
                //http
                stringBuilder.append("http://");
            }
            if(!ObjectUtils.isEmpty(regionAddrPO)){
                //Ip
                stringBuilder.append(regionAddrPO.getIp());
                if(!ObjectUtils.isEmpty(regionAddrPO.getPort())){
                    //port
                    stringBuilder.append(":");
                    stringBuilder.append(regionAddrPO.getPort());
                }
            }else{
                // Without an address the placeholder text is kept in the URL, so the missing
                // configuration shows in the result.
                stringBuilder.append("未配置可用地址");
            }
            // The "http" prefix also covers "https". Such a path is taken as already complete and
            // discards everything built above.
            if(erpPath.startsWith("http")){
                //代表curl是整条路径
                stringBuilder=new StringBuilder(erpPath);
            }else{
                stringBuilder.append(erpPath);
            }
            return stringBuilder.toString();
        }
        return erpPath;
    }

    /**
     * Does the same assembly as theFullPathCache, but reads the region's callProtocol and its
     * first address from the database on each call when whole is TRUE.
     */
    @Override
    public String theFullPath(Boolean whole, Long regionId, String erpPath) {
        if( Boolean.TRUE.equals(whole) ){
            StringBuilder stringBuilder = new StringBuilder();
            AppRegionRepBO appRegionRepBO=new AppRegionRepBO();
            appRegionRepBO.setRegionId(regionId);
            //根据RegionId查询地市
            RegionPO regionPo= regionMapper.queryByRegionId(appRegionRepBO.getRegionId());
            //查出调用协议
            if(regionPo.getCallProtocol()!=0){
                //https
                stringBuilder.append("https://");
            }else{
                //http
                stringBuilder.append("http://");
            }
            // 查地市下的IP地址,并获取第一个地址
            RegionAddrPO regionAddrPo=new RegionAddrPO();
            regionAddrPo.setRegionId(regionId);
            // Only the first address in the order queryByCond returns is used; an empty list falls
            // back to the placeholder text.
            List<RegionAddrPO> regionAddrPOList=regionAddrMapper.queryByCond(regionAddrPo);
            if(!CollectionUtils.isEmpty(regionAddrPOList)){
                //Ip
                stringBuilder.append(regionAddrPOList.get(0).getIp());
                if(!ObjectUtils.isEmpty(regionAddrPOList.get(0).getPort())){
                    //port
                    stringBuilder.append(":");
                    stringBuilder.append(regionAddrPOList.get(0).getPort());
                }
            }else{
                stringBuilder.append("未配置可用地址");
            }

            // As in theFullPathCache, a full "http…" path replaces the scheme and address
            // assembled from the region.
            if(erpPath.startsWith("http")){
                //代表curl是整条路径
                stringBuilder=new StringBuilder(erpPath);
            }else{
                stringBuilder.append(erpPath);
            }

            return stringBuilder.toString();
        }
        return erpPath;
    }

}
