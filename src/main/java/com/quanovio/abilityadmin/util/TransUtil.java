/*
 * Turns a JSON Schema into a message template in JSON or XML, filled with {esb:entity} and
 * {esb:list} placeholders, where each leaf and array node carries a slash path in "description".
 * jsonTrans parses the schema text into a TransObj tree through json2Obj and map2Obj, then renders
 * that tree through obj2Model and obj2Str. While parsing, each node is checked, and any exception
 * message is extended with the key path of the failing node. parseSchema, parseArraSchema and
 * parseBaseSchema go the other way: they rebuild a schema map from a Jackson tree and derive each
 * description from the node's key path via getUrl, so their output has the shape that json2Obj
 * reads.
 */
package com.quanovio.abilityadmin.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.Maps;
import com.google.gson.internal.LinkedTreeMap;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.portalcommon.util.GsonUtil;

import java.util.Map;

import lombok.Data;
import org.springframework.util.StringUtils;

public class TransUtil {
    /**
     * Keys and type names looked up in the parsed schema maps; type comparisons against these
     * ignore case.
     */
    private static final String SCHEMA_KEY = "$schema";
    private static final String SCHEMA_TYPE = "type";
    private static final String SCHEMA_PROPERTIES = "properties";
    private static final String SCHEMA_DESCRIPTION = "description";
    private static final String SCHEMA_ITEMS = "items";
    private static final String SCHEMA_PATH_SEPARATOR = "/";
    private static final String SCHEMA_OBJECT = "object";
    private static final String SCHEMA_ARRAY = "array";
    private static final String SCHEMA_STRING = "string";
    /**
     * A flag of "json" selects JSON output; any other value, including null, selects XML. The
     * schema needs a top-level "properties" object, because without one json2Obj returns null.
     */
    public static String jsonTrans(String str,String flag){
        TransObj root = json2Obj(str);
        String transJson = obj2Model(root,flag);
        return transJson;
    }

    /**
     * Builds the root object node from the top-level properties only: the root's own type and
     * $schema are not read, and null property values are skipped. Each child is checked as a
     * non-item, so every top-level leaf or array needs a description path.
     */
    private static TransObj json2Obj(String json){
        Map<String,Object> map = (Map) GsonUtil.fromJson(json,Map.class);
        Map<String,Map> propertiesMap = (Map) map.get(SCHEMA_PROPERTIES);

        TransObj root=null;
        if(propertiesMap != null) {
            root = new TransObj();
            root.setType(SCHEMA_OBJECT);
            // HashMap iteration order, not the schema's order, decides the order of fields in the
            // rendered template.
            Map<String,TransObj> properties = Maps.newHashMap();
            for (Map.Entry<String,Map> entry : propertiesMap.entrySet()) {
                Map value = entry.getValue();
                if(value!=null){
                    try{
                        TransObj tmp = map2Obj(value,false);
                        properties.put(entry.getKey(),tmp);
                    }catch (ZTBusinessException ex){
                        // Adds a fixed prefix and the top-level key in front of a message that
                        // nested calls have already extended. For example, a missing path on
                        // HEAD/RESERVED ends up as the prefix followed by "/HEAD/RESERVED : " and
                        // the reason.
                        throw new ZTBusinessException("节点路径/"+entry.getKey()+ex.getMessage());
                    }

                }
            }
            root.setProperties(properties);
        }

        return root;
    }

