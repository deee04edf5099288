// Replacement for the maker's library class com.quanovio.portalcommon.api.UserAPI (not served by any registry): written from its callers.
package com.quanovio.portalcommon.api;

/**
 * The signed-in user.
 */
public interface UserAPI {

    Long selectLoginUser();
}
