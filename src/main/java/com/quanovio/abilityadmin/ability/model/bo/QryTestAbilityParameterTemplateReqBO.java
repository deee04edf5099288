/*
 * Serializable holder for one ability's test parameter templates: the exposure type, its own
 * request and response templates, and the provider's original HTTP body templates. Lombok @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryTestAbilityParameterTemplateReqBO implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable after recompiles that leave
     * the fields intact.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 能力ID
     */
    private Long abilityId;

    /**
     * 能力暴露类型 0 :API 1:JAR包
     */
    private Integer paramType;

    /**
     * 入参模板
     */
    private String reqTemplate;

    /**
     * 出参模板
     */
    private String rspTemplate;

    /**
     * 提供能力原HTTP协议正文入参模板
     */
    private String targetReqTemplate;

    /**
     * 提供能力原HTTP协议正文出参模板
     */
    private String targetRspTemplate;
}
