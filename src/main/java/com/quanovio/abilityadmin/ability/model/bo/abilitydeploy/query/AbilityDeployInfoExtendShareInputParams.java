/*
 * Carries one argument's name, its path and a sort value as a serializable holder, with Lombok
 * generating the accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import lombok.Data;

import java.io.Serializable;

@Data
public class AbilityDeployInfoExtendShareInputParams implements Serializable {

    private String argsName;

    private String argsPath;

    private Integer sort;
}
