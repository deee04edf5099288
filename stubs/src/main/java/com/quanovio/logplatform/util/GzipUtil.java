// Replacement for the maker's library class com.quanovio.logplatform.util.GzipUtil (not served by any registry): written from its callers.
package com.quanovio.logplatform.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil {

    private GzipUtil() {
    }

    /** The text in the given charset, gzip-compressed. */
    public static byte[] compress(String text, String charset) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(Charset.forName(charset)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
