/*
 * Lombok response with a template's ID, type, code and data; the code sits in templateCode rather
 * than the requests' code field.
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
public class TemplateManageRspBo {
    private String templateId;
    private String templateType;
    private String templateCode;
    private String templateData;
}
