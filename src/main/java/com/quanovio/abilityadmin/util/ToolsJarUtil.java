package com.quanovio.abilityadmin.util;

import java.io.File;
import java.io.IOException;

/**
 * 调用 JDK 的 jar 工具打包
 */
public class ToolsJarUtil {

    private ToolsJarUtil() {
    }

    /**
     * 执行 jar cf jarFile -C classDir dir，把 classDir 下的 dir 打进 jarFile
     *
     * @return jar 命令的退出码，0 为成功
     */
    public static int execCmdWithoutResult(String jarFile, String dir, String classDir) throws IOException, InterruptedException {
        String jar = System.getProperty("java.home") + File.separator + "bin" + File.separator + "jar";
        Process process = new ProcessBuilder(jar, "cf", jarFile, "-C", classDir, dir).inheritIO().start();
        return process.waitFor();
    }
}
