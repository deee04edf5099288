/*
 * Sends GET, JSON POST and form POST requests and returns the response body as a string instead of
 * throwing. Each public send method calls its private doSend counterpart once and, when isRetry is
 * set and the result is blank, exactly once more with the same arguments. Each doSend builds a
 * fresh RestTemplate through assembledSimpleRestTemplate and treats any status other than 200 as
 * failure. It logs and swallows exceptions, returning an empty string in those cases. Timeouts are
 * given in seconds and converted to milliseconds.
 */
package com.quanovio.abilityadmin.util;

import java.net.URI;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

public class HttpUtil {

    private static final Logger log = LoggerFactory.getLogger(HttpUtil.class);

    /**
     * A 200 response with an empty, whitespace-only or missing body also counts as blank, so it
     * triggers the single retry just as a failure does.
     */
    public static String sendGet(String url, Map<String, String> headers,
                                 Map<String, String> params, int connectTimeoutSeconds, int readTimeoutSeconds, boolean isRetry) {
        String result = doSendGet(url, headers, params, connectTimeoutSeconds, readTimeoutSeconds);
        if (StringUtils.isBlank(result) && isRetry) {
            log.error("get请求方法调用重试: {}", url);
            result = doSendGet(url, headers, params, connectTimeoutSeconds, readTimeoutSeconds);
        }
        return result;
    }

    private static String doSendGet(String url, Map<String, String> headers,
                                    Map<String, String> params, int connectTimeout, int readTimeout) {
        String result = "";
        try {
            // A blank url returns the empty string before any client is created.
            if (StringUtils.isBlank(url)) {
                return result;
            }

            RestTemplate restTemplate = assembledSimpleRestTemplate(connectTimeout, readTimeout);

            HttpHeaders httpHeaders = new HttpHeaders();
            if (MapUtils.isNotEmpty(headers)) {
                headers.forEach(httpHeaders::add);

            }
            // fromHttpUrl throws for anything that is not an http or https URL, which lands in the
            // catch and yields the empty string.
            UriComponentsBuilder uriComponentsBuilder = UriComponentsBuilder.fromHttpUrl(url);
            URI uri = uriComponentsBuilder.build().toUri();
            if (MapUtils.isNotEmpty(params)) {
                MultiValueMap<String, String> multiValueMap = new LinkedMultiValueMap<>();
                params.forEach(multiValueMap::add);
                uri = uriComponentsBuilder.queryParams(multiValueMap).build().toUri();
            }

            HttpEntity<String> requestEntity = new HttpEntity<>(null, httpHeaders);
            ResponseEntity<String> responseEntity = restTemplate.exchange(Objects.requireNonNull(uri), HttpMethod.GET, requestEntity, String.class);
            // RestTemplate's default error handler throws for 4xx and 5xx, so those reach the
            // catch; this check handles other non-200 codes such as 204.
            if (responseEntity.getStatusCode() != HttpStatus.OK) {
                log.error("get请求失败, url: {}, status: {}", url, responseEntity.getStatusCode());
                return result;
            }
            // getBody can be null when the response has no body, and that null is what the caller
            // receives, after a retry if one is enabled.
            result = responseEntity.getBody();
        } catch (Exception e) {
            log.error("get请求异常, url: {}", url, e);
        }
        return result;
    }

    public static String sendPostJson(String url, Map<String, String> headers,
                                      String bodyJson, int connectTimeoutSeconds, int readTimeoutSeconds, boolean isRetry) {
        String result = doSendPostJson(url, headers, bodyJson, connectTimeoutSeconds, readTimeoutSeconds);
        if (isRetry && StringUtils.isBlank(result)) {
            log.error("post请求方法调用重试(JSON格式): {}", url);
            result = doSendPostJson(url, headers, bodyJson, connectTimeoutSeconds, readTimeoutSeconds);
        }
        return result;

    }

