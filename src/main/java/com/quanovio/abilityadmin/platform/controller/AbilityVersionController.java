/*
 * Answers a platform info request with a map of two strings. One string is the packaging time,
 * read from a classpath file. The other is a version string that joins a classpath version file
 * with the configured ability.version property.
 */
package com.quanovio.abilityadmin.platform.controller;

import com.quanovio.atp.base.util.GetFileContentUtil;
import com.quanovio.plugin.base.annotation.BusiResponseBody;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("${ability.context}/plat")
public class AbilityVersionController {

    @Value("${ability.version}")
    private String version;

    /**
     * Read on every request through GetFileContentUtil rather than cached in a field.
     */
    @Value("classpath:info/version.txt")
    private Resource projectVersion;

    @Value("classpath:info/time.txt")
    private Resource packageTime;

    @RequestMapping("/info")
    @BusiResponseBody
    public RspBO qryPlatInfo() {
        Map<String,String> info = new HashMap<>();
        info.put("time", GetFileContentUtil.getFileContent(packageTime));
        // The file content and the property are joined with a dot; for example, a file holding 2.1
        // and ability.version set to 3 give 2.1.3.
        info.put("version", GetFileContentUtil.getFileContent(projectVersion) + "." + version);
        return RspBO.success(info);
    }
}
