/*
 * Deploys a custom ability by turning its stored schema definitions into compiled jars, then
 * saving each jar's Base64 content and class name back to the ability extension record.
 * deployCustomSvc builds per-ability directories under five configured roots and writes the
 * request, response and target JSON schemas and XSDs there. It then generates Java beans with
 * jsonschema2pojo, compiles them, packages each class directory into a jar and passes the jar
 * paths to the parameter-template service. deployCustomSvcFromWsdl writes a WSDL instead and
 * leaves source and jar generation to WSDLCommand. Both methods empty the ability's directories
 * before writing, and most steps report failure as a ZTBusinessException carrying the ability
 * path.
 */
package com.quanovio.abilityadmin.component.deploy;

import com.google.common.collect.Lists;
import com.quanovio.abilityadmin.ability.service.AbilityParameterTargetTemplateService;
import com.quanovio.abilityadmin.config.GenerationArguments;
import com.quanovio.abilityadmin.mapper.AbilityExtMapper;
import com.quanovio.abilityadmin.model.po.AbilityExtPO;
import com.quanovio.abilityadmin.model.po.AbilityPO;
import com.quanovio.abilityadmin.model.po.AbilityParamPO;
import com.quanovio.abilityadmin.model.po.AbilityWsExtPO;
import com.quanovio.abilityadmin.util.DynamicCompilerUtil;
import com.quanovio.abilityadmin.util.ToolsJarUtil;
import com.quanovio.abilityadmin.util.jsons2xsd.Config;
import com.quanovio.abilityadmin.util.jsons2xsd.Jsons2Xsd;
import com.quanovio.abilityadmin.util.jsons2xsd.XmlUtil;
import com.quanovio.piscesplatform.model.po.AbilityParamTargetPo;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.constant.AdminConstants;
import com.quanovio.portalcommon.util.FileUtil;
import com.quanovio.portalcommon.util.StrUtil;
import com.quanovio.portalcommon.util.ws.WSDLCommand;
import com.quanovio.portalcommon.util.ws.WSDLParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;
import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jsonschema2pojo.AnnotationStyle;
import org.jsonschema2pojo.Jsonschema2Pojo;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.Base64Utils;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * 部署能力服务
 *
 */
@Component
public class AbilitySvcComponent {
    private static Logger logger = LogManager.getLogger(AbilitySvcComponent.class);

    /**
     * Persists the jar file names, Base64 contents and class names gathered by both deploy
     * methods, using the extension record's id to pick the row.
     */
    @Resource
    AbilityExtMapper abilityExtMapper;

    /**
     * Called by deployCustomSvc only after the jars are built and stored; it receives the schema
     * and XSD strings, the on-disk jar paths and the class names.
     */
    @Resource
    AbilityParameterTargetTemplateService abilityParameterTargetTemplateService;

    @Value("${deploy.ability.Symbol:_}")
    String symbol = "_";

    /**
     * Suffixes added to the ability id to name the WSDL file and jar; deployCustomSvc uses
     * JAR_COMMA.substring(1), which is "jar", after its own dot.
     */
    private static final String WSDL_COMMA = ".wsdl";
    private static final String JAR_COMMA = ".jar";
    /**
     * Subdirectory names under the WSDL ability directory for generated sources and compiled
     * classes.
     */
    private static final String JAVAPATH = "java";
    private static final String CLASSPATH = "class";

