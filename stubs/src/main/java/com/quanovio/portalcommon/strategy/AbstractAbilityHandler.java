// Replacement for the maker's library class com.quanovio.portalcommon.strategy.AbstractAbilityHandler (not served by any registry): written from its callers.
package com.quanovio.portalcommon.strategy;

import com.quanovio.portalcommon.model.bo.RspBO;

/**
 * Handler of one ability output protocol. The defaults do nothing and succeed.
 *
 * @param <P> what the handler receives
 * @param <R> what the handler returns
 */
public abstract class AbstractAbilityHandler<P, R> {

    public RspBO<R> handleAdd(P param) {
        return RspBO.success(null);
    }

    public RspBO<R> handleModify(P param) {
        return RspBO.success(null);
    }

    public RspBO<R> handleDelete(P param) {
        return RspBO.success(null);
    }

    public RspBO<R> handleGetInfo() {
        return RspBO.success(null);
    }
}
