/*
 * Result holding the request and response template strings; it matches the template request object
 * but has no parameter type.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class AbilityTestFormatTemplateRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 请求报文模板
     */
    private String reqTemplate;

    /**
     * 响应报文模板
     */
    private String rspTemplate;

}
