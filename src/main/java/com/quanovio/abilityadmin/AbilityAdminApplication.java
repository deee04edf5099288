/*
 * Boots a Spring Boot application that scans MyBatis mappers and components across several
 * packages, turns on scheduling and the plugin MQ proxy, and supplies a shared task scheduler
 * bean. main sets two Spring properties before it starts the context, and the context builds the
 * scheduler bean during startup.
 */
package com.quanovio.abilityadmin;

import com.quanovio.plugin.mq.proxy.support.EnablePluginMqProxy;

import java.util.concurrent.ThreadPoolExecutor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

/**
 * The last scanned package, com.quanovio, already contains every other package listed for
 * component scanning, so the others do not widen its reach.
 */
@SpringBootApplication
@MapperScan({"com.quanovio.abilityadmin.mapper", "com.quanovio.plugin.mapper",
        "com.quanovio.project.mapper", "com.quanovio.piscesplatform.mapper",
        "com.quanovio.logplatform.mapper", "com.quanovio.plugin.spool.mvc.mapper",
        "com.quanovio.plugin.mock.dao", "com.quanovio.atp.auth.mapper"})
@ComponentScan({"com.quanovio.abilityadmin", "com.quanovio.portalcommon", "com.quanovio.plugin",
        "com.quanovio.logplatform", "com.quanovio.plugin.spool", "com.quanovio.plugin.mock", "com.quanovio"})
@EnableScheduling
@EnablePluginMqProxy
public class AbilityAdminApplication {

    public static void main(String[] args) {
        // These are set as system properties before run so Spring sees them while it binds its
        // startup settings. They let a later bean definition with the same name replace an earlier
        // one, and let beans that refer to each other in a cycle still be created.
        System.setProperty("spring.main.allow-bean-definition-overriding", "true");
        System.setProperty("spring.main.allow-circular-references", "true");
        SpringApplication.run(AbilityAdminApplication.class, args);
    }

    @Bean
    public ThreadPoolTaskScheduler threadPoolTaskScheduler() {
        ThreadPoolTaskScheduler threadPoolTaskScheduler = new ThreadPoolTaskScheduler();
        // Ten threads are shared by scheduled work; when a task is rejected, CallerRunsPolicy runs
        // it on the submitting thread instead of dropping it.
        threadPoolTaskScheduler.setPoolSize(10);
        threadPoolTaskScheduler.setThreadNamePrefix("ability-admin-taskExecutor-");
        threadPoolTaskScheduler.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // On shutdown, running tasks get up to 60 seconds to finish before the pool stops.
        threadPoolTaskScheduler.setWaitForTasksToCompleteOnShutdown(true);
        threadPoolTaskScheduler.setAwaitTerminationSeconds(60);
        return threadPoolTaskScheduler;
    }

}
