/*
 * Turns a Postman collection into a flat list of AbilityModel entries, one per request, walking
 * folders depth-first in collection order. parsePostmanCollection fills the list and
 * getAbilityList returns it; the list is never cleared, so a second parse on the same instance
 * appends to it. parseItem sets names, path and method, then builds a request schema from the body
 * mode and a response schema from the first JSON example. Unknown body modes are handed to
 * GenerateSchemaFromUnknownServiceImpl. Invalid raw JSON marks only that model with setError, so
 * other requests still parse.
 */
package com.quanovio.abilityadmin.ability.service.postman;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.quanovio.abilityadmin.ability.model.bo.postman.AbilityModel;
import com.quanovio.abilityadmin.ability.model.bo.postman.PostmanCollection;
import com.quanovio.abilityadmin.ability.model.bo.postman.PostmanItem;
import com.quanovio.abilityadmin.ability.service.postman.impl.GenerateSchemaFromUnknownServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * 把 Postman collection 的每个请求解析成一个待导入能力，目录递归展开。
 * 某个请求解析失败只标记该能力（setError），不影响其他请求。
 */
public class ParseAbilityList {

    /**
     * One shared mapper, used both to parse sample bodies and to build the schema nodes.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String DEFAULT_VERSION = "1.0";

    /**
     * Results in traversal order. Its current size also sets the number in the ename fallback.
     */
    private final List<AbilityModel> abilityList = new ArrayList<>();

    public void parsePostmanCollection(PostmanCollection postmanCollection) {
        parseItems(postmanCollection.getItem());
    }

    public List<AbilityModel> getAbilityList() {
        return abilityList;
    }

    /**
     * An item with no request is treated as a folder and its children are parsed in place. A null
     * child list ends that branch.
     */
    private void parseItems(List<PostmanItem> items) {
        if (items == null) {
            return;
        }
        for (PostmanItem item : items) {
            if (item.getRequest() == null) {
                parseItems(item.getItem());
            } else {
                AbilityModel abilityModel = parseItem(item);
                // Every model goes through paresMsg before it is added, including one that has an
                // error set.
                abilityModel.paresMsg();
                abilityList.add(abilityModel);
            }
        }
    }

    private AbilityModel parseItem(PostmanItem item) {
        PostmanItem.Request request = item.getRequest();
        PostmanItem.Body body = request.getBody();
        AbilityModel abilityModel = new AbilityModel();
        // The path is worked out once and reused for the name fallback, the ename and eprPath.
        String path = urlPath(request.getUrl());
        abilityModel.setAbilityName(StringUtils.defaultIfBlank(item.getName(), path));
        abilityModel.setAbilityEname(ename(path));
        abilityModel.setAbilityVersion(DEFAULT_VERSION);
        abilityModel.setEprPath(path);
        // A blank method becomes GET, and any method is upper-cased, so "post" is stored as
        // "POST".
        abilityModel.setOutputTransProtocal(StringUtils.defaultIfBlank(request.getMethod(), "GET").toUpperCase());
        // Mapping a missing body or mode to "none" keeps null out of the switch, which would throw
        // on a null String.
        abilityModel.setMode(body == null || body.getMode() == null ? "none" : body.getMode());
        try {
            // The protocol stays json unless the body is XML raw text or a form mode.
            String protocal = "json";
            switch (abilityModel.getMode()) {
                case "raw":
                    String raw = StringUtils.trimToEmpty(body.getRaw());
                    String language = body.getOptions() == null ? "" : body.getOptions().path("raw").path("language").asText("");
                    // A body is taken as XML if its trimmed text starts with "<" or its raw
                    // language option is xml. XML bodies get an empty object schema, not an
                    // inferred one.
                    if (raw.startsWith("<") || "xml".equalsIgnoreCase(language)) {
                        protocal = "xml";
                        abilityModel.setReqJsonschema(objectSchema(Collections.emptyList()));
                    } else {
                        // An empty raw body gives an empty object schema. Otherwise invalid JSON
                        // throws here and lands in the catch below.
                        abilityModel.setReqJsonschema(raw.isEmpty() ? objectSchema(Collections.emptyList()) : schemaOf(MAPPER.readTree(raw)).toString());
                    }
                    break;
                case "urlencoded":
                    protocal = "formData";
                    abilityModel.setReqJsonschema(objectSchema(keys(body.getUrlencoded())));
                    break;
                case "formdata":
                    protocal = "formData";
                    abilityModel.setReqJsonschema(objectSchema(keys(body.getFormdata())));
                    break;
                case "none":
                    abilityModel.setReqJsonschema(objectSchema(queryKeys(request.getUrl())));
                    break;
                default:
                    // This returns early, so the protocols and the response schema are left to the
                    // delegate.
                    new GenerateSchemaFromUnknownServiceImpl().invokGeenerateSchema(abilityModel, item);
                    return abilityModel;
            }
            // Input protocols are a one-element list, and the output protocol is the same value.
            abilityModel.setInputProtocal(Collections.singletonList(protocal));
            abilityModel.setOutputProtocal(protocal);
            abilityModel.setRspJsonschema(responseSchema(item.getResponse()));
        } catch (JsonProcessingException e) {
            // Only the error is recorded. The request schema, protocols and response schema stay
            // unset for this model.
            abilityModel.setError("能力[" + abilityModel.getAbilityName() + "]请求报文不是合法的JSON");
        }
        return abilityModel;
    }

