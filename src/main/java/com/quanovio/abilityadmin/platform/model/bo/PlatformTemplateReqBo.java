/*
 * Lombok request object wrapping one template string, built by the builder or either generated
 * constructor.
 */
package com.quanovio.abilityadmin.platform.model.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PlatformTemplateReqBo {
    private String template;
}
