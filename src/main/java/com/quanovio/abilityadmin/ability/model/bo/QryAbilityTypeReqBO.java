/*
 * Lombok data holder of query criteria for an ability: its id, ename and version, plus cluster id,
 * center address, app id and two integer type codes.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityTypeReqBO implements Serializable {

    private static final long serialVersionUID = -1606111134221644306L;

    private Long abilityId;
    private String abilityEname;
    private String abilityVersion;
    private Long clusterId;
    private String centerAddr;
    private String appId;
    private Integer paramType;
    private Integer requestType;

}
