/*
 * Serializable data holder that ties a sub-ability id to its ability id and its parent ability id.
 * Lombok generates the accessors, equals and hashCode.
 */
package com.quanovio.abilityadmin.model.po;

import lombok.Data;

import java.io.Serializable;

@Data
public class SubAbilityPO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 子能力id
     */
    private Long subAbilityId;

    /**
     * 能力id
     */
    private Long abilityId;

    /**
     * 父能力id
     */
    private Long parentAbilityId;

}
