/*
 * Carries a service's full address, host, IP and port, its ability names and path, input and
 * output protocol data, and request and response JSON schemas as one serializable object. Input
 * protocol is a list of strings, while every other payload field is a single string.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString over all the fields listed
 * below.
 */
@Data
public class CurlParseRspBO implements Serializable {

    /**
     * A fixed version id; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    // 目标服务全地址信息
    private String url;
    // 调用域名
    private String host;
    // 调用ip地址
    private String ip;
    // 服务端口号
    private String port;
    // 能力英文名称
    private String abilityEname;
    // 能力名称
    private String abilityName;
    // 路径信息
    private String eprPath;
    // 入参列表
    private List<String> inputProtocal;
    // 出参数据
    private String outputProtocal;
    // 返回参数
    private String outputTransProtocal;
    // 请求jsonSchema
    private String reqJsonschema;
    // 响应jsonSchema
    private String rspJsonschema;
    // input转换jsonSchema
    private String targetReqJsonschema;
    // body转换jsonSchema
    private String targetRspJsonschema;
    //缺省为0表示httpJson調用，1表示http標準調用，2表示http表單調用
    private Integer callProtocol;
}
