// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.AbilityPluginDeployRspBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A plugin deployment of an ability on a cluster.
 */
@Data
public class AbilityPluginDeployRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long abilityPluginDeployId;

    private Long abilityPluginId;

    private Long clusterId;

    private Long deployUserId;

    private Date deployTime;
}
