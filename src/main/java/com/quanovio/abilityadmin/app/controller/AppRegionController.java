/*
 * Exposes region and region-address management under /appRegion, the same prefix as
 * AppAssociationController. Most handlers pass the request and the field names the operation needs
 * to ValidBatchUtils.isNotEmpty, then delegate to AppRegionService and return its RspBO. That
 * utility's return value is ignored, so only an exception from it can stop the call. addAppRegion
 * and updateRegion bind form parameters and skip the check. qryRegionPath builds its result here,
 * combining two RegionAPI lookups into a base URL string.
 */
package com.quanovio.abilityadmin.app.controller;

import com.quanovio.abilityadmin.app.model.bo.AppRegionRepBO;
import com.quanovio.abilityadmin.app.model.bo.RegionAddrReqBO;
import com.quanovio.abilityadmin.app.service.AppRegionService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.api.RegionAPI;
import com.quanovio.portalcommon.model.RegionBO;
import com.quanovio.portalcommon.model.RegionFirstAddrBo;
import com.quanovio.portalcommon.model.bo.RspBO;
import com.quanovio.portalcommon.util.ValidBatchUtils;

import javax.annotation.Resource;

import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/appRegion")
public class AppRegionController {

    @Resource
    AppRegionService appRegionService;

    @Resource
    private RegionAPI regionApi;

    @RequestMapping("/qryAppRegionList")
    @BusiResponseBody
    public RspBO qryAppRegionList(@RequestBody AppRegionRepBO appRegionRepBO) {
        // appId is the only required field for listing; qryAllRegionByAppId below checks the same
        // field but forwards just the id.
        ValidBatchUtils.isNotEmpty(appRegionRepBO,"appId");
        return appRegionService.qryAppRegionList(appRegionRepBO);
    }

    @RequestMapping("/qryAllRegionByAppId")
    @BusiResponseBody
    public RspBO qryAllRegionByAppId(@RequestBody AppRegionRepBO appRegionRepBO) {
        ValidBatchUtils.isNotEmpty(appRegionRepBO,"appId");
        return appRegionService.qryAllRegionByAppId(appRegionRepBO.getAppId());
    }

    @RequestMapping("/signAppRegion")
    @BusiResponseBody
    public RspBO signAppRegion(@RequestBody AppRegionRepBO appRegionRepBO) {
        // Both regionIds and attendStatus must be present; signRegionAddr below applies the same
        // pair of checks to address ids.
        ValidBatchUtils.isNotEmpty(appRegionRepBO,"regionIds","attendStatus");
        return appRegionService.signAppRegion(appRegionRepBO);
    }

    @RequestMapping("/deleteAppRegion")
    @BusiResponseBody
    public RspBO deleteAppRegion(@RequestBody AppRegionRepBO appRegionRepBO) {
        ValidBatchUtils.isNotEmpty(appRegionRepBO,"regionIds");
        return appRegionService.deleteAppRegion(appRegionRepBO);
    }

    @RequestMapping("/addAppRegion")
    @BusiResponseBody
    public RspBO addAppRegion(@ModelAttribute AppRegionRepBO appRegionRepBO) {
        return appRegionService.addAppRegion(appRegionRepBO);
    }

    @RequestMapping("/qryRegionInfo")
    @BusiResponseBody
    public RspBO qryRegionInfo(@RequestBody AppRegionRepBO appRegionRepBO) {
        ValidBatchUtils.isNotEmpty(appRegionRepBO,"regionId");
        return appRegionService.qryRegionInfo(appRegionRepBO);
    }

    @RequestMapping("/updateRegion")
    @BusiResponseBody
    public RspBO updateRegion(@ModelAttribute AppRegionRepBO appRegionRepBO) {
        // Same binding as addAppRegion, again with no field check here.
        return appRegionService.updateRegion(appRegionRepBO);
    }

    @RequestMapping("/qryRegionAddr")
    @BusiResponseBody
    public RspBO qryRegionAddr(@RequestBody RegionAddrReqBO regionAddrReqBO) {
        // No fields are checked, so whatever filters the body carries reach the service as given.
        return appRegionService.qryRegionAddr(regionAddrReqBO);
    }

