/*
 * Lombok data holder that pairs an ability id with an app id and app code for a query request.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityTestHeadReqBO implements Serializable {

    private static final long serialVersionUID = -1606111134221644306L;

    private Long abilityId;
    private String appId;
    private String appCode;

}
