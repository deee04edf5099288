// Replacement for the maker's library class com.quanovio.portalcommon.model.page.ReqPage (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.page;

import java.io.Serializable;

import lombok.Data;

/**
 * Paging and sorting fields of a list request.
 */
@Data
public class ReqPage implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNo = 1;

    private Integer pageSize = 10;

    private String sortName;

    private String sortOrder;
}
