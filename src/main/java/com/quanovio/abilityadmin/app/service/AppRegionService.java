package com.quanovio.abilityadmin.app.service;

import com.quanovio.abilityadmin.app.model.bo.AppRegionRepBO;
import com.quanovio.abilityadmin.app.model.bo.RegionAddrReqBO;
import com.quanovio.portalcommon.model.bo.RspBO;

public interface AppRegionService {

    /**
     * 查询应用异地列表
     * @param appRegionRepBO
     * @return
     */
    RspBO qryAppRegionList(AppRegionRepBO appRegionRepBO);

    /**
     * 开启/关闭异地
     * @param appRegionRepBO
     * @return
     */
    RspBO signAppRegion(AppRegionRepBO appRegionRepBO);

    /**
     * 删除异地
     * @param appRegionRepBO
     * @return
     */
    RspBO deleteAppRegion(AppRegionRepBO appRegionRepBO);

    /**
     * 添加异地
     * @param appRegionRepBO
     * @return
     */
    RspBO addAppRegion(AppRegionRepBO appRegionRepBO);

    /**
     * 根据id获取异地详情
     * @param appRegionRepBO
     * @return
     */
    RspBO qryRegionInfo(AppRegionRepBO appRegionRepBO);

    /**
     * 更新异地信息
     * @param appRegionRepBO
     * @return
     */
    RspBO updateRegion(AppRegionRepBO appRegionRepBO);

    /**
     * 查询异地关联的接口地址
     * @param regionAddrReqBO
     * @return
     */
    RspBO qryRegionAddr(RegionAddrReqBO regionAddrReqBO);

    /**
     * 删除接口地址
     * @param regionAddrReqBO
     * @return
     */
    RspBO deleteRegionAddr(RegionAddrReqBO regionAddrReqBO);

    /**
     * 开启/关闭接口地址
     * @param regionAddrReqBO
     * @return
     */
    RspBO signRegionAddr(RegionAddrReqBO regionAddrReqBO);

    /**
     * 添加异地关联的接口地址
     * @param regionAddrReqBO
     * @return
     */
    RspBO addRegionAddr(RegionAddrReqBO regionAddrReqBO);

    /**
     * 根据接口地址id查询详情
     * @param regionAddrReqBO
     * @return
     */
    RspBO qryRegionAddrInfo(RegionAddrReqBO regionAddrReqBO);

    /**
     * 更新异地关联接口地址
     * @param regionAddrReqBO
     * @return
     */
    RspBO updateRegionAddr(RegionAddrReqBO regionAddrReqBO);

    /**
     * 查询所有的应用异地
     * @param appId
     * @return
     */
    RspBO qryAllRegionByAppId(Long appId);

    /**
     * 根据应用异地id查询接口地址
     * @param appRegionId
     * @return
     */
    RspBO qryCenterAddr(String appRegionId);
}
