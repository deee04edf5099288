/*
 * Describes one input argument for a deployment save, with its name, its path and a nullable
 * Integer sort value.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy;

import lombok.Data;

import java.io.Serializable;

@Data
public class SaveAbilityDeployInputParams implements Serializable {

    private String argsName;
    private String argsPath;
    private Integer sort;

}
