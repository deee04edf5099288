// Stand-in for the sign-in (authority) service's request filter: the user id comes from the request header userId.
package com.quanovio.authority.holder;

import com.quanovio.authority.config.none.NoneInterfaceConfig;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Puts the user of each request into UserHolder: the userId header, or the configured default user.
 */
@Component
public class UserHolderFilter extends OncePerRequestFilter {

    public static final String USER_ID_HEADER = "userId";

    private final NoneInterfaceConfig noneInterfaceConfig;

    public UserHolderFilter(NoneInterfaceConfig noneInterfaceConfig) {
        this.noneInterfaceConfig = noneInterfaceConfig;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
        String userId = request.getHeader(USER_ID_HEADER);
        UserHolder.setUserId(StringUtils.isBlank(userId) ? noneInterfaceConfig.getUserId() : userId.trim());
        try {
            filterChain.doFilter(request, response);
        } finally {
            UserHolder.clear();
        }
    }
}
