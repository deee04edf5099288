/*
 * Pairs one clusterId with a list of regionIds for a deployment save, with Lombok-generated
 * accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AbilityDeployClusterRegion implements Serializable {

    private Long clusterId;

    private List<Long> regionIds;

}
