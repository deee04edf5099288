/*
 * Exposes POST endpoints under /appRegion that tie applications to clusters and abilities, handing
 * each request body to AppAssociationService. Most handlers return the service's RspBO unchanged.
 * copyPart turns any thrown exception into an error RspBO. creatExport writes the service's bytes
 * into the servlet response as a download. The prefix is shared with AppRegionController, so paths
 * must not repeat across the two classes.
 */
package com.quanovio.abilityadmin.app.controller;

import com.quanovio.abilityadmin.app.model.bo.AppAbilityRepBO;
import com.quanovio.abilityadmin.app.model.bo.AppCreatExportRspBo;
import com.quanovio.abilityadmin.app.model.bo.AppRegionRepBO;
import com.quanovio.abilityadmin.app.model.bo.AppReqBO;
import com.quanovio.abilityadmin.app.model.bo.AppUnbindAbilityReqBO;
import com.quanovio.abilityadmin.app.service.AppAssociationService;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/appRegion")
public class AppAssociationController {

    private static final Logger log = LoggerFactory.getLogger(AppAssociationController.class);

    @Autowired
    AppAssociationService appAssociationService;

    @PostMapping("/qryClusterInfo")
    @BusiResponseBody
    public RspBO qryClusterInfo(@RequestBody AppRegionRepBO appRegionRepBO) {
        return appAssociationService.qryClusterInfo(appRegionRepBO);
    }

    @PostMapping("/inquireList")
    @BusiResponseBody
    public RspBO inquireList(@RequestBody AppAbilityRepBO appAbilityRepBO) {
        return appAssociationService.inquireList(appAbilityRepBO);
    }

    @PostMapping("/creatExport")
    @BusiResponseBody
    public void creatExport(@RequestBody AppAbilityRepBO appAbilityRepBO, HttpServletResponse response) {
        // The export is built before the response is touched, so an exception from the service
        // escapes before any download headers are set.
        AppCreatExportRspBo appCreatExportRspBo = appAssociationService.creatExport(appAbilityRepBO);
        try {
            String fileName = appCreatExportRspBo.getFilename()+".txt";//下载显示的文件名
            // reset() discards status, headers and buffered output set earlier, so only the
            // download headers below reach the client.
            response.reset();
            response.setContentType("application/x-msdownload");
            // URL-encoding the name as UTF-8 keeps non-ASCII characters valid in the header;
            // URLEncoder also turns spaces into plus signs, so a filename of "a b" is sent as
            // "a+b.txt".
            response.setHeader("Content-Disposition", "attachment; filename=" +
                    URLEncoder.encode(fileName, "UTF-8"));
            OutputStream retrunV = response.getOutputStream();
            retrunV.write(appCreatExportRspBo.getData());
        } catch (IOException e) {
            // Write failures are only logged, and the client keeps whatever bytes were sent before
            // the error.
            log.error(e.getMessage(), e);
        }
    }

    @PostMapping("/copyPart")
    @BusiResponseBody
    public RspBO copyPart(@RequestBody AppReqBO appReqBO) {
        try {
            // Any exception, checked or not, becomes an error response carrying its message
            // instead of propagating.
            return appAssociationService.copyPartList(appReqBO);
        } catch (Exception e) {
            return RspBO.error(e.getMessage());
        }
    }


    /**
     * 解除应用与能力之间的绑定
     *
     * @param appUnbindAbilityReqBO
     * @return
     */
    @PostMapping("/unBindAbility")
    @BusiResponseBody
    public RspBO unBindAbility(@RequestBody List<AppUnbindAbilityReqBO> appUnbindAbilityReqBO) {
        return appAssociationService.unBindAbility(appUnbindAbilityReqBO);
    }
}
