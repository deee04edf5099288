/*
 * Lombok request holding the list of template IDs for a delete; no field is validated here.
 */
package com.quanovio.abilityadmin.platform.model.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class TemplateDeleteReqBo {
    private List<String> templateIds;
}
