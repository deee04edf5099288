/*
 * Serializable Lombok data holder pairing an ability ID with an eprPath string.
 */
package com.quanovio.abilityadmin.platform.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class InquryInformationBO implements Serializable {
    private Long abilityId;
    private String eprPath;
}
