// Replacement for the maker's library class com.quanovio.portalcommon.api.AbilityPluginDeployApi (not served by any registry): written from its callers.
package com.quanovio.portalcommon.api;

import com.quanovio.portalcommon.model.bo.AbilityPluginDeployRspBO;

import java.util.List;

/**
 * Ability plugin deployments offered to other modules.
 */
public interface AbilityPluginDeployApi {

    List<AbilityPluginDeployRspBO> qryAbilityPluginDeployById(List<Long> abilityPluginDeployIds);
}
