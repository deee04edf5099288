// Replacement for the maker's library class com.quanovio.plugin.util.HpartyCheckHttpUtil (not served by any registry): written from its callers.
package com.quanovio.plugin.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BiFunction;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HTTP calls whose result is what the handler makes of the status code and the response body.
 */
public final class HpartyCheckHttpUtil {

    private HpartyCheckHttpUtil() {
    }

    public static <T> T doPostJson(String url, String json, BiFunction<Integer, String, T> handler, Map<String, String> headers) {
        return doPostJson(url, json, handler, headers, null);
    }

    public static <T> T doPostJson(String url, String json, BiFunction<Integer, String, T> handler, Map<String, String> headers, RequestConfig requestConfig) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        return execute(post, handler, headers, requestConfig);
    }

    public static <T> T doGet(String url, BiFunction<Integer, String, T> handler, Map<String, String> headers, RequestConfig requestConfig) {
        return execute(new HttpGet(url), handler, headers, requestConfig);
    }

    private static <T> T execute(HttpRequestBase request, BiFunction<Integer, String, T> handler, Map<String, String> headers, RequestConfig requestConfig) {
        if (headers != null) {
            headers.forEach(request::setHeader);
        }
        if (requestConfig != null) {
            request.setConfig(requestConfig);
        }
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request)) {
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            return handler.apply(response.getStatusLine().getStatusCode(), body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
