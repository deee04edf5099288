/*
 * Fetches service method definitions from a remote metadata service and converts their parameter
 * lists into JSON Schema strings. qryMdpServiceLayout posts the same request twice, with sign 0
 * for the response schema and sign 1 for the request schema. strToJsonschema maps each reply's
 * "data" field and passes its property list to jsonToJsonschema. That method recurses into
 * children and uses getJsonschemaType to turn type names such as "Long" or "List<String>" into
 * schema types. doPostHttp calls the configured base url plus a route; if the url is blank, it
 * returns a fixed reply without data.
 */
package com.quanovio.abilityadmin.ability.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.abilityadmin.ability.model.bo.importmdp.QryLayoutRspBO;
import com.quanovio.abilityadmin.ability.model.bo.importmdp.QryMdpServiceLayoutReqBO;
import com.quanovio.abilityadmin.ability.model.bo.importmdp.QryMdpServiceLayoutRspBO;
import com.quanovio.abilityadmin.ability.model.bo.importmdp.QryMdpServiceMethodListReqBO;
import com.quanovio.abilityadmin.ability.service.ImportMdpService;
import com.quanovio.plugin.base.exception.ZTBusinessException;
import com.quanovio.plugin.common.util.BeanMapper;
import com.quanovio.portalcommon.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * @description:服务目录实现类
 */

@Service
public class ImportMdpServiceImpl implements ImportMdpService {

    private static final Logger log = LogManager.getLogger(ImportMdpServiceImpl.class);


    /**
     * Defaults to empty, and a blank value makes doPostHttp skip the remote call.
     */
    @Value("${import.mdp.url:}")
    public String url;

    /**
     * 查询服务目录_服务方法的报文结构 接口路由
     */
    public static final String qryServiceLayOutRouter = "/mdp/mdp/ability/qryServiceLayoutObjProperty";
    /**
     * 查询服务目录中的服务方法列表 接口路由
     */
    public static final String qryServiceMethodListRouter = "/mdp/mdp/ability/getServiceMethodPageList";

    /**
     * 查询资源目录_服务方法的报文结构
     * @param qryMdpServiceLayoutReqBO
     * @return
     */
    @Override
    public QryMdpServiceLayoutRspBO qryMdpServiceLayout(QryMdpServiceLayoutReqBO qryMdpServiceLayoutReqBO) {
        QryMdpServiceLayoutRspBO qryMdpServiceLayoutRspBO = new QryMdpServiceLayoutRspBO();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");

        // 查询接口数据
        qryMdpServiceLayoutReqBO.setSign(0);
        // sign 0 selects the response structure.
        qryMdpServiceLayoutRspBO.setRspJsonschema(strToJsonschema(doPostHttp(
                JSON.toJSONString(qryMdpServiceLayoutReqBO),
                headers,
                qryServiceLayOutRouter
        )));

        // 查询接口数据
        qryMdpServiceLayoutReqBO.setSign(1);
        // The same request object is reused with sign 1 to get the request structure, so it is
        // left with sign 1 afterwards.
        qryMdpServiceLayoutRspBO.setReqJsonschema(strToJsonschema(doPostHttp(
                JSON.toJSONString(qryMdpServiceLayoutReqBO),
                headers,
                qryServiceLayOutRouter
        )));

        // The method id is copied from the request into the result unchanged.
        qryMdpServiceLayoutRspBO.setObjMethodId(qryMdpServiceLayoutReqBO.getObjMethodId());

        return qryMdpServiceLayoutRspBO;
    }