    /**
     * isItem is true inside an array's items subtree and stays true through nested objects; in
     * that subtree description paths become optional.
     */
    private static TransObj map2Obj(Map map,boolean isItem) {
        TransObj transObj = null;
        String type = (String) map.get(SCHEMA_TYPE);
        if(type.equalsIgnoreCase(SCHEMA_OBJECT)){
            Map<String,Map> propertiesMap = (Map) map.get(SCHEMA_PROPERTIES);
            if(propertiesMap==null){
                throw new ZTBusinessException(" : 对象配置错误");
            }
            transObj = new TransObj();
            transObj.setType(type);
            Map<String,TransObj> properties = Maps.newHashMap();
            for (Map.Entry<String,Map> entry : propertiesMap.entrySet()) {
                Map value = entry.getValue();
                if(value!=null){
                    try{
                        TransObj tmp = map2Obj(value,isItem);
                        properties.put(entry.getKey(),tmp);
                    }catch (ZTBusinessException ex){
                        // Prepends this level's key, so the message carries the full path down to
                        // the failing node.
                        throw new ZTBusinessException("/"+entry.getKey()+ex.getMessage());
                    }

                }
            }

            transObj.setProperties(properties);
        }else if(type.equalsIgnoreCase(SCHEMA_ARRAY)){
            Map itemsMap = (Map) map.get(SCHEMA_ITEMS);
            String path = (String) map.get(SCHEMA_DESCRIPTION);
            // Outside items, an array needs a non-empty path. Any path that is given, even inside
            // items, must start with "/".
            if(!isItem && StringUtils.isEmpty(path)){
                throw new ZTBusinessException(" : 路径没有配置");
            }
            if(path != null && !path.startsWith(SCHEMA_PATH_SEPARATOR)){
                throw new ZTBusinessException(" : 路径路径配置错误");
            }
            if(itemsMap==null){
                throw new ZTBusinessException(" : 数组配置错误");
            }

            transObj = new TransObj();
            transObj.setType(type);
            // An array nested inside another array's items is kept only as a bare node with no
            // path or items, and obj2Str renders it as an empty string.
            if(isItem) {
                return transObj;
            }
            transObj.setPath(path);
            try{
                // Items are parsed in item mode, so for example RESERVED_ID under RESERVED may
                // omit its description. A failure here adds "/items" to the path in the message.
                TransObj tmp = map2Obj(itemsMap,true);
                transObj.setItems(tmp);
            }catch (ZTBusinessException ex){
                throw new ZTBusinessException("/items"+ex.getMessage());
            }

        } else {
            // Leaves follow the same path rules as arrays: a path is required outside items, and
            // any path must start with "/".
            String path = (String) map.get(SCHEMA_DESCRIPTION);
            if(!isItem && StringUtils.isEmpty(path)){
                throw new ZTBusinessException(" : 路径没有配置");
            }
            if(path != null && !path.startsWith(SCHEMA_PATH_SEPARATOR)){
                throw new ZTBusinessException(" : 路径路径配置错误");
            }
            transObj = new TransObj();
            transObj.setType(type);
            // Leaf types other than object and array, such as string, number or boolean, keep
            // their type for rendering. Inside items the path may be null.
            transObj.setPath(path);
        }
        return transObj;
    }
    /**
     * In JSON mode each field is followed by a comma, and the last character is then removed; with
     * no properties, that removes the opening brace and yields "}". XML mode wraps the fields in
     * an XML declaration and an <xml> root element.
     */
    private static String obj2Model(TransObj transObj, String flag) {
        Map<String, TransObj> properties = transObj.getProperties();
        StringBuilder sb = new StringBuilder();
        if("json".equals(flag)) {
            sb.append("{");
            for (Map.Entry<String, TransObj> entry : properties.entrySet()) {
                sb.append(obj2Str(entry.getKey(), entry.getValue(), flag, false));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.append("}");
        } else {
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
            sb.append("<xml>");
            for (Map.Entry<String, TransObj> entry : properties.entrySet()) {
                sb.append(obj2Str(entry.getKey(), entry.getValue(), flag, false));
            }
            sb.append("</xml>");
        }
        return sb.toString();
    }

    /**
     * key is null for an array's item node, which then renders without a field name or element
     * tags. isItem is passed on, so arrays nested inside items render as empty strings.
     */
    private static String obj2Str(String key,TransObj transObj,String flag,boolean isItem){
        String type = transObj.getType();
        StringBuilder sb = new StringBuilder();
        if (type.equalsIgnoreCase(SCHEMA_OBJECT)) {
            Map<String,TransObj> properties = transObj.getProperties();
            if("json".equals(flag)) {
                if(key!=null){
                    sb.append("\"");
                    sb.append(key);
                    sb.append("\":{");
                }else{
                    sb.append("{");
                }
                for (Map.Entry<String, TransObj> entry : properties.entrySet()) {
                    sb.append(obj2Str(entry.getKey(),entry.getValue(),flag,isItem));
                    sb.append(",");
                }
                // Uses the same trailing-comma removal as obj2Model; with an empty properties map,
                // the opening brace is the character removed.
                sb.deleteCharAt(sb.length() - 1);
                sb.append("}");
            } else {
                if(key!=null){
                    sb.append("<");
                    sb.append(key);
                    sb.append(">");
                }
                for (Map.Entry<String, TransObj> entry : properties.entrySet()) {
                    sb.append(obj2Str(entry.getKey(),entry.getValue(),flag,isItem));
                }
                if(key!=null){
                    sb.append("</");
                    sb.append(key);
                    sb.append(">");
                }
            }
        } else if (type.equalsIgnoreCase(SCHEMA_ARRAY)) {
            if(isItem){
                return "";
            }
            TransObj items = transObj.getItems();
            String path = transObj.getPath();

            // Example: key RESERVED with path /UNI_BSS_HEAD/RESERVED gives "RESERVED":[{esb:list
            // isjson=true path="/UNI_BSS_HEAD/RESERVED"}, a newline, the item template,
            // {/esb:list} and "]". In XML the list markers sit outside the <RESERVED> tags.
            if("json".equals(flag)) {
                sb.append("\"");
                sb.append(key);
                sb.append("\":");
                sb.append("[");
                // This branch is only reached when flag is "json", so bool is always "true" here
                // and always "false" in the XML branch below.
                String bool = "json".equals(flag) ? "true":"false";
                sb.append("{esb:list isjson="+bool+" path=\""+path+"\"}\n");
                sb.append(obj2Str(null, items,flag,true));
                sb.append("{/esb:list}\n");
                sb.append("]");
            }else {
                String bool = "json".equals(flag) ? "true":"false";
                sb.append("{esb:list isjson="+bool+" path=\""+path+"\"}\n");
                sb.append("<");
                sb.append(key);
                sb.append(">");

                sb.append(obj2Str(null,items,flag,true));

                sb.append("</");
                sb.append(key);
                sb.append(">");
                sb.append("{/esb:list}\n");
            }

        } else if (type.equalsIgnoreCase(SCHEMA_STRING)) {
            // Strings put the entity placeholder inside JSON quotes, for example
            // "APP_ID":"{esb:entity path="/UNI_BSS_HEAD/APP_ID"}". A null path is printed as
            // path="null".
            String path = transObj.getPath();

            if("json".equals(flag)) {
                // An array item has no key of its own.
                sb.append(key == null ? "" : "\"" + key + "\":");
                sb.append("\"");
                sb.append("{esb:entity path=\""+path+"\"}");
                sb.append("\"\n");
            }else {
                sb.append(key == null ? "" : "<" + key + ">");
                sb.append("{esb:entity path=\""+path+"\"}");
                sb.append("\n");
                sb.append(key == null ? "" : "</" + key + ">");
            }
        } else {
            // Other leaf types, such as number or boolean, leave the placeholder unquoted in JSON.
            String path = transObj.getPath();

            if("json".equals(flag)) {
                sb.append(key == null ? "" : "\"" + key + "\":");
                sb.append("{esb:entity path=\""+path+"\"}\n");
            }else {
                sb.append(key == null ? "" : "<" + key + ">");
                sb.append("{esb:entity path=\""+path+"\"}\n");
                sb.append(key == null ? "" : "</" + key + ">");
            }
        }

        return sb.toString();
    }


    /**
     * One parsed schema node. type is kept as written; properties is set only for objects; path,
     * copied from description, is set for arrays and leaves; items is set only for arrays outside
     * an items subtree. Lombok generates the accessors, equals, hashCode and toString.
     */
    @Data
    static class TransObj{
        private String type;
        private Map<String,TransObj> properties;
        private String path;
        private TransObj items;
    }

    /**
     * 解析基本的schema
     */
    public static Map parseBaseSchema(JsonNode jsonNode,String path,String name){
        // The description is the node's slash path; for example, path "/HEAD" and name "APP_ID"
        // give "/HEAD/APP_ID".
        StringBuffer url= getUrl(path,name);
        // Gson's LinkedTreeMap iterates in insertion order, so type comes before description in
        // the output.
        Map map=new LinkedTreeMap();
        map.put("type",jsonNode.get("type").asText());
        map.put("description",url.toString());
        return map;
    }


    /***
     *   解析array类型的schema
     */
    public static Map parseArraSchema(JsonNode jsonNode,String path,String name){
        // Items are parsed with an empty name, so they share the array's own path. Fields of an
        // object item then get paths such as /HEAD/RESERVED/RESERVED_ID.
        StringBuffer url= getUrl(path,name);
        Map map=new LinkedTreeMap();
        map.put("type",jsonNode.get("type").asText());
        map.put("description",url.toString());

        JsonNode itemes=jsonNode.get("items");
       switch (itemes.get("type").asText()){
           case "object":
               map.put("items",parseSchema(itemes,url.toString(),""));
               break;
           case "array":
               map.put("items",parseArraSchema(itemes,url.toString(),""));
               break;
           default :
               map.put("items",parseBaseSchema(itemes,url.toString(),""));
       }
            return   map;

    }

    /**
     * An empty path and name mark the root, which is the only level that copies $schema. Object
     * nodes get no description. Children are dispatched by their type and get paths one key
     * deeper. The node must have a properties object.
     */
    public static Map parseSchema(final JsonNode jsonNode,final String path,final String name){
        Map map=new LinkedTreeMap();
        Map childMap=new LinkedTreeMap();
        StringBuffer url= getUrl(path,name);

        if(url.length()>0){
            map.put("type",jsonNode.get("type").asText());
        }else {
            map.put("$schema",jsonNode.get("$schema").asText());
            map.put("type",jsonNode.get("type").asText());
        }



        JsonNode nodes=jsonNode.get("properties");
        nodes.fieldNames().forEachRemaining(k->{
            JsonNode node=nodes.get(k);
            switch (node.get("type").asText()){
                case "object":
                    childMap.put(k,parseSchema(nodes.get(k),url.toString(),k));
                    break;
                case "array":
                    childMap.put(k,parseArraSchema(nodes.get(k),url.toString(),k));
                    break;
                default :
                    childMap.put(k,parseBaseSchema(nodes.get(k),url.toString(),k));
            }
        });

        map.put("properties",childMap);
        return map;
    }

    /**
     * Examples: ("", "HEAD") gives "/HEAD"; ("/HEAD", "APP_ID") gives "/HEAD/APP_ID"; ("/HEAD",
     * "") keeps "/HEAD"; both empty or null give an empty buffer.
     */
    public static StringBuffer getUrl(final String path, final String name) {
        StringBuffer stringBuffer=new StringBuffer();
        if(!StringUtils.isEmpty(path)){
            stringBuffer.append(path  );
        }

        if(!StringUtils.isEmpty(name)){
            stringBuffer.append("/").append(name);
        }
        return stringBuffer;
    }




    /**
     * Runs the sample schema through both modes. It prints the TransObj tree, then the XML
     * template built directly, then the JSON template built via jsonTrans.
     */
    public static void main(String[] args) {
        String str = "{\"$schema\":\"http://json-schema.org/draft-04/schema#\",\"type\":\"object\",\"properties\":{\"ATTACHED\":{\"type\":\"string\",\"description\":\"/UNI_BSS_ATTACHED\"},\"BODY\":{\"type\":\"string\",\"description\":\"/UNI_BSS_BODY\"},\"HEAD\":{\"type\":\"object\",\"properties\":{\"APP_ID\":{\"type\":\"string\",\"description\":\"/UNI_BSS_HEAD/APP_ID\"},\"RESERVED\":{\"type\":\"array\",\"description\":\"/UNI_BSS_HEAD/RESERVED\",\"items\":{\"type\":\"object\",\"properties\":{\"RESERVED_ID\":{\"type\":\"string\",\"description\":\"/UNI_BSS_HEAD/RESERVED/RESERVED_ID\"},\"RESERVED_VALUE\":{\"type\":\"string\",\"description\":\"/UNI_BSS_HEAD/RESERVED/RESERVED_VALUE\"}}}},\"TIMESTAMP\":{\"type\":\"string\",\"description\":\"/UNI_BSS_HEAD/TIMESTAMP\"},\"TOKEN\":{\"type\":\"number\",\"description\":\"/UNI_BSS_HEAD/TOKEN\"},\"TRANS_ID\":{\"type\":\"boolean\",\"description\":\"/UNI_BSS_HEAD/TRANS_ID\"}}}}}";
        TransObj obj = json2Obj(str);

        String ssss = obj2Model(obj,"xml");
        System.out.println(obj);
        System.out.println(ssss);

        System.out.println(jsonTrans(str,"json"));
    }

}
