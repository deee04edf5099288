/*
 * Serializable record holding overtime and retry values for one abilityId, with accessors
 * generated by Lombok @Data.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class AbilityExtDefaultPO implements Serializable{

    private Long abilityExtDefaultId;

    private Long abilityId;

    private Integer overtime;

    private Integer retryTime;

    private static final long serialVersionUID = 1L;
}
