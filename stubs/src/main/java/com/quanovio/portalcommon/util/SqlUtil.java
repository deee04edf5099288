// Replacement for the maker's library class com.quanovio.portalcommon.util.SqlUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

/**
 * Default ORDER BY clauses for paged queries.
 */
public final class SqlUtil {

    private SqlUtil() {
    }

    public static String getDefaultOrderBy() {
        return "update_time desc";
    }

    public static String getCreateTimeOrderBy() {
        return "create_time desc";
    }

    public static String getDefaultOrderByclusterId() {
        return "cluster_id asc";
    }
}
