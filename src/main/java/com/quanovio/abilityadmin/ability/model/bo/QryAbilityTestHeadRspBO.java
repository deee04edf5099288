/*
 * Lombok data holder for one key/value header entry tied to an ability id.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityTestHeadRspBO implements Serializable {

    private static final long serialVersionUID = -1606111134221644306L;
    private Long abilityId;
    private String headKey;
    private String headValue;
    /**
     * Every new instance starts with headType 1 until a setter changes it.
     */
    private Integer headType = 1;

}
