// Replacement for the maker's library class com.quanovio.portalcommon.util.json.JSONUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * JSON formatting.
 */
public final class JSONUtil {

    private JSONUtil() {
    }

    /** The JSON text indented, keys in their original order. */
    public static String fomateByFastJson(String json) {
        Object value = JSON.parse(json, Feature.OrderedField);
        return JSON.toJSONString(value, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue);
    }
}
