/*
 * Loads reference data and prepares the working directories once the Spring Boot application has
 * started, running as a CommandLineRunner. run delegates to start, which performs three steps in a
 * fixed order. First, every system code type and its values are read from the database into the
 * process-wide SystemCodeMap. Second, the service, java, class, jar, xsd, json and ws directories
 * are created if missing, and the lib directory is cleared, recreated and handed to
 * DynamicCompilerUtil. Third, the cluster monitor is run. Any exception from these steps
 * propagates out of run, and later steps are skipped.
 */
package com.quanovio.abilityadmin.config.init;

import com.quanovio.abilityadmin.config.cluster.InitClusterMonitor;
import com.quanovio.abilityadmin.mapper.SystemCodeTypeMapper;
import com.quanovio.abilityadmin.model.po.SystemCodeTypePO;
import com.quanovio.abilityadmin.model.po.SystemCodeValuePO;
import com.quanovio.abilityadmin.util.DynamicCompilerUtil;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.config.cluster.AdminClusterConfig;
import com.quanovio.portalcommon.config.systemcode.SystemCodeMap;
import com.quanovio.portalcommon.config.systemcode.SystemCodeType;
import com.quanovio.portalcommon.config.systemcode.SystemCodeValue;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 系统初始化
 */
@Configuration
public class InitConfig implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(InitConfig.class);

    @Resource
    private SystemCodeTypeMapper systemCodeTypeMapper;

    @Autowired
    AdminClusterConfig adminClusterConfig;
    @Autowired
    ServerProperties serverProperties;
    @Autowired
    InitClusterMonitor initClusterMonitor;

    /**
     * Spring Boot calls this after the context is refreshed; the command-line arguments are not
     * used.
     */
    @Override
    public void run(String... args) throws Exception {
        start();
    }

    /**
     * The system codes are loaded before the directories and the cluster monitor, so anything
     * those later steps read from SystemCodeMap is already in place.
     */
    private void start() throws Exception {
        // 初始化本地系统参数
        initSystemCode();
        // 项目信息，目录
        initProject();
        //管理平台集群信息，
        initClusterMonitor.run();
        log.info("初始化操作完成");
    }

    /**
     * 启动项目从配置库读取系统参数到jvm
     */
    private void initSystemCode() {

        log.info("启动项目从配置库读取系统参数到jvm");
        // The mapper returns each type with its value list already attached, so one query feeds
        // the whole loop; an empty result leaves SystemCodeMap unchanged.
        List<SystemCodeTypePO> systemCodeTypePOList = systemCodeTypeMapper.findAllSystemCodeTypeWithSystemCodeValue();
        for (SystemCodeTypePO systemCodeTypePO : systemCodeTypePOList) {
            // 转换po为pojo
            SystemCodeType systemCodeType = BeanMapper.map(systemCodeTypePO, SystemCodeType.class);
            Map<String, SystemCodeValue> stringSystemCodeValueMap = new HashMap<>();
            List<SystemCodeValuePO> systemCodeValueList = systemCodeTypePO.getSystemCodeValuePOList();
            // Every type is expected to carry a non-null value list; a null list throws
            // NullPointerException here and aborts startup.
            for (SystemCodeValuePO systemCodeValuePO : systemCodeValueList) {
                // 转换po为pojo
                SystemCodeValue systemCodeValue = BeanMapper.map(systemCodeValuePO, SystemCodeValue.class);
                // Values are keyed by dicCode in a HashMap, so when two values share a code the
                // later one in the list replaces the earlier one.
                stringSystemCodeValueMap.put(systemCodeValue.getDicCode(), systemCodeValue);
            }
            // 存放
            systemCodeType.setSystemCodeValueMap(stringSystemCodeValueMap);
            // The shared static map is keyed by typeCode: a type already present, or repeated in
            // the result, is overwritten by the last one written.
            SystemCodeMap.getSystemCodeMap().put(systemCodeType.getTypeCode(), systemCodeType);
        }
        log.info("读取系统参数到jvm完成");
    }

    /**
     * 启动项目创建管理项目目录信息,删除lib目录，并初始化jar
     */
    private void initProject() throws Exception {

        String systemPath = AdminConstants.SYSTEM_PATH;

        log.info("系统运行目录:" + systemPath);

        File fileService = new File(AdminConstants.projectPath.ABILITY_SERVICE_PATH);
        File fileJava = new File(AdminConstants.projectPath.ABILITY_JAVA_PATH);
        File fileClass = new File(AdminConstants.projectPath.ABILITY_CLASS_PATH);
        File fileJar = new File(AdminConstants.projectPath.ABILITY_JAR_PATH);
        File filexsd = new File(AdminConstants.projectPath.ABILITY_XSD_PATH);
        File filejson = new File(AdminConstants.projectPath.ABILITY_JSON_PATH);
        File filelib = new File(AdminConstants.projectPath.ABILITY_LIB_PATH);
        File filews = new File(AdminConstants.projectPath.ABILITY_WS_PATH);

        //判断目录是否存在
        if (!fileService.exists()) {
            fileService.mkdir();
            log.info("创建服务路径：{}" + AdminConstants.projectPath.ABILITY_SERVICE_PATH);
        }
        if (!fileJava.exists()) {
            fileJava.mkdir();
            log.info("创建java路径：{}" + AdminConstants.projectPath.ABILITY_JAVA_PATH);
        }
        if (!fileClass.exists()) {
            fileClass.mkdir();
            log.info("创建javaclass路径：{}" + AdminConstants.projectPath.ABILITY_CLASS_PATH);
        }
        if (!fileJar.exists()) {
            fileJar.mkdir();
            log.info("创建jar路径{}：" + AdminConstants.projectPath.ABILITY_JAR_PATH);

        }
        if (!filexsd.exists()) {
            filexsd.mkdir();
            log.info("创建xsd路径{}：" + AdminConstants.projectPath.ABILITY_XSD_PATH);
        }
        if (!filejson.exists()) {
            filejson.mkdir();
            log.info("创建json路径{}：" + AdminConstants.projectPath.ABILITY_JSON_PATH);
        }
        if (!filews.exists()) {
            filews.mkdir();
            log.info("创建ws路径{}：" + AdminConstants.projectPath.ABILITY_WS_PATH);
        }
        //删除lib目录所有文件
        FileUtil.delAllFile(AdminConstants.projectPath.ABILITY_LIB_PATH);

        // The lib directory is emptied first and recreated only if it is absent afterwards, so
        // putBootJar always receives a freshly cleared lib path.
        if (!filelib.exists()) {
            filelib.mkdir();
            log.info("创建lib路径{}：" + AdminConstants.projectPath.ABILITY_LIB_PATH);
        }

        DynamicCompilerUtil.putBootJar(AdminConstants.projectPath.ABILITY_LIB_PATH);

    }
}
