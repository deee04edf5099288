/*
 * Turns a curl command string into a CurlParseRspBO by running regular expressions over the raw
 * text rather than tokenising it. parse takes the first http or https URL and derives scheme,
 * host, port, path and ability name from that URL alone, while method, Content-Type and body are
 * read from the whole command. The Content-Type chooses both the protocol label and how the body
 * becomes the request JSON schema; the response schema is a fixed literal.
 * convertToAbilityAddReqBO runs parse and copies its fields onto an AbilityAddReqBO with fixed
 * defaults. Every member is static, the patterns are compiled once, and there is no other shared
 * state.
 */
package com.quanovio.abilityadmin.ability.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.model.bo.AbilityAddReqBO;
import com.quanovio.abilityadmin.ability.model.bo.CurlParseRspBO;
import com.quanovio.plugin.base.exception.ZTBusinessException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.StringUtils;

/**
 * curl命令解析工具类
 */
public class CurlParserUtil {

    /**
     * Finds the leftmost http or https URL anywhere in the command, quoted or not; group 1 stops
     * at the first quote or whitespace, so a URL appearing earlier, for example inside a header
     * value, is the one taken.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(?:'|\")?(https?://[^'\"\\s]+)(?:'|\")?");
    /**
     * The method must follow -X and be in upper case; a lowercase method, --request, HEAD or
     * OPTIONS falls through to curl's default: POST with a data or form flag, else GET.
     */
    private static final Pattern METHOD_PATTERN = Pattern.compile("-X\\s+(GET|POST|PUT|DELETE|PATCH)");
    /**
     * A data or form flag (-d, --data, --data-raw, --data-binary, --data-urlencode, -F, --form,
     * --json), after which curl sends POST.
     */
    private static final Pattern BODY_FLAG_PATTERN = Pattern.compile("\\s(-d|--data(-\\w+)?|-F|--form|--json)\\b");
    /**
     * Recognised only as -H followed by exactly "Content-Type" in that letter case, single- or
     * double-quoted; group 1 holds a single-quoted value and group 2 a double-quoted one, so a
     * lowercase name or the --header form falls back to the default.
     */
    private static final Pattern CONTENT_TYPE_PATTERN = Pattern.compile("-H\\s+'Content-Type:\\s*([^']+)'|-H\\s+\"Content-Type:\\s*([^\\\"]+)\"");
    /**
     * Six quoted alternatives for -d, --data and --data-binary, each with its own group;
     * --data-raw and --data-urlencode do not match because --data must be followed by whitespace,
     * and -F, --form and --json are absent, so such bodies yield the empty schema while
     * extractMethod still reports POST.
     */
    private static final Pattern DATA_PATTERN = Pattern.compile("-d\\s+'([^']*)'|-d\\s+\"([^\\\"]*)\"|--data\\s+'([^']*)'|--data\\s+\"([^\\\"]*)\"|--data-binary\\s+'([^']*)'|--data-binary\\s+\"([^\\\"]*)\"");

