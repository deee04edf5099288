/*
 * Carries the clientId, user name and password sent to obtain a token.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 获取 token 请求 */
@Data
public class RefreshTokenReqBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String clientId;
    private String userName;
    private String userPassword;
}
