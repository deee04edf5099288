/*
 * Holds the request and response parameter definitions of one ability as plain strings: JSON
 * schema text with its file name, JSON, XML and WebService templates, and XSD text with its file
 * name. Lombok's @Data generates accessors, equals, hashCode and toString over every field, so two
 * instances are equal only when all fields match.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * 集市定义：API参数的配置管理，例如json/template和schema，xsd文件
 */
@Data
public class AbilityParamPO implements Serializable{

    /**
     * A fixed value keeps Java serialization compatible across rebuilds, and fields missing from
     * an older stream come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long abilityParamId;

    /**
     * 定义id
     */
    private Long abilityId;

    /**
     * 请求jsonschema文件名
     */
    private String reqJsonschemaFilename;

    /**
     * 请求jsonschema
     */
    private String reqJsonschema;

    /**
     * 返回jsonschema文件名
     */
    private String rspJsonschemaFilename;

    /**
     * 返回jsonschema
     */
    private String rspJsonschema;

    /**
     * 请求模版
     */
    private String reqJsonTemplate;

    /**
     * 返回模版
     */
    private String rspJsonTemplate;

    /**
     * http协议返回模版
     */
    private String rspXmlTemplate;

    /**
     * http协议的SOAP请求的XML参数模板
     */
    private String reqXmlTemplate;

    /**
     * WebService请求模版
     */
    private String reqWsTemplate;

    /**
     * WebService返回模版
     */
    private String rspWsTemplate;

    /**
     * 请求参数xsd
     */
    private String reqXsd;

    /**
     * 请求参数xsd文件名
     */
    private String reqXsdFile;

    /**
     * 返回xsd定义
     */
    private String respXsd;

    /**
     * 返回xsd文件名
     */
    private String respXsdFile;
}
