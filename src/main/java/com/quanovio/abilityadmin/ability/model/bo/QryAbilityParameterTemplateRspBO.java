/*
 * Serializable query result holding an ability's request and response templates plus their target
 * counterparts, with accessors, equals, hashCode and toString generated by Lombok.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityParameterTemplateRspBO implements Serializable {


    private static final long serialVersionUID = 1L;
    private Long   abilityId;
    private String reqTemplate;
    private String rspTemplate;
    private String targetReqTemplate;
    private String targetRspTemplate;
}
