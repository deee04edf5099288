// Replacement for the maker's library class com.quanovio.plugin.base.bo.RspPage (not served by any registry): written from its callers.
package com.quanovio.plugin.base.bo;

import java.util.List;

import lombok.NoArgsConstructor;

/**
 * One page of rows as the caller selected them, with the total number of records: the same as portalcommon's RspPage.
 */
@NoArgsConstructor
public class RspPage<T> extends com.quanovio.portalcommon.model.page.RspPage<T> {

    private static final long serialVersionUID = 1L;

    public RspPage(int pageSize, int pageNo, List<T> rows, long recordsTotal) {
        super(pageSize, pageNo, rows, recordsTotal);
    }
}