    /**
     * 取第一个 JSON 响应示例生成响应 schema，没有时为空对象
     */
    private String responseSchema(List<PostmanItem.Response> responses) {
        // Examples are tried in order, and the first body that parses to an object or array wins.
        // Scalar bodies such as 42 parse but are skipped.
        if (responses != null) {
            for (PostmanItem.Response response : responses) {
                try {
                    JsonNode node = MAPPER.readTree(StringUtils.defaultString(response.getBody()));
                    if (node != null && node.isContainerNode()) {
                        return schemaOf(node).toString();
                    }
                } catch (JsonProcessingException e) {
                    // 非 JSON 示例跳过
                }
            }
        }
        return objectSchema(Collections.emptyList());
    }

    /**
     * 由示例报文推断 JSON Schema
     */
    private static ObjectNode schemaOf(JsonNode sample) {
        // Works recursively: each object field gets its own schema. An integral value such as 3
        // maps to integer and 3.5 to number. Null and text both map to string.
        ObjectNode schema = MAPPER.createObjectNode();
        if (sample.isObject()) {
            schema.put("type", "object");
            ObjectNode properties = schema.putObject("properties");
            sample.fields().forEachRemaining(field -> properties.set(field.getKey(), schemaOf(field.getValue())));
        } else if (sample.isArray()) {
            schema.put("type", "array");
            // Only the first element shapes the item schema: for [{"a":1},{"b":"x"}] the items
            // schema is built from {"a":1} alone. An empty array gets string items.
            schema.set("items", sample.size() > 0 ? schemaOf(sample.get(0)) : MAPPER.createObjectNode().put("type", "string"));
        } else if (sample.isIntegralNumber()) {
            schema.put("type", "integer");
        } else if (sample.isNumber()) {
            schema.put("type", "number");
        } else if (sample.isBoolean()) {
            schema.put("type", "boolean");
        } else {
            schema.put("type", "string");
        }
        return schema;
    }

    /**
     * Every listed key becomes a string property, and the schema is returned as JSON text. For
     * ["id"] the result is {"type":"object","properties":{"id":{"type":"string"}}}.
     */
    private static String objectSchema(List<String> stringProperties) {
        ObjectNode schema = MAPPER.createObjectNode().put("type", "object");
        ObjectNode properties = schema.putObject("properties");
        stringProperties.forEach(key -> properties.putObject(key).put("type", "string"));
        return schema.toString();
    }

    private static List<String> keys(List<PostmanItem.KeyValue> keyValues) {
        if (keyValues == null) {
            return Collections.emptyList();
        }
        // A key is dropped only when disabled is exactly TRUE, so a null disabled counts as
        // enabled. Blank keys are skipped, and duplicates collapse to their first occurrence.
        return keyValues.stream().filter(kv -> !Boolean.TRUE.equals(kv.getDisabled()) && StringUtils.isNotBlank(kv.getKey()))
                .map(PostmanItem.KeyValue::getKey).distinct().collect(Collectors.toList());
    }

    /**
     * The url is either an object with a query array or a plain string. For the string
     * "h/a?id=1&x&id=2" the pairs give id, x and id, which reduce to [id, x].
     */
    private static List<String> queryKeys(JsonNode url) {
        List<String> keys = new ArrayList<>();
        if (url != null && url.has("query")) {
            url.get("query").forEach(q -> {
                // A missing disabled flag reads as false, so the parameter is kept.
                if (!q.path("disabled").asBoolean(false) && StringUtils.isNotBlank(q.path("key").asText())) {
                    keys.add(q.path("key").asText());
                }
            });
        } else if (url != null && url.asText("").contains("?")) {
            for (String pair : StringUtils.substringAfter(url.asText(), "?").split("&")) {
                if (StringUtils.isNotBlank(StringUtils.substringBefore(pair, "="))) {
                    keys.add(StringUtils.substringBefore(pair, "="));
                }
            }
        }
        return keys.stream().distinct().collect(Collectors.toList());
    }

    /**
     * 请求路径，如 {{host}}/api/user?id=1 取 /api/user
     */
    private static String urlPath(JsonNode url) {
        // A missing url yields the root path.
        if (url == null) {
            return "/";
        }
        // Segments are joined as they are, variables included, so ["api",":id"] becomes
        // "/api/:id".
        if (url.has("path")) {
            List<String> segments = new ArrayList<>();
            url.get("path").forEach(segment -> segments.add(segment.asText()));
            return "/" + String.join("/", segments);
        }
        String raw = StringUtils.substringBefore(url.isObject() ? url.path("raw").asText("") : url.asText(""), "?");
        if (raw.contains("://")) {
            raw = StringUtils.substringAfter(raw, "://");
        }
        int pathStart = raw.indexOf('/');
        return pathStart < 0 ? "/" : raw.substring(pathStart);
    }

    /**
     * 能力英文名：路径各段转驼峰后以 . 连接，跳过 {{变量}} 和 :参数，如 /api/user/get_info 为 api.user.getInfo
     */
    private String ename(String path) {
        // "/api/{{v}}/user/:id/get_info" keeps api, user and get_info, which gives
        // "api.user.getInfo".
        String ename = Arrays.stream(path.split("/"))
                .filter(s -> !s.isEmpty() && !s.contains("{{") && !s.startsWith(":"))
                .map(ParseAbilityList::camelCase).filter(s -> !s.isEmpty())
                .collect(Collectors.joining("."));
        // The size is read before this model is added. If two abilities are already listed and no
        // segment survives, this one becomes "ability3".
        return ename.isEmpty() ? "ability" + (abilityList.size() + 1) : ename;
    }

    private static String camelCase(String segment) {
        // Splits on runs of hyphen, underscore or whitespace. The first word is kept as it is and
        // the rest are capitalized, so "get-user_info" becomes "getUserInfo".
        String[] words = segment.split("[-_\\s]+");
        StringBuilder sb = new StringBuilder(words[0]);
        for (int i = 1; i < words.length; i++) {
            sb.append(StringUtils.capitalize(words[i]));
        }
        return sb.toString();
    }
}