    /**
     * 查询资源目录中的服务方法列表
     * @param qryMdpServiceMethodListReqBO
     * @return
     */
    @Override
    public String qryMdpServiceMethodList(QryMdpServiceMethodListReqBO qryMdpServiceMethodListReqBO) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The remote reply text is returned as is, without parsing.
        return doPostHttp(JSON.toJSONString(qryMdpServiceMethodListReqBO), headers, qryServiceMethodListRouter);
    }

    /**
     * 接口详情返回结构 =》 jsonschema
     * @param str
     * @return
     */
    private String strToJsonschema(String str) {
        JSONObject json = JSON.parseObject(str);
        QryLayoutRspBO data = BeanMapper.map(json.get("data"),QryLayoutRspBO.class);

        JSONObject resultObj = new JSONObject();
        // The result is always a top-level object schema; only its properties vary.
        resultObj.put("type","object");

        // Round-tripping through a JSON string turns each element into a JSONObject, which
        // jsonToJsonschema casts to.
        // A reply without "data" (no remote endpoint configured) gives no properties.
        JSONArray jsonData = data == null ? new JSONArray() : JSON.parseArray(JSON.toJSONString(data.getServiceLayoutObjPropertyDataBOList()));

        resultObj.put("properties", jsonToJsonschema(jsonData));

        return resultObj.toString();
    }

    /**
     * 参数结构 转换为 jsonschema_properties
     * @param jsonData
     * @return
     */
    private JSONObject jsonToJsonschema(JSONArray jsonData) {
        JSONObject properties = new JSONObject();

        for (Object jsonObj:jsonData) {
            // Each element must be a JSONObject; this holds because callers round-trip the list
            // through a JSON string first.
            JSONObject param = (JSONObject) jsonObj;

            JSONObject property = new JSONObject();
            // Each parameter must carry attrCode, attrInfo and dataType, because calling toString
            // on an absent key throws NullPointerException.
            String code = param.get("attrCode").toString();
            String desc = param.get("attrInfo").toString();
            String type = param.get("dataType").toString();
            Object child = param.get("children");

            // When a list type has children, the children describe its items. For example,
            // "List<Item>" with children gives
            // {"type":"array","items":{"type":"object","properties":{...}}}.
            if (child != null && type.startsWith("List")) {
                JSONObject pItem = new JSONObject();
                pItem.put("type", "object");
                pItem.put("properties", jsonToJsonschema(JSON.parseArray(JSON.toJSONString(child))));
                property.put("items",pItem);
            } else if (child != null) {
                // Children under a type that is not a list become nested properties of this field.
                property.put("properties", jsonToJsonschema(JSON.parseArray(JSON.toJSONString(child))));
            } else if (type.startsWith("List<")) {
                JSONObject pItem = new JSONObject();
                pItem.put("type", getJsonschemaType(type.substring(5, type.length() - 1)));
                property.put("items",pItem);
            }
            // The type is set after the branches; any name starting with "List" becomes "array".
            property.put("type", getJsonschemaType(type));
            property.put("description", desc);

            // A repeated attrCode overwrites the earlier property with the same code.
            properties.put(code, property);
        }
        return properties;
    }

    /**
     * 字段类型转换
     * @param type
     * @return
     */
    private String getJsonschemaType(String type) {
        // An empty name throws. For example, "List<>" without children yields substring(5, 5),
        // which is "", and ends here.
        if (StringUtils.isEmpty(type)) {
            throw new ZTBusinessException("查询出来的参数类型为空");
        } else if (type.startsWith("List")) {
            return "array";
        } else if ("Integer".equals(type) || "Long".equals(type)) {
            return "integer";
        } else if ("BigDecimal".equals(type) || "Double".equals(type)) {
            return "number";
        } else if ("String".equals(type) || "Date".equals(type)) {
            return "string";
        } else if ("Boolean".equals(type)) {
            return "boolean";
        } else {
            // Unlisted names such as "Float" or "Map" fall back to "object".
            return "object";
        }
    }

    public String doPostHttp(String json,Map<String, String> heads,String subUrl){
        // The fixed reply has code and message but no data field, which strToJsonschema turns into
        // empty properties.
        if (org.apache.commons.lang3.StringUtils.isBlank(url)) {
            return "{\"code\":\"0\",\"message\":\"成功\"}";
        }
        // The route is appended directly to the base url.
        String addr=url+subUrl;
        log.info("调用元数据请求数据>>>{}",json);
        log.info("调用元数据请求地址>>>{}",addr);
        log.info("调用元数据请求head>>>{}",heads);
        String rsp=null;
        try{
            // Only status 200 returns the body; any other status throws with the status and body
            // text.
            rsp = HttpUtil.doPostJson(addr, json, (status, str) -> {
                if (status == 200) {
                    return str;
                } else {
                    throw new ZTBusinessException(
                            "调用元数据服务失败，失败状态码为："+status+"，响应信息为：" + str
                    );
                }
            },heads);
        }catch (Exception e){
            // This also catches the non-200 exception thrown above, so that message is wrapped
            // again together with the full address.
            throw new ZTBusinessException(
                    "调用元数据服务失败，错误信息："+e.getMessage()+" \n调用地址为："+url+subUrl
            );
        }
       return rsp;
    }
}