    /**
     * 解析curl命令
     *
     * @param curlString curl命令字符串
     * @return 解析后的数据对象
     */
    public static CurlParseRspBO parse(String curlString) {
        // Null and empty input both fail here with a business exception before any parsing starts.
        if (StringUtils.isEmpty(curlString)) {
            throw new ZTBusinessException("curl命令不能为空");
        }

        CurlParseRspBO result = new CurlParseRspBO();

        // 1. 提取URL
        String url = extractUrl(curlString);
        if (StringUtils.isEmpty(url)) {
            throw new ZTBusinessException("无法从curl命令中解析出URL");
        }
        result.setUrl(url);

        // 2. 提取协议类型（http/https）
        String scheme = extractScheme(url);
        // https设置为1（支持https），http设置为0
        int callProtocol = "https".equals(scheme) ? 1 : 0;
        // The flag is 1 only for https; URL_PATTERN matches lowercase http or https only, so every
        // other case here means http.
        result.setCallProtocol(callProtocol);

        // 3. 提取host和port
        String[] hostAndPort = extractHostAndPort(url);
        // A null result leaves host, ip and port unset; host and ip receive the same text, which
        // may be a host name rather than an address.
        if (hostAndPort != null) {
            result.setHost(hostAndPort[0]);
            result.setIp(hostAndPort[0]);
            result.setPort(hostAndPort[1]);
        }

        // 4. 提取eprPath
        String eprPath = extractPath(url);
        result.setEprPath(eprPath);

        // 5. 从URL路径提取能力标识和能力名称
        String abilityEname = extractAbilityEnameFromPath(eprPath);
        // The same camel-cased last path segment serves as identifier and display name; it is ""
        // when the path is empty or only slashes.
        result.setAbilityEname(abilityEname);
        result.setAbilityName(abilityEname);

        // 6. 提取HTTP方法
        String method = extractMethod(curlString);
        result.setOutputTransProtocal(method);

        // 7. 提取Content-Type并确定协议类型
        String contentType = extractContentType(curlString);
        // With no recognised Content-Type header this is "json", because extractContentType falls
        // back to application/json.
        String protocol = determineProtocol(contentType);
        // Arrays.asList yields a fixed-size one-element list, so adding to it later throws.
        result.setInputProtocal(Arrays.asList(protocol));
        result.setOutputProtocal(protocol);

        // 8. 提取请求体并生成JSON Schema
        String reqJsonschema;
        String body = extractBody(curlString);
        // extractBody returns null when no quoted data flag is found or its value is empty, and
        // both cases use the empty object schema; the target request schema is the same string.
        if (!StringUtils.isEmpty(body)) {
            reqJsonschema = parseBodyToJsonSchema(body, contentType);
        } else {
            reqJsonschema = "{\"type\":\"object\",\"properties\":{}}";
        }
        result.setReqJsonschema(reqJsonschema);
        result.setTargetReqJsonschema(reqJsonschema);

        // 9. 响应schema使用固定的空对象schema
        generateDefaultResponseSchema();
        // The stored response schema is this literal with a single string property success,
        // whatever the command contains, and the target response schema gets the same string.
        String rspJsonschema = "{\"type\":\"object\",\"title\":\"empty object\",\"properties\":{\"success\":{\"type\":\"string\"}}}";
        result.setRspJsonschema(rspJsonschema);
        result.setTargetRspJsonschema(rspJsonschema);

        return result;
    }

