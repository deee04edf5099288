/*
 * Input for formatting ability test templates: a parameter type code plus raw request and response
 * template strings, with Lombok-generated accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class AbilityTestFormatTemplateReqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 能力参数类型（见公共值域）
     */
    private Integer paramType;

    /**
     * 请求报文模板
     */
    private String reqTemplate;

    /**
     * 响应报文模板
     */
    private String rspTemplate;

}
