/*
 * Response holder pairing an object-method ID with its request and response schemas, stored as
 * JSON Schema text; Lombok generates the accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo.importmdp;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryMdpServiceLayoutRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 对象方法ID
     */
    private Long objMethodId;

    /**
     * 输入参数
     */
    private String reqJsonschema;

    /**
     * 输出参数
     */
    private String rspJsonschema;
}
