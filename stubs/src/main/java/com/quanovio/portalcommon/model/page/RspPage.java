// Replacement for the maker's library class com.quanovio.portalcommon.model.page.RspPage (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of rows as the caller selected them, with the total number of records.
 */
@Data
@NoArgsConstructor
public class RspPage<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int pageSize;

    private int pageNo;

    private List<T> rows;

    private long recordsTotal;

    /** Number of pages. */
    private long total;

    /** Number of rows on this page. */
    private int pageCout;

    public RspPage(int pageSize, int pageNo, List<T> rows, long recordsTotal) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.rows = rows;
        this.recordsTotal = recordsTotal;
        this.total = pageSize > 0 ? (recordsTotal + pageSize - 1) / pageSize : 0;
        this.pageCout = rows == null ? 0 : rows.size();
    }
}
