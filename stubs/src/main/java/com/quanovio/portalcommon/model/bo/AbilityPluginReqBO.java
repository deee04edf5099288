// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.AbilityPluginReqBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Asks the plugin platform for the plugin settings of an ability's plugin deployments.
 */
@Data
public class AbilityPluginReqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> clusterIds;

    private Long abilityId;

    private Long pluginId;

    private String pluginType;

    private String pluginName;

    private String abilityName;

    private List<Long> abilityPluginDeployIds;

    private String nextStep;
}
