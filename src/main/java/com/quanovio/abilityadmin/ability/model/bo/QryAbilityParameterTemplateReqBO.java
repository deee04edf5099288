/*
 * Serializable query input that pairs an ability id with a paramType code; Lombok generates the
 * accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityParameterTemplateReqBO implements Serializable {


    private static final long serialVersionUID = -1606111134221644306L;
    private Long   abilityId;
    private Integer paramType;

}
