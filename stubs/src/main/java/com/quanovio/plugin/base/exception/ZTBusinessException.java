// Replacement for the maker's library class com.quanovio.plugin.base.exception.ZTBusinessException (not served by any registry): written from its callers.
package com.quanovio.plugin.base.exception;

/**
 * Rejected input or a failed business rule; the message is shown to the user as it is.
 */
public class ZTBusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ZTBusinessException(String message) {
        super(message);
    }
}
