/*
 * Wraps Spring MVC controller results in a JSON envelope of code, message and data, written
 * straight to the servlet response. At startup register builds a new handler list with a fresh
 * instance first, followed by the adapter's existing handlers. handleReturnValue then picks a path
 * by the result's type. RspPage and SpoolFormatRspBo results are wrapped under data, Strings are
 * written raw, and other objects are serialized and topped up with a default code. Serialization
 * always goes through objToJsonString, so nulls become empty values.
 */
package com.quanovio.abilityadmin.aop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.quanovio.plugin.base.bo.RspPage;
import com.quanovio.plugin.spool.mvc.model.rsp.SpoolFormatRspBo;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpEntity;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

/**
 * Being a configuration bean, this class gets the adapter injected and register called after
 * injection.
 */
@Configuration
public class SpoolReturnValueHandler implements HandlerMethodReturnValueHandler {

    private static final Logger log = LoggerFactory.getLogger(SpoolReturnValueHandler.class);

    @Autowired
    private RequestMappingHandlerAdapter handlerAdapter;

    /**
     * Puts one new instance ahead of the adapter's existing handlers, which still write the
     * return types it declines. That instance is not this bean and has no injected fields,
     * so handling must use only static members.
     */
    @PostConstruct
    public void register() {
        // Spring uses the first handler whose supportsReturnType returns true, so placing the new
        // instance ahead of the existing list lets it take every return type it accepts.
        List<HandlerMethodReturnValueHandler> handler = new ArrayList<>();
        handler.add(new SpoolReturnValueHandler());
        List<HandlerMethodReturnValueHandler> existing = handlerAdapter.getReturnValueHandlers();
        // A null list here leaves the new instance as the only handler.
        if (existing != null) {
            handler.addAll(existing);
        }
        handlerAdapter.setReturnValueHandlers(handler);
    }

    @Override
    public boolean supportsReturnType(MethodParameter returnType) {
        // Placed first (see register): RspBO, SpoolRspBo, AjaxResult, String, Map and beans
        // alike; a ResponseEntity (Spring's /error) is left to the adapter's own handlers.
        return !HttpEntity.class.isAssignableFrom(returnType.getParameterType());
    }

    @Override
    public void handleReturnValue(Object obj, @Nonnull MethodParameter methodParameter, ModelAndViewContainer modelAndViewContainer, NativeWebRequest nativeWebRequest) throws Exception {
        try {
            Map<String, Object> rsp = new HashMap<>();
            // Marking the request handled stops Spring from resolving a view after this method
            // writes the body.
            modelAndViewContainer.setRequestHandled(true);
            HttpServletResponse response = nativeWebRequest.getNativeResponse(HttpServletResponse.class);
            // The assert only runs when assertions are enabled; otherwise a null response fails on
            // the next line, and the catch below logs it.
            assert response != null;
            response.setContentType("application/json;charset=UTF-8");
            if (obj instanceof RspPage) {
                rsp.put("code", "0");
                rsp.put("message", "成功");
                rsp.put("data", obj);
                returnMsg(rsp, response);
            } else if (obj instanceof SpoolFormatRspBo) {
                SpoolReturnValueHandler.format(rsp, obj);
                returnMsg(rsp, response);
            } else if (obj instanceof String) {
                // A String (e.g. a remote service's JSON reply) is written as is.
                response.getWriter().write((String) obj);
            } else {
                // Serializing then parsing back turns a bean or map into a JSONObject with nulls
                // already filled in. A result that has its own "code" key keeps its own code and
                // message.
                rsp = JSON.parseObject(objToJsonString(obj));
                if (!rsp.containsKey("code")) {
                    rsp.put("code", "0");
                    rsp.put("message", "成功");
                }
                returnMsg(rsp, response);
            }
        } catch (Exception e) {
            // Any failure is swallowed and logged without the exception. The client receives
            // whatever was written before the failure.
            log.info("转换信息失败，返回消息转换");
        }
    }

    private static void returnMsg(Object msg, HttpServletResponse response) {
        // Try-with-resources closes the writer after the flush, so nothing more can be written to
        // this response.
        try (PrintWriter writer = response.getWriter()) {
            writer.write(objToJsonString(msg));
            writer.flush();
        } catch (IOException ex) {
            log.error("统一格式返回", ex);
        }
    }

    private static String objToJsonString(Object msg) {
        // Null numbers become 0, null strings "", null lists [] and null booleans false. Null map
        // values are kept, and dates use the default date format.
        return JSON.toJSONString(msg, SerializerFeature.WriteDateUseDateFormat,
                SerializerFeature.WriteNullNumberAsZero, SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullListAsEmpty, SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.WriteNullBooleanAsFalse
        );
    }

    /**
     * The same rsp map is filled and returned. For data it picks the "result" field if present,
     * else the sole value when there is one field, else the whole object. For example,
     * {"result":[1,2],"x":3} gives data [1,2].
     */
    public static Map<String, Object> format(Map<String, Object> rsp, Object obj) {
        LinkedHashMap<String, ?> linkedHashMap = JSON.parseObject(objToJsonString(obj), new TypeReference<LinkedHashMap<String, ?>>() {
        }, Feature.OrderedField);
        JSONObject jsonObject = new JSONObject();
        jsonObject.putAll(linkedHashMap);
        if (jsonObject.containsKey("result")) {
            rsp.put("data", jsonObject.get("result"));
        } else if (jsonObject.size() == 1) {
            Set<String> keySet = jsonObject.keySet();
            for (String key : keySet) {
                Object value = jsonObject.get(key);
                rsp.put("data", value);
            }
        } else {
            rsp.put("data", jsonObject);
        }
        // A non-empty respCode such as "E01" becomes the code, with respDesc as the message. An
        // empty or null respCode gives code "0".
        if (StringUtils.isNotEmpty(((SpoolFormatRspBo) obj).getRespCode())) {
            rsp.put("code", ((SpoolFormatRspBo) obj).getRespCode());
            rsp.put("message", ((SpoolFormatRspBo) obj).getRespDesc());
        } else {
            rsp.put("code", "0");
            rsp.put("message", "成功");
        }
        return rsp;
    }
}
