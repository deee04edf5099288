// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.QryClusterReqBo (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;

import lombok.Data;

/**
 * Cluster query condition.
 */
@Data
public class QryClusterReqBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long clusterId;
}
