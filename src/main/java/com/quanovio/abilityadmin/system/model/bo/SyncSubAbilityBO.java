/*
 * A sync record linking a sub-ability entry to its ability and to its parent ability.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 子能力关系 */
@Data
public class SyncSubAbilityBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long subAbilityId;
    private Long abilityId;
    private Long parentAbilityId;
}
