/*
 * Lets the application start inside an external servlet container by handing
 * AbilityAdminApplication to Spring Boot as its configuration source.
 */
package com.quanovio.abilityadmin;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

public class ServletInitializer extends SpringBootServletInitializer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        return application.sources(AbilityAdminApplication.class);
    }
}
