// Replacement for the maker's library class com.quanovio.authority.service.AuthorityService (not served by any registry): written from its callers.
package com.quanovio.authority.service;

import com.quanovio.authority.model.AuthorityUserInfoBO;

public interface AuthorityService {

    /** Never null. */
    AuthorityUserInfoBO getUserInfoByUserId(String userId);
}
