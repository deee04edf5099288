/*
 * Holds two process-wide executors behind an eagerly built singleton. One is a cached pool that
 * grows with bursts of tasks, the other a fixed pool. Each task runs on whichever pool matches the
 * execute method the caller picks.
 */
package com.quanovio.abilityadmin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 进程内共享线程池（单例）：缓存线程池用于突发的短任务，定长线程池用于持续的推送任务
 */
public class ExecutorProcessPool {

    private static final ExecutorProcessPool INSTANCE = new ExecutorProcessPool();

    private final ExecutorService cacheExecutor = Executors.newCachedThreadPool();

    /**
     * This pool is sized at twice the CPU count, for example 16 threads on 8 cores. Tasks beyond
     * that wait in the pool's unbounded queue.
     */
    private final ExecutorService customExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);

    private ExecutorProcessPool() {
    }

    public static ExecutorProcessPool getInstance() {
        return INSTANCE;
    }

    public void executeByCacheThread(Runnable task) {
        cacheExecutor.execute(task);
    }

    public void executeByCustomThread(Runnable task) {
        customExecutor.execute(task);
    }
}
