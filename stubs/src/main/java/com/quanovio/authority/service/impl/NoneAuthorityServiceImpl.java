// Stand-in for the sign-in (authority) service: every user id is a user of the configured tenant.
package com.quanovio.authority.service.impl;

import com.quanovio.authority.config.none.NoneInterfaceConfig;
import com.quanovio.authority.model.AuthorityUserInfoBO;
import com.quanovio.authority.service.AuthorityService;

import org.springframework.stereotype.Service;

@Service
public class NoneAuthorityServiceImpl implements AuthorityService {

    private final NoneInterfaceConfig noneInterfaceConfig;

    public NoneAuthorityServiceImpl(NoneInterfaceConfig noneInterfaceConfig) {
        this.noneInterfaceConfig = noneInterfaceConfig;
    }

    @Override
    public AuthorityUserInfoBO getUserInfoByUserId(String userId) {
        AuthorityUserInfoBO userInfo = new AuthorityUserInfoBO();
        userInfo.setUserId(userId);
        userInfo.setName("user" + userId);
        userInfo.setTenantId(noneInterfaceConfig.getTenantId());
        return userInfo;
    }
}
