package com.quanovio.abilityadmin.config.monitors;

import com.alibaba.druid.support.http.StatViewServlet;
import com.alibaba.druid.support.http.WebStatFilter;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.Wrapper;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.FilterDef;
import org.apache.tomcat.util.descriptor.web.FilterMap;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.EventListener;

/**
 * Druid监控独立服务器配置
 * 在独立端口启动专用Tomcat服务承载Druid监控页面
 */
@Configuration
@ConditionalOnProperty(name = "druid.monitor.port")
public class DruidMonitorConfig implements DisposableBean {

    /**
     * The class loads only when druid.monitor.port is present and not "false", so this value comes
     * from that property.
     */
    @Value("${druid.monitor.port:5003}")
    private int druidMonitorPort;

    @Value("${druid.monitor.username:admin}")
    private String username;

    @Value("${druid.monitor.password:<password>}")
    private String password;

    private Tomcat druidTomcat;

    /**
     * 应用就绪后启动Druid监控服务器
     */
    @EventListener(ApplicationReadyEvent.class)
    public void startDruidMonitorServer() throws Exception {
        // A repeated ready event leaves the running server in place instead of binding the port a
        // second time.
        if (druidTomcat != null) {
            return;
        }

        druidTomcat = new Tomcat();
        druidTomcat.setPort(druidMonitorPort);
        // The base directory is named after the port, so servers on different ports keep separate
        // work directories. The following getConnector call creates the default HTTP connector on
        // the port set above.
        druidTomcat.setBaseDir(createTempDir());

        // 创建默认Connector
        druidTomcat.getConnector();

        // 创建Context (docBase为当前目录)
        String contextPath = "";
        String docBase = new File(".").getAbsolutePath();
        Context context = druidTomcat.addContext(contextPath, docBase);

        // 添加Servlet
        Wrapper wrapper = Tomcat.addServlet(context, "druidStatView", new StatViewServlet());
        wrapper.addInitParameter("loginUsername", username);
        wrapper.addInitParameter("loginPassword", password);
        wrapper.addInitParameter("resetEnable", "false");
        wrapper.addInitParameter("allow", "");   // 允许访问IP，空表示所有
        wrapper.addInitParameter("deny", "");    // 拒绝访问IP
        // A value of 1 initializes the servlet during start rather than on its first request.
        wrapper.setLoadOnStartup(1);
        context.addServletMappingDecoded("/druid/*", "druidStatView");

        // 添加Filter统计Web请求
        FilterDef filterDef = new FilterDef();
        filterDef.setFilterName("druidWebStatFilter");
        filterDef.setFilter(new WebStatFilter());
        // Static resources and the monitor's own pages are left out of the web statistics.
        filterDef.addInitParameter("exclusions", "*.js,*.gif,*.jpg,*.png,*.css,*.ico,/druid/*");
        context.addFilterDef(filterDef);

        FilterMap filterMap = new FilterMap();
        filterMap.setFilterName("druidWebStatFilter");
        // The filter belongs to this separate context, so it records requests made to the monitor
        // server itself, not to the main application.
        filterMap.addURLPattern("/*");
        context.addFilterMap(filterMap);

        // 启动Tomcat
        druidTomcat.start();

        // Startup is reported on standard output, not through a logger.
        System.out.println("Druid monitor server started on port: " + druidMonitorPort);
        System.out.println("Druid monitor URL: http://localhost:" + druidMonitorPort + "/druid/");
    }

    /**
     * 应用关闭时停止Druid监控服务器
     */
    @Override
    public void destroy() throws Exception {
        if (druidTomcat != null) {
            try {
                druidTomcat.stop();
                druidTomcat.destroy();
            } finally {
                // The field is cleared even if stop or destroy throws, so a later call does
                // nothing and a new start would build a fresh server.
                druidTomcat = null;
            }
        }
    }

    private String createTempDir() {
        // mkdirs creates any missing parents; its result is ignored, so Tomcat receives the path
        // whether or not creation succeeded.
        File tempDir = new File(System.getProperty("java.io.tmpdir"), "druid-monitor-" + druidMonitorPort);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir.getAbsolutePath();
    }
}
