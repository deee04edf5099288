/*
 * Holds one template record's code, type, id and data as strings; Lombok generates accessors,
 * constructors and a builder.
 */
package com.quanovio.abilityadmin.model.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AbilityTemplatePo {

    private String templateCode;
    private String templateType;
    private String templateId;
    private String templateData;
}
