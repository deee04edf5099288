// Replacement for the maker's library class com.quanovio.portalcommon.util.HttpUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.function.BiFunction;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HTTP calls whose result the caller makes from the status and the body.
 */
public final class HttpUtil {

    private static final CloseableHttpClient CLIENT = HttpClients.createDefault();

    private HttpUtil() {
    }

    public static <T> T doPostJson(String url, String json, BiFunction<Integer, String, T> handler) {
        return doPostJson(url, json, handler, Collections.emptyMap());
    }

    /** POSTs the JSON body with the headers and gives (status, body) to the handler. */
    public static <T> T doPostJson(String url, String json, BiFunction<Integer, String, T> handler, Map<String, String> headers) {
        HttpPost post = new HttpPost(url);
        if (headers != null) {
            headers.forEach(post::setHeader);
        }
        post.setEntity(new StringEntity(json == null ? "" : json, ContentType.APPLICATION_JSON));
        String body;
        int status;
        try (CloseableHttpResponse response = CLIENT.execute(post)) {
            status = response.getStatusLine().getStatusCode();
            body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return handler.apply(status, body);
    }
}
