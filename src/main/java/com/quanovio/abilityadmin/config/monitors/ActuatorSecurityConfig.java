/*
 * Registers a WebSecurityCustomizer bean, only in servlet web applications where Spring Security's
 * customizer class is on the classpath. The bean makes Spring Security skip its filter chain
 * entirely for the health endpoint.
 */
package com.quanovio.abilityadmin.config.monitors;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.configuration.WebSecurityCustomizer;

/**
 * Actuator 监控端点安全适配配置
 * 仅忽略 /actuator/health 健康检查端点的安全校验
 */
@Configuration
@ConditionalOnClass(name = "org.springframework.security.config.annotation.web.configuration.WebSecurityCustomizer")
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
public class ActuatorSecurityConfig {

    @Bean
    public WebSecurityCustomizer webSecurityCustomizer() {
        return (web) -> {
            // The first pattern matches the bare endpoint and the second covers every path beneath
            // it, such as a single component's health.
            web.ignoring().antMatchers("/actuator/health", "/actuator/health/**");
        };
    }
}
