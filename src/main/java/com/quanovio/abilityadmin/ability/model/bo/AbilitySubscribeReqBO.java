/*
 * Request object carrying a list of subscribe-deploy entries, with accessors, equals, hashCode and
 * toString generated by Lombok's @Data.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AbilitySubscribeReqBO implements Serializable {

    private static final long serialVersionUID = -1606111134221644306L;

    private List<AbilitySubscribeDeployBO> abilitySubscribeDeployBOList;

}
