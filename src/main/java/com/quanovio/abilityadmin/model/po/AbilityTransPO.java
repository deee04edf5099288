/*
 * Carries the request-side (front) and response-side (back) transformation settings tied to one
 * ability id: transform types, logic JSON, schemas, template ids and protocol XML templates.
 * Lombok's @Data supplies accessors, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * Every field is a Long, Integer or String, all serializable, so Java serialization can write
 * whole instances.
 */
@Data
public class AbilityTransPO implements Serializable {
    /**
     * 主键
     */
    private Long abilityTransId;
    /**
     * 能力ID
     */
    private Long abilityId;
    /**
     * 请求时的转换类型
     */
    private Integer reqTransType;
    /**
     * 响应时的转换类型
     */
    private Integer rspTransType;
    /**
     * 请求时真正执行的前置转换json
     */
    private String frontLogic;
    /**
     * 响应时真正执行的后置转换json
     */
    private String backLogic;
    /**
     * 请求时（json直传时使用）用户看到的前置转换json
     */
    private String frontXmlLogic;
    /**
     * 响应时（json直传时使用）用户看到的后置转换json
     */
    private String backXmlLogic;
    /**
     * 前置模板请求时的json schema
     */
    private String frontSchema;
    /**
     * 后置模板请求时的json schema
     */
    private String backSchema;
    /**
     * 前置预制模板Id
     */
    private String frontTemplate;
    /**
     * 后置预制模板Id
     */
    private String backTemplate;
    /**
     * 前置协议组装xml模板
     */
    private String frontProtocal;
    /**
     * 后置协议组装xml模板
     */
    private String backProtocal;
}
