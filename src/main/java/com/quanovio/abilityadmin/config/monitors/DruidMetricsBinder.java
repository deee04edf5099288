/*
 * Exposes Druid connection pool statistics to Micrometer. The bean method returns a MeterBinder
 * that keeps the injected DataSource. When Micrometer binds it to a registry, bindTo resolves the
 * underlying DruidDataSource through unwrapDruidDataSource. It then registers a set of gauges that
 * read the pool's counters on demand. unwrapDruidDataSource tries four strategies in turn: a
 * direct instanceof check, a field named targetDataSource, unwrapping a live connection, and a
 * scan of every declared field. The first strategy that finds a pool wins, and null means none
 * did.
 */
package com.quanovio.abilityadmin.config.monitors;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.druid.proxy.jdbc.ConnectionProxy;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.binder.MeterBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Druid连接池指标绑定器
 * 将DruidDataSource的监控指标注册到Micrometer
 * 支持Spring Boot自动装配的DataSource代理
 */
@Configuration
@ConditionalOnClass(name = "com.alibaba.druid.pool.DruidDataSource")
public class DruidMetricsBinder {

    private static final Logger log = LoggerFactory.getLogger(DruidMetricsBinder.class);

    /**
     * Spring injects the application's DataSource. Resolving the Druid pool is deferred until
     * bindTo runs, not done when this bean is created.
     */
    @Bean
    public MeterBinder druidDataSourceMetrics(DataSource dataSource) {
        return new MeterBinder() {
            @Override
            public void bindTo(MeterRegistry registry) {
                // Resolution may borrow and return a real connection in the third strategy, so it
                // can touch the database during meter binding.
                DruidDataSource druidDataSource = unwrapDruidDataSource(dataSource);

                // Without a resolvable pool no gauges are registered. Startup continues, and only
                // this warning records the gap.
                if (druidDataSource == null) {
                    log.warn("DruidDataSource not found, Druid metrics will not be registered");
                    return;
                }

                // Each following gauge keeps the pool as its state object and calls the given
                // getter whenever the registry samples it, so values are read live rather than
                // copied now. All gauges carry the fixed tag datasource=main. Several of them,
                // such as the connect, close, commit, rollback and error counts, report running
                // totals kept by the pool rather than current levels, so a rate has to be derived
                // from successive samples.
                log.info("Registering Druid metrics for datasource: {}", druidDataSource.getName());

                // 活跃连接数
                Gauge.builder("druid.datasource.active.count", druidDataSource, DruidDataSource::getActiveCount)
                        .description("Active connection count")
                        .tag("datasource", "main")
                        .register(registry);

                // 空闲连接数
                Gauge.builder("druid.datasource.pooling.count", druidDataSource, DruidDataSource::getPoolingCount)
                        .description("Pooling connection count")
                        .tag("datasource", "main")
                        .register(registry);

                // 最大连接数
                Gauge.builder("druid.datasource.max.active", druidDataSource, DruidDataSource::getMaxActive)
                        .description("Max active connections")
                        .tag("datasource", "main")
                        .register(registry);

                // 等待连接的线程数
                Gauge.builder("druid.datasource.wait.thread.count", druidDataSource, DruidDataSource::getWaitThreadCount)
                        .description("Waiting thread count")
                        .tag("datasource", "main")
                        .register(registry);

                // 逻辑连接次数
                Gauge.builder("druid.datasource.logic.connect.count", druidDataSource, DruidDataSource::getConnectCount)
                        .description("Logic connect count")
                        .tag("datasource", "main")
                        .register(registry);

                // 逻辑关闭次数
                Gauge.builder("druid.datasource.logic.close.count", druidDataSource, DruidDataSource::getCloseCount)
                        .description("Logic close count")
                        .tag("datasource", "main")
                        .register(registry);

                // 物理连接次数
                Gauge.builder("druid.datasource.physical.connect.count", druidDataSource, DruidDataSource::getCreateCount)
                        .description("Physical connect count")
                        .tag("datasource", "main")
                        .register(registry);

                // 物理关闭次数
                Gauge.builder("druid.datasource.physical.close.count", druidDataSource, DruidDataSource::getDestroyCount)
                        .description("Physical close count")
                        .tag("datasource", "main")
                        .register(registry);

                // 错误计数
                Gauge.builder("druid.datasource.error.count", druidDataSource, DruidDataSource::getErrorCount)
                        .description("Error count")
                        .tag("datasource", "main")
                        .register(registry);

                // 提交事务次数
                Gauge.builder("druid.datasource.commit.count", druidDataSource, DruidDataSource::getCommitCount)
                        .description("Commit count")
                        .tag("datasource", "main")
                        .register(registry);

                // 回滚事务次数
                Gauge.builder("druid.datasource.rollback.count", druidDataSource, DruidDataSource::getRollbackCount)
                        .description("Rollback count")
                        .tag("datasource", "main")
                        .register(registry);

                // 初始化连接数
                Gauge.builder("druid.datasource.initial.size", druidDataSource, DruidDataSource::getInitialSize)
                        .description("Initial size")
                        .tag("datasource", "main")
                        .register(registry);

                // 最小空闲数
                Gauge.builder("druid.datasource.min.idle", druidDataSource, DruidDataSource::getMinIdle)
                        .description("Min idle connections")
                        .tag("datasource", "main")
                        .register(registry);

                // 不为空的等待次数
                Gauge.builder("druid.datasource.not.empty.wait.count", druidDataSource, DruidDataSource::getNotEmptyWaitCount)
                        .description("Not empty wait count")
                        .tag("datasource", "main")
                        .register(registry);

                // 获取连接等待总耗时
                Gauge.builder("druid.datasource.not.empty.wait.millis", druidDataSource, DruidDataSource::getNotEmptyWaitMillis)
                        .description("Not empty wait millis")
                        .tag("datasource", "main")
                        .register(registry);

                // 活跃连接数峰值
                Gauge.builder("druid.datasource.active.peak", druidDataSource, DruidDataSource::getActivePeak)
                        .description("Active peak")
                        .tag("datasource", "main")
                        .register(registry);

                // 空闲连接数峰值
                Gauge.builder("druid.datasource.pooling.peak", druidDataSource, DruidDataSource::getPoolingPeak)
                        .description("Pooling peak")
                        .tag("datasource", "main")
                        .register(registry);

                // These three settings are read once for the log line; the gauges above keep
                // reporting them afterwards.
                log.info("Druid metrics registered successfully. MaxActive={}, InitialSize={}, MinIdle={}",
                        druidDataSource.getMaxActive(),
                        druidDataSource.getInitialSize(),
                        druidDataSource.getMinIdle());
            }
        };
    }

