/*
 * Serializable holder that attaches ten free-form string extension columns to one ability id;
 * Lombok generates its accessors.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SyncAbilityExtColumnBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long abilityId;

    /**
     * The ten ext fields carry no constraints, and any of them may be null.
     */
    private String extOne;

    private String extTwo;

    private String extThree;

    private String extFour;

    private String extFive;

    private String extSix;

    private String extSeven;

    private String extEight;

    private String extNine;

    private String extTen;

}
