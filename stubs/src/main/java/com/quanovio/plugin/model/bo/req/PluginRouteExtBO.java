// Replacement for the maker's library class com.quanovio.plugin.model.bo.req.PluginRouteExtBO (not served by any registry): written from its callers.
package com.quanovio.plugin.model.bo.req;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * New value of one custom variable of the route plugin for the given ability plugin deployments.
 */
@Data
public class PluginRouteExtBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> abilityPluginDeployIds;

    private String extKey;

    private String extValue;
}
