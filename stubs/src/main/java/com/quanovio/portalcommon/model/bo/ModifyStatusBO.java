// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.ModifyStatusBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A status change of the rows with the given ids, broadcast to the core nodes.
 */
@Data
public class ModifyStatusBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long hirerId;

    private String firstLevel;

    private String secondLevel;

    private List<Long> primaryIds;

    private Integer status;
}
