/*
 * Contract for writing an ability's configuration, selected by the request BO, directly to an HTTP
 * response.
 */
package com.quanovio.abilityadmin.ability.service.export;

import com.quanovio.abilityadmin.ability.model.bo.export.ExportAbilityReqBO;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public interface AbilityExportService {

    /**
     * 导出能力配置信息
     */
    void exportAbility(ExportAbilityReqBO exportAbilityReqBO, HttpServletResponse resp) throws IOException;
}
