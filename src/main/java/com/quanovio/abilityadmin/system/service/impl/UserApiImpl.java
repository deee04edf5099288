/*
 * Implements UserAPI by returning the id of the current login user, read from UserHolder and
 * converted to a Long.
 */
package com.quanovio.abilityadmin.system.service.impl;

import com.quanovio.authority.holder.UserHolder;
import com.quanovio.portalcommon.api.UserAPI;

import org.springframework.stereotype.Service;

/**
 * @description 用户信息的实现
 **/
@Service
public class UserApiImpl implements UserAPI {

    @Override
    public Long selectLoginUser() {
        Long userId = Long.valueOf(UserHolder.getUserId());
        return userId;
    }
}
