/*
 * Runs the shell commands set in the ability.system.command property once at application startup:
 * Spring calls run, which calls start, and start splits the value on the literal "|||" and hands
 * each piece in turn to PlatformAbilityTestServiceImpl.callShell.
 */
package com.quanovio.abilityadmin.config;

import com.quanovio.abilityadmin.platform.service.impl.PlatformAbilityTestServiceImpl;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

@Component
public class ExecCommandConfig implements CommandLineRunner {
    private static final Logger log = LoggerFactory.getLogger(ExecCommandConfig.class);

    /**
     * Defaults to empty when the property is absent, so start does nothing.
     */
    @Value("${ability.system.command:}")
    private String command;

    @Override
    public void run(String... args) throws Exception {
        start();
    }

    public void start() {
        if (StringUtils.isNotBlank(command)) {
            try {
                // Multiple commands are separated by "|||"
                String[] commandList = command.split("\\|\\|\\|");
                log.info("执行初始化命令:{}", Arrays.stream(commandList).collect(Collectors.toList()));
                // Pieces are not trimmed, so "a ||| b" runs "a " and then " b".
                for (String cmd : commandList) {
                    PlatformAbilityTestServiceImpl.callShell(cmd);
                }
            } catch (Exception e) {
                // The whole loop is inside one try, so a failing command skips the ones after it.
                // The error is only logged, so startup continues.
                log.error("执行初始化命令异常",e);
            }
        }
    }
}
