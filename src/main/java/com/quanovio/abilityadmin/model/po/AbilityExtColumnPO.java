/*
 * Serializable holder of ten string extension values for one ability, readable through the Lombok
 * getters or by field name through getValue.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class AbilityExtColumnPO implements Serializable {
	
    private Long abilityExtColumnId;

    private Long abilityId;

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
    
    /**
     * Matches the exact Java field name, so getValue("extThree") returns extThree; any other name,
     * including a different letter case, returns null, while a null prop throws
     * NullPointerException because a switch on a String dereferences it.
     */
    public String getValue(String prop){
    	switch (prop) {
		case "extOne":
			return extOne;
		case "extTwo":
			return extTwo;
		case "extThree":
			return extThree;
		case "extFour":
			return extFour;
		case "extFive":
			return extFive;
		case "extSix":
			return extSix;
		case "extSeven":
			return extSeven;
		case "extEight":
			return extEight;
		case "extNine":
			return extNine;
		case "extTen":
			return extTen;
		}
    	// Reached only when prop names none of the ten fields.
    	return null;
    }

    private static final long serialVersionUID = 1L;
}
