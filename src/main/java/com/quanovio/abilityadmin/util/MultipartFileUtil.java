/*
 * Reads an uploaded file fully into memory and decodes it as UTF-8 text.
 */
package com.quanovio.abilityadmin.util;

import com.quanovio.plugin.base.exception.ZTBusinessException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.springframework.web.multipart.MultipartFile;

public class MultipartFileUtil {

    private MultipartFileUtil() {
    }

    /**
     * 上传文件的文本内容（UTF-8）
     */
    public static String getMultipartFileContent(MultipartFile file) {
        try {
            return new String(file.getBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read failure becomes a business exception carrying the I/O message, so callers
            // need not handle IOException.
            throw new ZTBusinessException("读取上传文件失败：" + e.getMessage());
        }
    }
}