    /**
     * 从DataSource中解析出DruidDataSource
     * 支持多种包装方式
     */
    private DruidDataSource unwrapDruidDataSource(DataSource dataSource) {
        // A null DataSource returns straight away, without the final warning.
        if (dataSource == null) {
            return null;
        }

        // 1. 直接是DruidDataSource
        if (dataSource instanceof DruidDataSource) {
            log.debug("DataSource is directly DruidDataSource");
            return (DruidDataSource) dataSource;
        }

        // 2. 尝试反射获取DelegatingDataSource中的targetDataSource
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses. If
            // the field is missing, unreadable or not a DataSource, the exception is caught below
            // and the next strategy runs.
            Field targetField = dataSource.getClass().getDeclaredField("targetDataSource");
            targetField.setAccessible(true);
            DataSource targetDataSource = (DataSource) targetField.get(dataSource);
            if (targetDataSource instanceof DruidDataSource) {
                log.debug("Found DruidDataSource wrapped in DelegatingDataSource");
                return (DruidDataSource) targetDataSource;
            }
        } catch (Exception e) {
            log.debug("Not a DelegatingDataSource: {}", e.getMessage());
        }

        // 3. 尝试从Connection中获取
        try (Connection conn = dataSource.getConnection()) {
            if (conn != null) {
                // 检查连接包装
                Object innerConn = conn;
                // JDK dynamic proxies are peeled one layer at a time: take the invocation handler,
                // then read its target field. If the handler has no such field, the loop stops
                // with the handler itself, which fails the ConnectionProxy check below. A null
                // target also ends the loop, because null is not a Proxy.
                while (innerConn instanceof Proxy) {
                    innerConn = Proxy.getInvocationHandler(innerConn);
                    // 尝试获取target
                    try {
                        Field targetField = innerConn.getClass().getDeclaredField("target");
                        targetField.setAccessible(true);
                        innerConn = targetField.get(innerConn);
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        break;
                    }
                }

                // Druid's ConnectionProxy exposes the data source proxy it came from, and that is
                // cast to the concrete pool type.
                if (innerConn instanceof ConnectionProxy) {
                    ConnectionProxy proxyConn = (ConnectionProxy) innerConn;
                    DruidDataSource ds = (DruidDataSource) (Object) proxyConn.getDirectDataSource();
                    log.debug("Found DruidDataSource from ConnectionProxy");
                    return ds;
                }
            }
        } catch (SQLException e) {
            log.warn("Failed to get connection for DruidDataSource detection: {}", e.getMessage());
        }

        // 4. 反射检查dataSource的所有字段
        try {
            // Only the runtime class's own declared fields are scanned, in the order reflection
            // returns them, and the first field holding a DruidDataSource is returned. An
            // exception on any field abandons the rest of the scan.
            Field[] fields = dataSource.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(dataSource);
                if (value instanceof DruidDataSource) {
                    log.debug("Found DruidDataSource in field: {}", field.getName());
                    return (DruidDataSource) value;
                }
            }
        } catch (Exception e) {
            log.debug("Failed to find DruidDataSource in fields: {}", e.getMessage());
        }

        // Reached only when all four strategies found nothing; the caller then skips registration.
        log.warn("Could not find DruidDataSource, actual type: {}", dataSource.getClass().getName());
        return null;
    }
}
