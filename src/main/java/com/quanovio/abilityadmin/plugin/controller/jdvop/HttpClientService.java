/*
 * Runs blocking GET requests through one shared Apache HttpClient and returns the response body as
 * UTF-8 text. The client lives as long as the Spring bean and is closed when the context destroys
 * the bean.
 */
package com.quanovio.abilityadmin.plugin.controller.jdvop;

import com.quanovio.plugin.base.exception.ZTBusinessException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.PreDestroy;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.stereotype.Service;

/** 授权服务的 HTTP 调用；GET 请求跟随重定向，返回最终响应体 */
@Service
public class HttpClientService {

    private final CloseableHttpClient httpClient = HttpClients.createDefault();

    public String httpGet(HttpGet httpGet) {
        // try-with-resources closes the response after the body is read, which releases the
        // connection. A response with no entity yields null.
        try (CloseableHttpResponse response = httpClient.execute(httpGet)) {
            return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // I/O failures become a business exception that names the target host and the cause
            // message.
            throw new ZTBusinessException("请求" + httpGet.getURI().getHost() + "失败：" + e.getMessage());
        }
    }

    @PreDestroy
    public void close() throws IOException {
        httpClient.close();
    }
}
