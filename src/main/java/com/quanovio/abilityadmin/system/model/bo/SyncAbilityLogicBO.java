/*
 * Serializable holder pairing an ability id with its logic script text; @Data generates accessors.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SyncAbilityLogicBO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long abilityId;
    private String logicScript;
}
