/*
 * Models one node of a Postman item tree for Jackson. A node with a request is a call, and a node
 * with an item list is a folder holding more nodes. Saved responses come along as examples. The
 * nested classes carry the request method, body and URL, and every class ignores unknown
 * properties.
 */
package com.quanovio.abilityadmin.ability.model.bo.postman;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonNode;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Postman collection 的一项：带 request 的是请求，带 item 的是目录
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostmanItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private List<PostmanItem> item;
    private Request request;
    //保存的响应示例
    private List<Response> response;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Request implements Serializable {
        private static final long serialVersionUID = 1L;
        private String method;
        private Body body;
        /**
         * 字符串，或 {raw, protocol, host[], port, path[], query[]}
         */
        private JsonNode url;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        //raw、urlencoded、formdata、file、graphql
        private String mode;
        private String raw;
        /**
         * Key-value pairs used when the body mode is urlencoded or formdata.
         */
        private List<KeyValue> urlencoded;
        private List<KeyValue> formdata;
        //{raw: {language}}
        private JsonNode options;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class KeyValue implements Serializable {
        private static final long serialVersionUID = 1L;
        private String key;
        private String value;
        /**
         * A Boolean object, so it is null when the JSON leaves the flag out.
         */
        private Boolean disabled;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String body;
    }
}
