// Replacement for the maker's library class com.quanovio.portalcommon.api.ClusterApi (not served by any registry): written from its callers.
package com.quanovio.portalcommon.api;

import com.quanovio.portalcommon.model.bo.ClusterBO;

import java.util.List;

/**
 * Cluster data offered to other modules.
 */
public interface ClusterApi {

    ClusterBO qryClusterById(Long clusterId);

    List<ClusterBO> qryAllCluster();
}