    /**
     * 从curl命令中提取URL
     */
    private static String extractUrl(String curlString) {
        Matcher matcher = URL_PATTERN.matcher(curlString);
        if (matcher.find()) {
            return matcher.group(1);
        }
        // 尝试不带引号的URL
        Pattern simpleUrlPattern = Pattern.compile("(https?://[^\\s'\"]+)");
        matcher = simpleUrlPattern.matcher(curlString);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * 从URL中提取协议类型（http/https）
     */
    private static String extractScheme(String url) {
        if (StringUtils.isEmpty(url)) {
            return "http";
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return "http";
        }
        return url.substring(0, schemeEnd).toLowerCase();
    }

    /**
     * 从URL中提取host和port
     */
    public static String[] extractHostAndPort(String url) {
        // Public, so any string may arrive; null comes back for empty input, for a URL without
        // "://", and for any exception inside.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        try {
            // 提取协议部分
            int schemeEnd = url.indexOf("://");
            if (schemeEnd < 0) {
                return null;
            }
            String scheme = url.substring(0, schemeEnd).toLowerCase();

            // 从协议后开始
            String afterScheme = url.substring(schemeEnd + 3);

            // 提取host和port
            int pathStart = afterScheme.indexOf("/");
            int queryStart = afterScheme.indexOf("?");
            if (queryStart >= 0 && (pathStart < 0 || queryStart < pathStart)) {
                pathStart = queryStart;
            }
            String hostPortPart = pathStart > 0 ? afterScheme.substring(0, pathStart) : afterScheme;

            String host;
            String port;
            if (hostPortPart.contains(":")) {
                // 有端口号
                int portColonIndex = hostPortPart.lastIndexOf(":");
                host = hostPortPart.substring(0, portColonIndex);
                port = hostPortPart.substring(portColonIndex + 1);
            } else {
                // 没有端口，使用默认端口
                host = hostPortPart;
                port = scheme.equals("https") ? "443" : "80";
            }

            return new String[]{host, port};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从URL中提取路径部分（eprPath）
     */
    private static String extractPath(String url) {
        try {
            // 找到协议后的第一个/（host之后）
            int schemeEnd = url.indexOf("://");
            if (schemeEnd < 0) {
                return "";
            }
            String afterScheme = url.substring(schemeEnd + 3);
            int pathStart = afterScheme.indexOf("/");
            if (pathStart < 0) {
                return "";
            }
            // Everything from the first slash after the authority is path plus query, and the cut
            // is at the first '?'; since index 0 is the slash, any '?' found has index above 0.
            String pathAndQuery = afterScheme.substring(pathStart);
            // 移除query参数（如果有）
            int queryStart = pathAndQuery.indexOf("?");
            if (queryStart > 0) {
                // 有query参数，只返回path
                return pathAndQuery.substring(0, queryStart);
            }
            return pathAndQuery;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 从URL路径中提取能力标识
     * 例如：/api/user/get_user_info -> getUserInfo
     * 将最后一段中的下划线、短横线分隔符转换为驼峰命名
     */
    private static String extractAbilityEnameFromPath(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }

        // String.split drops trailing empty strings, so /api/user/ yields last segment user, and
        // "/" alone yields an empty array, hence the length check.
        String[] segments = path.split("/");
        if (segments.length == 0) {
            return "";
        }
        // 取最后一段作为能力标识
        String lastSegment = segments[segments.length - 1];

        if (StringUtils.isEmpty(lastSegment)) {
            return "";
        }

        return toCamelCase(lastSegment);
    }

    /**
     * 转换为驼峰命名
     * 例如：user_list -> userList, get-user-info -> getUserInfo
     */
    private static String toCamelCase(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }

        // 如果包含下划线或短横线，进行转换
        if (str.contains("_")) {
            StringBuilder result = new StringBuilder();
            String[] parts = str.split("_");
            result.append(parts[0].toLowerCase());
            for (int i = 1; i < parts.length; i++) {
                // Empty parts from doubled or leading separators are skipped: a__b gives aB, and
                // _x gives X because the empty first part adds nothing.
                if (!StringUtils.isEmpty(parts[i])) {
                    result.append(parts[i].substring(0, 1).toUpperCase());
                    if (parts[i].length() > 1) {
                        result.append(parts[i].substring(1).toLowerCase());
                    }
                }
            }
            return result.toString();
        } else if (str.contains("-")) {
            StringBuilder result = new StringBuilder();
            String[] parts = str.split("-");
            result.append(parts[0].toLowerCase());
            for (int i = 1; i < parts.length; i++) {
                if (!StringUtils.isEmpty(parts[i])) {
                    result.append(parts[i].substring(0, 1).toUpperCase());
                    if (parts[i].length() > 1) {
                        result.append(parts[i].substring(1).toLowerCase());
                    }
                }
            }
            return result.toString();
        } else {
            // 已经是驼峰命名，直接返回首字母小写的版本
            if (str.length() > 0) {
                // Without separators only the first character is lowered and the rest keeps its
                // case, so GetUserInfo becomes getUserInfo.
                return str.substring(0, 1).toLowerCase() +
                       (str.length() > 1 ? str.substring(1) : "");
            }
            return str;
        }
    }

    /**
     * 从curl命令中提取HTTP方法
     */
    private static String extractMethod(String curlString) {
        Matcher matcher = METHOD_PATTERN.matcher(curlString);
        if (matcher.find()) {
            return matcher.group(1).toUpperCase();
        }
        // Without -X, curl sends POST when the command has a data or form flag, else GET.
        return BODY_FLAG_PATTERN.matcher(curlString).find() ? "POST" : "GET";
    }

    /**
     * 从curl命令中提取Content-Type
     */
    private static String extractContentType(String curlString) {
        Matcher matcher = CONTENT_TYPE_PATTERN.matcher(curlString);
        if (matcher.find()) {
            // Only one alternative can match, so just one group is non-null; its value is returned
            // trimmed with parameters kept, e.g. "application/json; charset=utf-8".
            for (int i = 1; i <= matcher.groupCount(); i++) {
                if (!StringUtils.isEmpty(matcher.group(i))) {
                    return matcher.group(i).trim();
                }
            }
        }
        return "application/json";
    }

    /**
     * 根据Content-Type确定协议类型
     */
    private static String determineProtocol(String contentType) {
        if (StringUtils.isEmpty(contentType)) {
            return "json";
        }

        // The checks are case-insensitive substring tests in this order: "application/json;
        // charset=utf-8" gives json, multipart/form-data gives formData, "text/xml" or
        // "application/soap+xml" gives xml, and an unrecognised type such as text/plain falls back
        // to json.
        contentType = contentType.toLowerCase();

        if (contentType.contains("application/json")) {
            return "json";
        } else if (contentType.contains("application/x-www-form-urlencoded") ||
                   contentType.contains("multipart/form-data")) {
            return "formData";
        } else if (contentType.contains("xml")) {
            return "xml";
        } else if (contentType.contains("websocket")) {
            return "ws";
        }

        return "json";
    }

    /**
     * 从curl命令中提取请求体
     */
    private static String extractBody(String curlString) {
        Matcher matcher = DATA_PATTERN.matcher(curlString);
        if (matcher.find()) {
            // Returns the first non-empty captured value from the first data flag in the command,
            // so later data flags are ignored and -d '' yields null.
            for (int i = 1; i <= matcher.groupCount(); i++) {
                if (!StringUtils.isEmpty(matcher.group(i))) {
                    return matcher.group(i).trim();
                }
            }
        }
        return null;
    }

    /**
     * 解析请求体为JSON Schema
     */
    private static String parseBodyToJsonSchema(String body, String contentType) {
        if (StringUtils.isEmpty(body)) {
            return "";
        }

        // contentType is never null here because extractContentType supplies a default; only JSON
        // and urlencoded bodies produce fields, and multipart, XML, other types and any parsing or
        // conversion exception all fall through to the empty object schema.
        try {
            // 尝试解析为JSON
            if (contentType.toLowerCase().contains("application/json")) {
                JSONObject jsonObj = JSON.parseObject(body);
                return convertJsonToSchema(jsonObj);
            } else if (contentType.toLowerCase().contains("application/x-www-form-urlencoded")) {
                // 表单数据，转换为JSON Schema
                return convertFormToSchema(body);
            }
        } catch (Exception e) {
            // 解析失败，返回空schema
        }

        return "{\"type\":\"object\",\"properties\":{}}";
    }

    /**
     * 将JSON对象转换为JSON Schema
     */
    private static String convertJsonToSchema(JSONObject jsonObj) {
        JSONObject schema = new JSONObject();
        schema.put("type", "object");

        JSONObject properties = new JSONObject();
        // Nested objects are typed recursively, so {"id":1,"tags":[]} gives id as integer and tags
        // as array with no items. A null value, or any type not listed, becomes string.
        for (String key : jsonObj.keySet()) {
            Object value = jsonObj.get(key);
            JSONObject fieldSchema = new JSONObject();

            if (value instanceof String) {
                fieldSchema.put("type", "string");
            } else if (value instanceof Integer || value instanceof Long) {
                fieldSchema.put("type", "integer");
            } else if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
                fieldSchema.put("type", "number");
            } else if (value instanceof Boolean) {
                fieldSchema.put("type", "boolean");
            } else if (value instanceof JSONObject) {
                fieldSchema.put("type", "object");
                // The recursive call returns a full schema string, which is parsed back so that
                // only its properties are kept; {"u":{"n":"a"}} gives u as an object with n typed
                // string.
                fieldSchema.put("properties", JSON.parseObject(convertJsonToSchema((JSONObject) value)).getJSONObject("properties"));
            } else if (value instanceof List) {
                fieldSchema.put("type", "array");
            } else {
                fieldSchema.put("type", "string");
            }

            properties.put(key, fieldSchema);
        }

        schema.put("properties", properties);
        return schema.toJSONString();
    }

    /**
     * 将表单数据转换为JSON Schema
     */
    private static String convertFormToSchema(String body) {
        JSONObject schema = new JSONObject();
        schema.put("type", "object");

        JSONObject properties = new JSONObject();
        // Every field is typed string and neither keys nor values are URL-decoded: a=1&b=&c gives
        // a, b and c, a repeated key keeps one entry, a bare "=" splits to an empty array and is
        // skipped, and an empty pair from "&&" adds the key "".
        String[] pairs = body.split("&");
        for (String pair : pairs) {
            String[] kv = pair.split("=");
            if (kv.length >= 1) {
                String key = kv[0];
                JSONObject fieldSchema = new JSONObject();
                fieldSchema.put("type", "string");
                properties.put(key, fieldSchema);
            }
        }

        schema.put("properties", properties);
        return schema.toJSONString();
    }

    /**
     * 生成默认的响应schema
     */
    private static String generateDefaultResponseSchema() {
        JSONObject schema = new JSONObject();
        schema.put("type", "object");

        JSONObject properties = new JSONObject();

        JSONObject codeField = new JSONObject();
        codeField.put("type", "integer");
        codeField.put("example", 0);
        properties.put("code", codeField);

        JSONObject messageField = new JSONObject();
        messageField.put("type", "string");
        messageField.put("example", "success");
        properties.put("message", messageField);

        JSONObject dataField = new JSONObject();
        dataField.put("type", "object");
        dataField.put("properties", new JSONObject());
        properties.put("data", dataField);

        schema.put("properties", properties);
        schema.put("required", Arrays.asList("code", "message", "data"));

        return schema.toJSONString();
    }

    /**
     * 转换为AbilityAddReqBO
     */
    public static AbilityAddReqBO convertToAbilityAddReqBO(String curlString) {
        // Exceptions from parse propagate unchanged, so an empty command or one without a URL
        // fails here as well.
        CurlParseRspBO parseResult = parse(curlString);
        AbilityAddReqBO reqBO = new AbilityAddReqBO();

        reqBO.setAbilityEname(parseResult.getAbilityEname());
        reqBO.setAbilityName(parseResult.getAbilityName());
        reqBO.setInputProtocal(parseResult.getInputProtocal());
        reqBO.setOutputProtocal(parseResult.getOutputProtocal());
        reqBO.setOutputTransProtocal(parseResult.getOutputTransProtocal());
        // Fixed defaults: WebClient as output client and 0 for ability type, message check and app
        // code source; url, host, ip, port and callProtocol from the parse are not copied.
        reqBO.setOutputClient("WebClient");
        reqBO.setAbilityType(0);
        reqBO.setIsMessageCheck(0);
        reqBO.setAppCodeSource(0);
        reqBO.setReqJsonschema(parseResult.getReqJsonschema());
        reqBO.setRspJsonschema(parseResult.getRspJsonschema());
        reqBO.setTargetReqJsonschema(parseResult.getTargetReqJsonschema());
        reqBO.setTargetRspJsonschema(parseResult.getTargetRspJsonschema());

        // 设置扩展信息，包含eprPath
        if (reqBO.getExtendInfo() == null) {
            reqBO.setExtendInfo(new HashMap<>());
        }
        reqBO.getExtendInfo().put("eprPath", parseResult.getEprPath());

        return reqBO;
    }
}
