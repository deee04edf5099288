/*
 * Serializable Lombok bean pairing one ability with one plugin by id, type and names, together
 * with a list of cluster ids.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 能力绑定插件信息
 */
@Data
public class AbilityBindPluginBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Long> clusterIds;
    private Long abilityId;
    private Long pluginId;
    private String pluginType;
    private String pluginName;
    private String abilityName;
}
