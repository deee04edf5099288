// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.AbilityHeadBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A request header used when testing an ability.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AbilityHeadBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String headKey;

    private String headValue;
}
