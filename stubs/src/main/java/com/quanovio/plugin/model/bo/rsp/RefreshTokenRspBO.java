// Replacement for the maker's library class com.quanovio.plugin.model.bo.rsp.RefreshTokenRspBO (not served by any registry): written from its callers.
package com.quanovio.plugin.model.bo.rsp;

import java.io.Serializable;

import lombok.Data;

/**
 * Token response of the token plugin; the field names are the JSON keys.
 */
@Data
public class RefreshTokenRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean success;

    private String resultCode;

    private String resultMessage;

    private TokenRspBO result;

    @Data
    public static class TokenRspBO implements Serializable {

        private static final long serialVersionUID = 1L;

        private String access_token;

        private String refresh_token;

        private Long expires_in;

        private String time;
    }
}
