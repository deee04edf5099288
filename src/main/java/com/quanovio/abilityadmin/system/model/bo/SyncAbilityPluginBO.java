/*
 * Serializable record linking an ability id to a plugin id under its own id; @Data generates
 * accessors.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SyncAbilityPluginBO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long abilityPluginId;
    private Long abilityId;
    private Long pluginId;
}
