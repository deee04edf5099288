/*
 * Reports the runtime state of the application. spoolRunning takes a snapshot of every
 * ExecutorService bean that Spring injects into a map keyed by bean name. mockRunning scans all
 * bean definitions for a type in the mock plugin package. Both methods read live Spring state on
 * each call and keep nothing between calls, so each result reflects the moment of the call. Both
 * wrap their result with RspBO.success.
 */
package com.quanovio.abilityadmin.platform.service.impl;

import com.quanovio.abilityadmin.platform.service.AbilityModuleRunningService;
import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class AbilityModuleRunningServiceImpl implements AbilityModuleRunningService {

    /** mock模块的包 */
    private static final String MOCK_PACKAGE = "com.quanovio.plugin.mock.";

    /**
     * Spring fills this map with every ExecutorService bean in the context, keyed by bean name.
     */
    @Autowired
    private Map<String, ExecutorService> executorServices;

    @Resource
    private ApplicationContext applicationContext;

    /** 各线程池（按bean名）的运行状态 */
    @Override
    public RspBO spoolRunning() {
        // LinkedHashMap keeps the pools, and each pool's metrics, in insertion order for the
        // response.
        Map<String, Map<String, Object>> pools = new LinkedHashMap<>();
        executorServices.forEach((name, executor) -> {
            Map<String, Object> state = new LinkedHashMap<>();
            // Pool-size, active-count, queue and completed-task figures exist only on
            // ThreadPoolExecutor. Any other executor reports only its shutdown and terminated
            // flags.
            if (executor instanceof ThreadPoolExecutor) {
                ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
                state.put("corePoolSize", pool.getCorePoolSize());
                state.put("maximumPoolSize", pool.getMaximumPoolSize());
                state.put("poolSize", pool.getPoolSize());
                state.put("activeCount", pool.getActiveCount());
                state.put("queueSize", pool.getQueue().size());
                state.put("completedTaskCount", pool.getCompletedTaskCount());
            }
            state.put("shutdown", executor.isShutdown());
            state.put("terminated", executor.isTerminated());
            pools.put(name, state);
        });
        return RspBO.success(pools);
    }

    /** 上下文中有mock模块的bean即为运行中 */
    @Override
    public RspBO<Boolean> mockRunning() {
        for (String name : applicationContext.getBeanDefinitionNames()) {
            // Passing false keeps getType from initializing FactoryBeans just to learn their type.
            // A null type means the type could not be determined, and that bean is skipped.
            Class<?> type = applicationContext.getType(name, false);
            // This is a prefix match on the fully qualified class name, so any class under
            // com.quanovio.plugin.mock counts. The first match returns true without scanning the
            // rest.
            if (type != null && type.getName().startsWith(MOCK_PACKAGE)) {
                return RspBO.success(true);
            }
        }
        return RspBO.success(false);
    }
}
