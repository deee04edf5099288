/*
 * Request body for an ability export, naming the abilities to export by id.
 */
package com.quanovio.abilityadmin.ability.model.bo.export;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ExportAbilityReqBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Long> abilityIds;
}