    private static String doSendPostJson(String url, Map<String, String> headers,
                                         String bodyJson, int connectTimeoutSeconds, int readTimeoutSeconds) {
        String result = "";
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            // The content type is set before caller headers, and add appends, so a caller-supplied
            // Content-Type becomes a second value instead of replacing JSON.
            httpHeaders.setContentType(MediaType.APPLICATION_JSON);
            if (MapUtils.isNotEmpty(headers)) {
                headers.forEach(httpHeaders::add);
            }

            // bodyJson is sent verbatim as the string entity; it is neither validated nor
            // reserialized.
            HttpEntity<String> httpEntity = new HttpEntity<>(bodyJson, httpHeaders);
            RestTemplate restTemplate = assembledSimpleRestTemplate(connectTimeoutSeconds, readTimeoutSeconds);
            // Unlike doSendGet there is no up-front url check; any exception from the exchange is
            // caught and logged below.
            ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, httpEntity, String.class);
            if (responseEntity.getStatusCode() != HttpStatus.OK) {
                log.error("post请求失败(JSON格式), url: {}, status: {}", url, responseEntity.getStatusCode());
                return result;
            }
            result = responseEntity.getBody();
        } catch (Exception e) {
            log.error("post请求异常(JSON格式), url: {}", url, e);
        }

        return result;
    }

    public static String sendPostFormData(String url, Map<String, String> headers,
                                          Map<String, String> params, int connectTimeoutSeconds, int readTimeoutSeconds, boolean isRetry) {
        String result = doSendPostFormData(url, headers, params, connectTimeoutSeconds, readTimeoutSeconds);
        if (isRetry && StringUtils.isBlank(result)) {
            log.error("post请求方法调用重试(FormData格式): {}", url);
            result = doSendPostFormData(url, headers, params, connectTimeoutSeconds, readTimeoutSeconds);
        }

        return result;
    }

    private static String doSendPostFormData(String url, Map<String, String> headers,
                                             Map<String, String> params, int connectTimeoutSeconds, int readTimeoutSeconds) {
        String result = "";
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            if (MapUtils.isNotEmpty(headers)) {
                headers.forEach(httpHeaders::add);

            }
            // An empty map is still sent when params is empty, giving a form body with no fields.
            MultiValueMap<String, String> multiValueMap = new LinkedMultiValueMap<>();
            if (MapUtils.isNotEmpty(params)) {
                params.forEach(multiValueMap::add);
            }

            // A form content type with a MultiValueMap entity lets RestTemplate's form converter
            // encode the fields as name=value pairs.
            HttpEntity<MultiValueMap<String, String>> httpEntity = new HttpEntity<>(multiValueMap, httpHeaders);
            RestTemplate restTemplate = assembledSimpleRestTemplate(connectTimeoutSeconds, readTimeoutSeconds);
            ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, httpEntity, String.class);
            if (responseEntity.getStatusCode() != HttpStatus.OK) {
                log.error("post请求失败(FormData格式), url: {}, status: {}", url, responseEntity.getStatusCode());
                return result;
            }
            result = responseEntity.getBody();
        } catch (Exception e) {
            log.error("post请求异常(FormData格式), url: {}", url, e);
        }

        return result;
    }

    private static RestTemplate assembledSimpleRestTemplate(int connectTimeoutSeconds, int readTimeoutSeconds) {
        RestTemplate restTemplate = new RestTemplate();
        SimpleClientHttpRequestFactory simpleClientHttpRequestFactory = new SimpleClientHttpRequestFactory();

        // Seconds are multiplied to milliseconds, e.g. 5 becomes 5000; zero or negative values
        // leave the factory's default timeout untouched.
        if (connectTimeoutSeconds > 0) {
            simpleClientHttpRequestFactory.setConnectTimeout(connectTimeoutSeconds*1000);
        }

        if (readTimeoutSeconds > 0) {
            simpleClientHttpRequestFactory.setReadTimeout(readTimeoutSeconds*1000);
        }

        // A new factory and template are built for each request, so no connection settings carry
        // over between calls.
        restTemplate.setRequestFactory(simpleClientHttpRequestFactory);

        return restTemplate;
    }
}
