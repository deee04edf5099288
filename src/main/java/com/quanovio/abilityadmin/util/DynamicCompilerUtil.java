package com.quanovio.abilityadmin.util;

import com.alibaba.fastjson.JSON;
import com.quanovio.portalcommon.constant.Constants;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

public class DynamicCompilerUtil {

    private static Logger logger = LogManager.getLogger(DynamicCompilerUtil.class);

    /**
     * Returns true when str has content: false for null, the empty string and the literal text
     * "null", true otherwise, so callers read true as present.
     */
    public static boolean isnull(String str) {
        if (null == str) {
            return false;
        }
        if ("".equals(str)) {
            return false;
        }
        if ("null".equals(str)) {
            return false;
        }
        return true;
    }

    /**
     * 执行编译
     *
     * @param encoding
     * @param jars     使用的jar匹配路径，例如F:\\L**.jar;F\\**L.jar
     * @param filePath 源码路径 例如F\\java\\bin；会遍历该路径下所有源码
     * @param sourceDir 源码路径；包路径的基础路径，例如D:\\source-path或者/usr/data/source-path
     * @param targetDir 目标路径；class文件输出路径
     * @param diagnostics
     * @return
     * @throws IOException
     */
    public static boolean compiler(String encoding, String jars, String filePath,String sourceDir, String targetDir,
                                   DiagnosticCollector<JavaFileObject> diagnostics)
            throws IOException {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null)) {
            // Ends with false unless filePath, sourceDir and targetDir all pass isnull; the try
            // block still closes the file manager.
            if (!isnull(filePath) || !isnull(sourceDir) || !isnull(targetDir)) {
                return false;
            }
            File sourceFile = new File(filePath);
            // 收集源文件
            List<File> sourceFileList = new ArrayList<File>();
            // Fills sourceFileList and, as a side effect, mirrors non-Java content into targetDir
            // before anything is compiled.
            getSourceFiles(sourceFile, sourceFileList, targetDir);
            // An empty tree, or a filePath that does not exist, leaves the list empty and ends the
            // compile with false.
            if (sourceFileList.size() == 0) {
                logger.info(filePath+"目录下查找不到任何java文件");
                return false;
            }
            logger.info("获取文件" + JSON.toJSONString(sourceFileList));
            // 您要编译的java源文件
            Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjectsFromFiles(sourceFileList);
            // 编译命令参数
            logger.info(sourceDir);
            logger.info(targetDir);
            // -cp takes jars as one separator-joined string, such as the output of
            // getCompilerJarFiles; --release 8 compiles against the Java 8 API, and -sourcepath
            // lets the compiler resolve referenced classes from sourceDir that were not passed as
            // units.
            Iterable<String> options = Arrays.asList(
                    "-encoding", encoding,
                    "-cp",jars,
                    "--release", "8",
                    "-d", targetDir,
                    "-sourcepath", sourceDir);
            logger.info(options.toString());
            // A null writer sends extra compiler output to System.err, and null classes means no
            // names are given for annotation processing; errors are gathered in diagnostics.
            JavaCompiler.CompilationTask compilationTask =compiler.getTask(null, fileManager, diagnostics, options,
                    null, compilationUnits);
            // call returns true only when compilation finished without errors; on false the caller
            // inspects diagnostics.
            return compilationTask.call();
        }
    }

    /**
     * 递归生成源文件列表
     * @param sourceFile
     * @param sourceFileList
     * @param targetDir 目标源文件路径
     */
    private static void getSourceFiles(File sourceFile, List<File> sourceFileList,String targetDir) {
        // Walks the tree depth first: a missing file or a null list is ignored, a directory is
        // filtered and recursed into, and any other file that reaches here is added.
        if (sourceFile.exists() && sourceFileList != null) {
            if (sourceFile.isDirectory()) {
                // The filter does two jobs: it keeps subdirectories and .java files for recursion,
                // and it copies every other file straight into targetDir, returning false so those
                // files are never compiled.
                File[] childrenFiles = sourceFile.listFiles(new FileFilter() {

                    @Override
                    public boolean accept(File pathname) {
                        if (pathname.isDirectory()) {
                            try {
                                // The target mirrors the path below filePath. For example, with
                                // filePath /a/src, /a/src/com/x is copied to targetDir + /com/x. A
                                // copy failure is printed and the walk continues.
                                CopyDirectoryUtil.copyDirectiory(pathname.getPath(), new File(targetDir, pathname.getName()).getPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                        String name = pathname.getName();
                        // .java files are only collected, not copied here; the compiler writes
                        // their classes to targetDir instead.
                        if (name.endsWith(".java")) {
                            return true;
                        }
                        try {
                            CopyDirectoryUtil.copyFile(pathname, new File(targetDir, pathname.getName()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
                for (File childFile : childrenFiles) {
                    // A subdirectory recurses with its own mirrored target, e.g. child com under
                    // target /out continues with /out/com, while a file keeps the current target.
                    getSourceFiles(childFile, sourceFileList, childFile.isDirectory() ? new File(targetDir, childFile.getName()).getPath() : targetDir);
                }
            } else {
                sourceFileList.add(sourceFile);
            }
        }
    }

    /**
     * 获取动态加载jar列表
     * @param jarPath
     * @return
     */
    public static String getCompilerJarFiles(String jarPath) {
        // list returns bare names, so each kept name is prefixed with jarPath and SEPA; for
        // jarPath /opt/lib holding a.jar, b.txt and c.jar, two entries remain, joined with ':' on
        // Linux or ';' on Windows as the classpath separator.
        String[] list = new File(jarPath).list();
        String comm = ":";
        if (isWindows()) {
            comm = ";";
        }
        return Arrays.asList(list).stream().filter(a -> a.endsWith(".jar")).map(a -> a = jarPath + Constants.SEPA + a)
                .collect(Collectors.joining(comm));
    }

    /**
     * 将/lib下的jar复制到指定目录下
     */
    public static void putBootJar(String libPath) {
        // Resolves the pattern against the application's classpath, and each jar found is copied
        // to libPath under its own file name, replacing an existing file.
        ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        logger.info("获取容器资源解析器");
        try {
            // 获取以文件夹/lib为前缀定位的jar包信息url：/lib/*.jar
            Resource[] resources = resolver.getResources("/lib/*.jar");
            for (Resource resource : resources) {
                InputStream stream = resource.getInputStream();
                if (logger.isInfoEnabled()) logger.info("读取的文件流  [" + stream + "]");
                String targetFilePath = libPath + Constants.SEPA + resource.getFilename();
                if (logger.isInfoEnabled()) logger.info("放置位置  [" + targetFilePath + "]");
                File ttfFile = new File(targetFilePath);
                FileUtils.copyInputStreamToFile(stream, ttfFile);
            }
        } catch (IOException e) {
            // One IOException ends the loop, so jars after the failing one are not copied; the
            // failure is only logged as a warning.
            if (logger.isWarnEnabled())
                logger.warn("读取文件流失败，写入本地库失败！ " + e);
        }
    }

    public static boolean isWindows() {
        // Case-insensitive test of os.name for WINDOWS, e.g. "Windows 10" matches and "Linux" does
        // not.
        return System.getProperties().getProperty("os.name").toUpperCase().indexOf("WINDOWS") != -1;
    }

}