    @RequestMapping("/deleteRegionAddr")
    @BusiResponseBody
    public RspBO deleteRegionAddr(@RequestBody RegionAddrReqBO regionAddrReqBO) {
        ValidBatchUtils.isNotEmpty(regionAddrReqBO,"regionAddrIds");
        return appRegionService.deleteRegionAddr(regionAddrReqBO);
    }

    @RequestMapping("/signRegionAddr")
    @BusiResponseBody
    public RspBO signRegionAddr(@RequestBody RegionAddrReqBO regionAddrReqBO) {
        ValidBatchUtils.isNotEmpty(regionAddrReqBO,"regionAddrIds","attendStatus");
        return appRegionService.signRegionAddr(regionAddrReqBO);
    }

    @RequestMapping("/addRegionAddr")
    @BusiResponseBody
    public RspBO addRegionAddr(@RequestBody RegionAddrReqBO regionAddrReqBO) {
        // A new address needs regionId, capacity and ip; port is not among the required fields.
        ValidBatchUtils.isNotEmpty(regionAddrReqBO,"regionId","capacity","ip");
        return appRegionService.addRegionAddr(regionAddrReqBO);
    }

    @RequestMapping("/qryRegionAddrInfo")
    @BusiResponseBody
    public RspBO qryRegionAddrInfo(@RequestBody RegionAddrReqBO regionAddrReqBO) {
        ValidBatchUtils.isNotEmpty(regionAddrReqBO,"regionAddrId");
        return appRegionService.qryRegionAddrInfo(regionAddrReqBO);
    }

    @RequestMapping("/updateRegionAddr")
    @BusiResponseBody
    public RspBO updateRegionAddr(@RequestBody RegionAddrReqBO regionAddrReqBO) {
        // Updating checks more fields than adding: the address id plus attendStatus, addrType,
        // capacity and ip must all be present.
        ValidBatchUtils.isNotEmpty(regionAddrReqBO,"regionAddrId","attendStatus","addrType","capacity","ip");
        return appRegionService.updateRegionAddr(regionAddrReqBO);
    }

    @RequestMapping("/qryCenterAddr")
    @BusiResponseBody
    public RspBO qryCenterAddr(@RequestBody AppRegionRepBO appRegionRepBO){
        ValidBatchUtils.isNotEmpty(appRegionRepBO,"protocol");
        // Only the protocol is forwarded; the rest of the body is ignored.
        return appRegionService.qryCenterAddr(appRegionRepBO.getProtocol());
    }
    @RequestMapping("/qryRegionPath")
    @BusiResponseBody
    public RspBO<String> qryRegionPath(@RequestBody AppRegionRepBO appRegionRepBO) {
        // Both fields are required because the protocol comes from the region record for this app,
        // while the address lookup uses regionCode alone.
        ValidBatchUtils.isNotEmpty(appRegionRepBO,"regionCode","appId");
        //获取区域协议类型
        RegionBO regionBO = regionApi.queryRegionByAppIdAndRegionCode(appRegionRepBO.getAppId(), appRegionRepBO.getRegionCode());
        //获取区域地址
        RegionFirstAddrBo regionFirstAddrBo = regionApi.queryRegionFirstAddrByRegionCode(appRegionRepBO.getRegionCode());
        StringBuilder stringBuilder = new StringBuilder();
        if(regionBO.getCallProtocol()!=0){
            stringBuilder.append("https://");
        }else{
            stringBuilder.append("http://");
        }
        if(!ObjectUtils.isEmpty(regionFirstAddrBo)){
            stringBuilder.append(regionFirstAddrBo.getIp());
            // A null or empty port leaves out the colon, giving just the scheme and host.
            if(!ObjectUtils.isEmpty(regionFirstAddrBo.getPort())){
                stringBuilder.append(":");
                stringBuilder.append(regionFirstAddrBo.getPort());
            }
        }
        else{
            // With no first address, a fixed message follows the scheme, so the result is still a
            // success response but not a usable URL.
            stringBuilder.append("未配置可用地址");
        }
        return RspBO.success(stringBuilder.toString());
    }
}
