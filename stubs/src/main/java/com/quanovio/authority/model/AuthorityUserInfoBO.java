// Replacement for the maker's library class com.quanovio.authority.model.AuthorityUserInfoBO (not served by any registry): written from its callers.
package com.quanovio.authority.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A user as the sign-in service knows it.
 */
@Data
public class AuthorityUserInfoBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;

    private String name;

    private String tenantId;
}
