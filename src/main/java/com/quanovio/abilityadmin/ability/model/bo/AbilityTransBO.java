/*
 * Holds an ability's conversion settings between its front-end and back-end forms: request and
 * response conversion type codes, conversion logic text for each direction with separate XML/JSON
 * variants, and the schema and protocol strings for both sides. Lombok's @Data generates
 * accessors, equals, hashCode and toString over all twelve fields.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class AbilityTransBO implements Serializable {

    /**
     * 能力转换id
     */
    private Long abilityTransId;

    /**
     * 能力id
     */
    private Long abilityId;

    /**
     * 前端请求转换类型（见公共值域）
     */
    private Integer reqTransType;

    /**
     * 前端响应转换类型（见公共值域）
     */
    private Integer rspTransType;

    /**
     * 前端请求转后端请求类逻辑
     */
    private String frontLogic;

    /**
     * 后端请求转前端响应类逻辑
     */
    private String backLogic;


    /**
     * 前端xml请求转换到后端Json请求类逻辑
     */
    private String frontXmlLogic;
    /**
     * 后端Json请求转换到前端xml响应类逻辑
     */
    private String backXmlLogic;
    /**
     * 前端请求模块约定地址
     */
    private String frontSchema;
    /**
     * 后端服务提供地址
     */
    private String backSchema;
    /**
     * 前端请求协议
     */
    private String frontProtocal;
    /**
     * 后端服务协议
     */
    private String backProtocal;
}
