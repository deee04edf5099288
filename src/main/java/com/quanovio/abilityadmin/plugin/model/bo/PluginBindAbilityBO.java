/*
 * Serializable Lombok bean that links one ability and one plugin to a list of cluster IDs, with
 * accessors, equals and hashCode generated.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PluginBindAbilityBO implements Serializable {
    /**
     * Fixed value, so Java serialization does not compute one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    //集群ID
    private List<Long> clusterIds;
    //能力ID
    private Long abilityId;

    private Long pluginId;

    private String pluginType;

    private String pluginName;

    private String abilityName;

}
