/*
 * Lombok request carrying one template's ID, type, code and data, like TemplateManagePageReqBo but
 * without ReqPage state.
 */
package com.quanovio.abilityadmin.platform.model.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TemplateManageReqBo {
    private String templateId;
    private String templateType;
    private String code;
    private String templateData;
}
