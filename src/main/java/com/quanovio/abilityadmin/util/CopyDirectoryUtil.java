/*
 * Provides thin static wrappers over Commons IO FileUtils for copying a directory tree or a single
 * file, keeping the library's overwrite and error behaviour.
 */
package com.quanovio.abilityadmin.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 复制目录和文件，目标已存在时覆盖
 */
public class CopyDirectoryUtil {

    private CopyDirectoryUtil() {
    }

    /**
     * Missing target directories are created, and any copy failure surfaces as an IOException.
     */
    public static void copyDirectiory(String sourceDir, String targetDir) throws IOException {
        FileUtils.copyDirectory(new File(sourceDir), new File(targetDir));
    }

    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        FileUtils.copyFile(sourceFile, targetFile);
    }
}
