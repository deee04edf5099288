// Replacement for the maker's library class com.quanovio.portalcommon.util.FileUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.springframework.util.FileSystemUtils;

/**
 * File and directory helpers.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Creates the directory and its parents when missing. */
    public static void mkSeriveDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Deletes everything inside the directory and keeps the directory itself. */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                FileSystemUtils.deleteRecursively(file);
            }
        }
    }

    /** Writes the text (null as empty) to the file as UTF-8, replacing what was there. */
    public static void writeFile(String content, String filePath) {
        try {
            Files.write(Paths.get(filePath), (content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
