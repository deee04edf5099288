// Replacement for the maker's library class com.quanovio.authority.holder.UserHolder (not served by any registry): written from its callers.
package com.quanovio.authority.holder;

/**
 * Id of the signed-in user of the current request thread.
 */
public final class UserHolder {

    private static final ThreadLocal<String> USER_ID = new ThreadLocal<>();

    private UserHolder() {
    }

    /** Null outside a request. */
    public static String getUserId() {
        return USER_ID.get();
    }

    public static void setUserId(String userId) {
        USER_ID.set(userId);
    }

    public static void clear() {
        USER_ID.remove();
    }
}