    /**
     * 部署自定义能力
     *
     * @param abilityPO 能力基本表类
     * @param abilityExtPO 能力扩展表类
     * @param abilityParamPO 能力参数关联关系表类
     * @param abilityParamTargetPo 能力参数对接方关联关系表类
     * @return true false
     */
    public boolean deployCustomSvc(AbilityPO abilityPO, AbilityExtPO abilityExtPO, AbilityParamPO abilityParamPO,
                                   AbilityParamTargetPo abilityParamTargetPo) {
        // Dots become underscores so the name and version can serve as directory and package
        // segments; e.g. ename "order.query" and version "1.0" become "order_query" and "1_0".
        String abilityName = abilityPO.getAbilityEname().replace(".", "_");
        String abilityVersion = abilityPO.getAbilityVersion().replace(".", "_");
        String abilityXsdDir = AdminConstants.projectPath.ABILITY_XSD_PATH;
        String abilitySourcePath = AdminConstants.projectPath.ABILITY_JAVA_PATH;
        String abilityClassPath = AdminConstants.projectPath.ABILITY_CLASS_PATH;
        String abilityJarPath = AdminConstants.projectPath.ABILITY_JAR_PATH;
        String abilityJsonPath = AdminConstants.projectPath.ABILITY_JSON_PATH;
        StringBuilder sb = new StringBuilder();
        sb.append(abilityName).append("_");
        // Adds a "v" prefix unless the version already contains a V of either case anywhere: "1_0"
        // gives "order_query_v1_0", while "V1_0" gives "order_query_V1_0".
        if (abilityVersion.toUpperCase().indexOf("V") >= 0) {
            sb.append(abilityVersion);
        } else {
            sb.append("v").append(abilityVersion);
        }
        String abilityPath = sb.toString();
        // Visits the roots in the order xsd, java source, class, jar, json and yields five paths
        // for each (service dir, req, rsp, targetReq, targetRsp). collect therefore has 25
        // entries, with root k at indices 5k to 5k+4, and every collect.get below depends on this
        // order.
        List<String> collect =
                Lists.newArrayList(abilityXsdDir, abilitySourcePath, abilityClassPath, abilityJarPath, abilityJsonPath).stream().flatMap(dir -> {
                    // 创建能力文件夹
                    String path = AdminConstants.SEPA + abilityPath;
                    // The abilityId suffix keeps abilities with the same name and version apart,
                    // e.g. <root>/order_query_v1_0_abilityId42. The directory is emptied after
                    // creation so files from an earlier deployment are not carried into the new
                    // one.
                    String servicePath = dir + path + "_" + "abilityId" + abilityPO.getAbilityId();
                    FileUtil.mkSeriveDir(servicePath);
                    FileUtil.delAllFile(servicePath);

                    // Each role directory repeats the ability path inside the service dir, e.g.
                    // <service>/order_query_v1_0_req.
                    String reqPath = servicePath + path + "_" + "req";
                    String rspPath = servicePath + path + "_" + "rsp";
                    String targetReqPath = servicePath + path + "_" + "targetReq";
                    String targetRspPath = servicePath + path + "_" + "targetRsp";
                    // 创建请求文件目录
                    FileUtil.mkSeriveDir(reqPath);
                    // 创建响应文件目录
                    FileUtil.mkSeriveDir(rspPath);
                    // 创建目标请求文件目录
                    FileUtil.mkSeriveDir(targetReqPath);
                    // 创建目标响应文件目录
                    FileUtil.mkSeriveDir(targetRspPath);
                    return Lists.newArrayList(servicePath, reqPath, rspPath, targetReqPath, targetRspPath).stream();
                }).collect(Collectors.toList());

        // Indices 21 to 24 are the req, rsp, targetReq and targetRsp directories under the json
        // root, and each schema file is named after its role.
        String jsonSchemaReq = collect.get(21) + AdminConstants.SEPA + "req";
        String jsonSchemaRsp = collect.get(22) + AdminConstants.SEPA + "rsp";
        String jsonSchemaTargetReq = collect.get(23) + AdminConstants.SEPA + "targetReq";
        String jsonSchemaTargetRsp = collect.get(24) + AdminConstants.SEPA + "targetRsp";
        try {
            // 将json写入文件
            FileUtil.writeFile(abilityParamPO.getReqJsonschema(), jsonSchemaReq);
            FileUtil.writeFile(abilityParamPO.getRspJsonschema(), jsonSchemaRsp);
            FileUtil.writeFile(abilityParamTargetPo.getTargetReqJsonschema(), jsonSchemaTargetReq);
            FileUtil.writeFile(abilityParamTargetPo.getTargetRspJsonschema(), jsonSchemaTargetRsp);
        } catch (Exception e) {
            // Any failure writing the four schema files is rethrown with the ability path for
            // context; the later steps follow the same pattern with a step-specific message.
            throw new ZTBusinessException("能力异常[" + abilityPath + "]：" + e.getMessage());
        }

        // Package names are the ability path plus the role, e.g. order_query_v1_0_req; they become
        // the generated classes' packages and the prefixes of the class names stored later.
        String packageNameReq = abilityPath + "_" + "req";
        String packageNameRsp = abilityPath + "_" + "rsp";
        String packageNameTargetReq = abilityPath + "_" + "targetReq";
        String packageNameTargetRsp = abilityPath + "_" + "targetRsp";
        // 动态编译源文件
        String webJarPath = AdminConstants.projectPath.ABILITY_LIB_PATH;

        try {
            // Writes generated sources into the java root's role directories (indices 6 to 9),
            // passing "xml" as root element and Req, Rsp, TargetReq and TargetRsp as file names.
            jsonSchemaToJava(jsonSchemaReq, collect.get(6), packageNameReq, "Req",
                    "xml");
            jsonSchemaToJava(jsonSchemaRsp, collect.get(7), packageNameRsp, "Rsp",
                    "xml");
            jsonSchemaToJava(jsonSchemaTargetReq, collect.get(8), packageNameTargetReq, "TargetReq",
                    "xml");
            jsonSchemaToJava(jsonSchemaTargetRsp, collect.get(9), packageNameTargetRsp, "TargetRsp",
                    "xml");
        } catch (Exception e) {
            throw new ZTBusinessException(
                    "能力异常[" + abilityPath + "]：，将json转化java文件异常:" + e.getMessage());
        }
        // The XSD texts are copied as given into the xsd root's role directories (indices 1 to 4);
        // the compile step that follows does not read them.
        try {
            // 将xsd写入文件
            String xsdReq = collect.get(1) + AdminConstants.SEPA + "req";
            String xsdRsp = collect.get(2) + AdminConstants.SEPA + "rsp";
            String xsdTargetReq = collect.get(3) + AdminConstants.SEPA + "targetReq";
            String xsdTargetRsp = collect.get(4) + AdminConstants.SEPA + "targetRsp";
            FileUtil.writeFile(abilityParamPO.getReqXsd(), xsdReq);
            FileUtil.writeFile(abilityParamPO.getRespXsd(), xsdRsp);
            FileUtil.writeFile(abilityParamTargetPo.getTargetReqXsd(), xsdTargetReq);
            FileUtil.writeFile(abilityParamTargetPo.getTargetRspXsd(), xsdTargetRsp);
        } catch (Exception e) {
            throw new ZTBusinessException(
                    "能力异常[" + abilityPath + "]：，将xsd转化json文件异常:" + e.getMessage());
        }
        // Compiles each role's sources (6 to 9) into the matching class directory (11 to 14),
        // handing the compiler the jar files gathered from ABILITY_LIB_PATH; the first compiler
        // diagnostic ends the deployment.
        try {
            // 编译
            compilesJava2Class(webJarPath, collect.get(6), collect.get(11));
            compilesJava2Class(webJarPath, collect.get(7), collect.get(12));
            compilesJava2Class(webJarPath, collect.get(8), collect.get(13));
            compilesJava2Class(webJarPath, collect.get(9), collect.get(14));
        } catch (Exception e) {
            throw new ZTBusinessException(
                    "能力异常[" + abilityPath + "]：，将java文件转化class文件异常:" + e.getMessage());
        }
        // JAR_COMMA.substring(1) drops the leading dot, so each name comes out as e.g.
        // order_query_v1_0_req.jar.
        String reqjarFilrName = abilityPath + "_" + "req" + "." + JAR_COMMA.substring(1);
        String rspjarFilrName = abilityPath + "_" + "rsp" + "." + JAR_COMMA.substring(1);
        String targetReqjarFilrName = abilityPath + "_" + "targetReq" +
                "." + JAR_COMMA.substring(1);
        String targetRspjarFilrName = abilityPath + "_" + "targetRsp" +
                "." + JAR_COMMA.substring(1);

        // 将包路径拼接成成一个完整的jar路径
        String reqjarPath = collect.get(16) + AdminConstants.SEPA + reqjarFilrName;
        // Jars are placed in the jar root's role directories, indices 16 to 19, while their
        // contents come from class directories 11 to 14.
        String rspjarPath = collect.get(17) + AdminConstants.SEPA + rspjarFilrName;
        String targetReqjarPath = collect.get(18) + AdminConstants.SEPA + targetReqjarFilrName;
        String targetRspjarPath = collect.get(19) + AdminConstants.SEPA + targetRspjarFilrName;

        // 将文件打jar包
        try {
            // A non-zero return from the jar tool counts as failure and stops the deployment
            // before the remaining jars are built. These unchecked ZTBusinessExceptions are not
            // matched by the IOException or InterruptedException handlers, so they propagate
            // unchanged.
            int i = ToolsJarUtil.execCmdWithoutResult(reqjarPath, "./", collect.get(11));
            if (i != 0) {
                throw new ZTBusinessException(
                        "能力异常[" + abilityPath + "]：，请求class文件打jar包失败");
            }
            i = ToolsJarUtil.execCmdWithoutResult(rspjarPath, "./", collect.get(12));
            if (i != 0) {
                throw new ZTBusinessException(
                        "能力异常[" + abilityPath + "]：，返回class文件打jar包失败");
            }
            i = ToolsJarUtil.execCmdWithoutResult(targetReqjarPath, "./", collect.get(13));
            if (i != 0) {
                throw new ZTBusinessException(
                        "能力异常[" + abilityPath + "]：，请求class文件打jar包失败");
            }
            i = ToolsJarUtil.execCmdWithoutResult(targetRspjarPath, "./", collect.get(14));
            if (i != 0) {
                throw new ZTBusinessException(
                        "能力异常[" + abilityPath + "]：，返回class文件打jar包失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new ZTBusinessException(
                    "能力异常[" + abilityPath + "]：，将class文件打包异常:" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the thread's interrupt flag before turning the interruption into a business
            // exception, so code further up can still see it.
            Thread.currentThread().interrupt();
            throw new ZTBusinessException(
                    "Interrupted! " + "能力异常[" + abilityPath + "]：，将class文件打包异常:"
                            + e.getMessage());
        }
        // Each class name joins a package with the role name as returned by StrUtil.fristToUpCase,
        // matching the packages used for generation.
        String reqClassName = packageNameReq + "." + StrUtil.fristToUpCase("req");
        String rspClassName = packageNameRsp + "." + StrUtil.fristToUpCase("rsp");
        String targetReqClassName =
                packageNameTargetReq + "." + StrUtil.fristToUpCase("targetReq");
        String targetRspClassName =
                packageNameTargetRsp + "." + StrUtil.fristToUpCase("targetRsp");

        // 绑定扩展表
        try {
            // 编译文件入库
            abilityExtPO.setReqJarFilename(reqjarFilrName);
            // Each jar is stored as Base64 text; getJarString yields null when the file can't be
            // opened or read.
            abilityExtPO.setReqJarContent(getJarString(reqjarPath));
            abilityExtPO.setReqClassName(reqClassName);
            abilityExtPO.setRspJarFilename(rspjarFilrName);
            abilityExtPO.setRspJarContent(getJarString(rspjarPath));
            abilityExtPO.setRspClassName(rspClassName);
            abilityExtPO.setTargetReqJarFilename(targetReqjarFilrName);
            abilityExtPO.setTargetReqJarContent(getJarString(targetReqjarPath));
            abilityExtPO.setTargetReqClassName(targetReqClassName);
            abilityExtPO.setTargetRspJarFilename(targetRspjarFilrName);
            abilityExtPO.setTargetRspJarContent(getJarString(targetRspjarPath));
            abilityExtPO.setTargetRspClassName(targetRspClassName);
            // A single update writes all twelve jar fields. Any failure while reading a jar or
            // updating the row is reported as a storage failure.
            abilityExtMapper.updateAbilityExtByAbilityExtId(abilityExtPO);
        } catch (Exception e) {
            logger.error(e.toString());
            throw new ZTBusinessException(
                    "能力异常[" + abilityPath + "]：，将编译文件入库失败:" + e.getMessage());
        }
        logger.debug("请求json路径：{}", jsonSchemaReq);
        logger.debug("返回json路径：{}", jsonSchemaRsp);
        logger.debug("目标请求json路径：{}", jsonSchemaTargetReq);
        logger.debug("目标返回json路径：{}", jsonSchemaTargetRsp);

        // 入参模板保存
        try {
            // Runs after the database update, once for the ability's own request/response and once
            // for the target side, with the original schema and XSD strings plus the jar paths and
            // stored class names.
            abilityParameterTargetTemplateService.generateParameterTemplate(abilityPO.getAbilityId(),
                    abilityParamPO.getReqJsonschema(), abilityParamPO.getRspJsonschema(),
                    abilityParamPO.getReqXsd(), abilityParamPO.getRespXsd(),
                    reqjarPath, abilityExtPO.getReqClassName(),
                    rspjarPath, abilityExtPO.getRspClassName());
            // 对接方入参模版
            abilityParameterTargetTemplateService.generateParameterTargetTemplate(abilityPO.getAbilityId(),
                    abilityParamTargetPo.getTargetReqJsonschema(), abilityParamTargetPo.getTargetRspJsonschema(),
                    abilityParamTargetPo.getTargetReqXsd(), abilityParamTargetPo.getTargetRspXsd(),
                    targetReqjarPath, abilityExtPO.getTargetReqClassName(),
                    targetRspjarPath, abilityExtPO.getTargetRspClassName());
        } catch (Exception e) {
            e.printStackTrace();
            throw new ZTBusinessException(
                    "能力异常[" + abilityPath + "]：，生成参数模版异常:" + e.getMessage());
        }
        return true;
    }

    /**
     * 通过WSDL部署自定义能力
     *
     * @param abilityPO 能力基本表类
     * @param abilityWsExtPO WS能力扩展表类
     * @param abilityExtPO 能力扩展表类
     * @return true false
     */
    public boolean deployCustomSvcFromWsdl(AbilityPO abilityPO, AbilityWsExtPO abilityWsExtPO,
                                           AbilityExtPO abilityExtPO) {
        String abilityName = abilityPO.getAbilityEname().replace(".", "_");
        String abilityVersion = abilityPO.getAbilityVersion().replace(".", "_");
        Long abilityId = abilityPO.getAbilityId();
        String abilityWSDir = AdminConstants.projectPath.ABILITY_WS_PATH;
        StringBuilder sb = new StringBuilder();
        // Unlike deployCustomSvc, the path starts at the WS root and carries no ability id, e.g.
        // <ws>/order_query_v1_0; the same "v" rule applies.
        sb.append(abilityWSDir).append(AdminConstants.SEPA).append(abilityName).append("_");
        if (abilityVersion.toUpperCase().indexOf("V") >= 0) {
            sb.append(abilityVersion);
        } else {
            sb.append("v").append(abilityVersion);
        }
        // The package name uses the version without the "v" prefix, e.g. order_query_1_0; the WSDL
        // is saved as <id>.wsdl and the jar is named <id>.jar.
        String abilityPath = sb.toString();
        // 能力目录：ws目录/能力名称_能力版本
        String wsdlPath = abilityPath;
        // java文件目录
        String javaPath = wsdlPath + AdminConstants.SEPA + JAVAPATH;
        // class文件目录
        String classPath = wsdlPath + AdminConstants.SEPA + CLASSPATH;
        // 包路径
        String packgeName = abilityName + "_" + abilityVersion;

        // wsdl文件路径
        String wsdlFile = wsdlPath + AdminConstants.SEPA + abilityId + WSDL_COMMA;
        // WSDL生成JAR包名称
        String jarFile = abilityId + JAR_COMMA;
        // jar包绝对路径
        String jarPath = javaPath + AdminConstants.SEPA + abilityId + JAR_COMMA;
        // Both mkdir calls target the same directory; FileUtil.delAllFile then empties it before
        // the new WSDL is written into it.
        FileUtil.mkSeriveDir(abilityPath);
        FileUtil.mkSeriveDir(wsdlPath);
        FileUtil.delAllFile(wsdlPath);
        FileUtil.writeFile(abilityWsExtPO.getAbilityWsdl(), wsdlFile);
        // 利用ws工具生成JAVA类文件
        WSDLParams build =
                WSDLParams.builder().javaPath(javaPath).classPath(classPath).jarPath(jarFile).packgeName(packgeName)
                        .wsdlUrl(wsdlFile).build();
        try {
            // Generates sources, classes and the jar from the saved WSDL file. The builder
            // receives only the jar's file name, while the content stored below is read from
            // javaPath/<id>.jar.
            WSDLCommand.wsdl2java(build);
        } catch (Exception e) {
            throw new ZTBusinessException(
                    "能力异常[" + abilityPath + "]：，编译wsdl生成jar失败:" + e.getMessage());
        }
        String reqClassName = packgeName + ".";
        try {
            // 编译文件入库
            abilityExtPO.setReqJarFilename(jarFile);
            // Only the request jar fields are set here; the response and target fields of
            // abilityExtPO keep whatever values they already had.
            abilityExtPO.setReqJarContent(getJarString(jarPath));
            abilityExtPO.setReqClassName(reqClassName);
            abilityExtMapper.updateAbilityExtByAbilityExtId(abilityExtPO);
        } catch (Exception e) {
            logger.error(e.toString());
            throw new ZTBusinessException(
                    "能力异常[" + abilityPath + "]：，将编译文件入库失败:" + e.getMessage());
        }

        return true;
    }

    /**
     * 读取xmlschema
     *
     * @param xsdSchema xsd字符串
     * @param filePath 文件路径
     */
    public static Schema readXMLSchema(String xsdSchema, String filePath) throws SAXException, IOException {
        // 读取schema
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // 禁止外部DTD和external-schema访问
        factory.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        factory.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
        // newSchema(Source[]) combines all given sources into one Schema; here the array holds a
        // single stream built from the XSD text.
        InputStream[] inputStreams = new InputStream[1];
        // The text is encoded as UTF-8 both for parsing and for writing, so the file holds exactly
        // what was parsed. newSchema runs before Files.write, so an invalid XSD throws
        // SAXException and nothing is written to filePath.
        inputStreams[0] = new ByteArrayInputStream(xsdSchema.getBytes("UTF-8"));
        Source[] sources = new Source[inputStreams.length];
        Schema schema = null;

        for (int i = 0; i < inputStreams.length; i++) {
            sources[i] = new StreamSource(inputStreams[i]);
        }
        // 加载schema
        schema = factory.newSchema(sources);
        // 写入文件
        Files.write(Paths.get(filePath), xsdSchema.getBytes("UTF-8"));
        return schema;
    }

    /**
     * XSD转JSON Schema
     *
     * @param outPath 输出路径
     * @param xsdPath xsd路径
     */
    public void compilesXsd2Json(String outPath, String xsdPath) throws Exception {
        // Schema 的输入参数
        URL schema = new URL("file:///" + xsdPath);
        String[] arguments = {"-xmlschema", schema.toExternalForm(), "-d", outPath,
                "-Xjsonix-compact", "-Xjsonix-generateJsonSchema"};
        logger.error("Jsonix已被移除，存在问题需要解决！");
    }

    /**
     * 将java文件编译成class
     *
     * @param webJarPath 文件路径
     * @param sourcePath 源目录
     * @param classPath 输出目录
     */
    public void compilesJava2Class(String webJarPath, String sourcePath, String classPath) throws IOException {

        // Collects the compiler's messages so a failed compilation can be reported to the caller.
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        // 编译得出结果
        boolean compilerResult =
                DynamicCompilerUtil.compiler("UTF-8", DynamicCompilerUtil.getCompilerJarFiles(webJarPath), sourcePath,
                        AdminConstants.SYSTEM_PATH, classPath, diagnostics);
        if (compilerResult) {
            logger.info("编译成功");
        } else {
            logger.error("编译失败");
            // Throws on the first collected diagnostic, so only that message reaches the caller; a
            // null locale asks for the default locale's text. If compilation fails without any
            // diagnostic, the method returns normally.
            for (Diagnostic diagnostic : diagnostics.getDiagnostics()) {
                throw new ZTBusinessException(diagnostic.getMessage(null));
            }
        }
    }

    /**
     * 将jar文件转化为base64
     *
     * @param jarPath jar包绝对路径
     * @return base64字符串
     */
    private String getJarString(String jarPath) {
        // Stays null when the file is missing or reading fails; the exception is printed, not
        // rethrown.
        String baseJar = null;
        File file = new File(jarPath);
        try (FileInputStream inputFile = new FileInputStream(file)) {
            // Sizes the buffer from file.length(), cast to int, and reads the jar in one call;
            // Base64Utils encodes the bytes as a Base64 string.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            baseJar = new String(Base64Utils.encodeToString(buffer));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baseJar;
    }

    /**
     * 将JsonSchema转化为Java bean（POJO）
     *
     * @param jsonSchemaPath jsonschema路径
     * @param javaPath java文件路径
     * @param packageName 包路径
     * @param fileName 文件名称
     * @param xmlRootElement 标签头
     */
    public static void jsonSchemaToJava(String jsonSchemaPath, String javaPath, String packageName, String fileName,
                                        String xmlRootElement) {
        try {
            // GenerationArguments holds the jsonschema2pojo settings: one source file URL, the
            // output directory, GSON annotations, the target package, and the xmlRootElement and
            // fileName values.
            GenerationArguments arguments = new GenerationArguments();
            List<URL> sourceList = new ArrayList<>();
            sourceList.add(new File(jsonSchemaPath).toURI().toURL());
            arguments.setSourcePaths(sourceList);
            arguments.setTargetDirectory(new File(javaPath));
            arguments.setAnnotationStyle(AnnotationStyle.GSON);
            arguments.setTargetPackage(packageName);
            arguments.setXmlRootElement(xmlRootElement);
            arguments.setFileName(fileName);
            // Writes the generated Java sources under javaPath; an IOException is printed and
            // rethrown as ZTBusinessException with the same message.
            Jsonschema2Pojo.generate(arguments, arguments.getRuleLogger());
        } catch (IOException e) {
            e.printStackTrace();
            throw new ZTBusinessException(e.getMessage());
        }
    }

    /**
     * JsonSchema转Xsd
     *
     * @param jsonSchema jsonschema包路径
     * @param xmlRootElement xml文件名称
     * @return String xsd内容
     */
    public String jsonSchemaToXsd(String jsonSchema, String xmlRootElement) {
        try {
            // Configures the converter to create a root element named xmlRootElement, using the
            // given target namespace and the "xsd" prefix, and to validate the generated XSD.
            Config cfg = new Config.Builder().createRootElement(true).targetNamespace("http://www.w3.org/2001/XMLSchema")
                    .nsAlias("xsd").name(xmlRootElement).validateXsdSchema(true).build();
            Document doc = Jsons2Xsd.convert(jsonSchema, cfg);
            return XmlUtil.asXmlString(doc.getDocumentElement());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when conversion or serialization throws IOException, in which case callers
        // get null instead of XSD text.
        return null;
    }
}
