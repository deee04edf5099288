/*
 * Template query fields layered on a ReqPage request.
 */
package com.quanovio.abilityadmin.platform.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TemplateManagePageReqBo extends ReqPage {
    private String templateId;
    private String templateType;
    private String code;

    private String templateData;
}
