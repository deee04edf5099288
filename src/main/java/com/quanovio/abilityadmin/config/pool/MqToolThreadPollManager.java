/*
 * Builds two separately sized thread pools as Spring beans, mqConsumerExecutorService and
 * mqDelayExecutorService. Each pool takes its sizes from its own mq.*.executor properties. The
 * defaults are 50 core threads, 100 maximum threads, a five-minute keep-alive and a 1000-slot
 * queue. The two bean methods share no state, and each pool has its own thread factory and its own
 * name counter.
 */
package com.quanovio.abilityadmin.config.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * @description MQ线程池
 */

@EnableAsync
@Configuration
public class MqToolThreadPollManager {
    private static final Logger log = LoggerFactory.getLogger(MqToolThreadPollManager.class);

    public static final int PROCESSORS = Runtime.getRuntime().availableProcessors();

    /**
     * The core and maximum sizes go straight into ThreadPoolExecutor. It throws
     * IllegalArgumentException at bean creation if the core size is negative, the maximum is not
     * positive or is below the core size, or the keep-alive is negative; LinkedBlockingQueue does
     * the same for a capacity of zero or less.
     */
    @Value("${mq.consumer.executor.corePoolSize:50}")
    private int corePoolSize;
    @Value("${mq.consumer.executor.maximumPoolSize:100}")
    private int maximumPoolSize;
    @Value("${mq.consumer.executor.keepAliveTime:5}")
    private long keepAliveTime;
    @Value("${mq.consumer.executor.queueCapacity:1000}")
    private int queueCapacity;

    @Value("${mq.delay.executor.corePoolSize:50}")
    private int delayCorePoolSize;
    @Value("${mq.delay.executor.maximumPoolSize:100}")
    private int delayMaximumPoolSize;
    @Value("${mq.delay.executor.keepAliveTime:5}")
    private long delayKeepAliveTime;
    @Value("${mq.delay.executor.queueCapacity:1000}")
    private int delayQueueCapacity;

    @Bean("mqConsumerExecutorService")
    public ExecutorService mqConsumerExecutorService() {
        log.info("initialization mqConsumerExecutorService");
        // Threads beyond the core count are added only once the bounded queue is full. With the
        // defaults, 50 tasks run, the next 1000 wait, and up to 50 more threads start. The 1101st
        // task in flight is refused with RejectedExecutionException under the default abort
        // policy. Extra threads that sit idle for five minutes exit.
        return new ThreadPoolExecutor(corePoolSize,
                maximumPoolSize, keepAliveTime, TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(queueCapacity),
                new ThreadFactory() {
                    // The counter belongs to this factory, so threads are named
                    // MQ_CONSUMER_THREAD-NO_1, MQ_CONSUMER_THREAD-NO_2 and so on, and names never
                    // repeat within the pool.
                    final AtomicInteger sn = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread t = new Thread(runnable);
                        t.setName("MQ_CONSUMER_THREAD-NO_" + sn.incrementAndGet());
                        return t;
                    }
                });
    }

    @Bean("mqDelayExecutorService")
    public ExecutorService mqDelayExecutorService() {
        log.info("initialization mqDelayExecutorService");
        // Queueing and rejection work as in the consumer pool, but the sizes come from the
        // mq.delay.executor properties and thread numbering starts again at 1.
        return new ThreadPoolExecutor(delayCorePoolSize,
                delayMaximumPoolSize, delayKeepAliveTime, TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(delayQueueCapacity),
                new ThreadFactory() {
                    final AtomicInteger sn = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread t = new Thread(runnable);
                        t.setName("MQ_DELAY_THREAD-NO_" + sn.incrementAndGet());
                        return t;
                    }
                });
    }
}
