// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.NodeDataBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The sync items to push to the nodes of the given clusters.
 */
@Data
public class NodeDataBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> clusterIds;

    private Long hirerId;

    private String flag;

    private List<SyncBO> syncBOs = new ArrayList<>();

    public SyncBO newSyncBO(String firstLevel, String secondLevel, Long primaryId) {
        return new SyncBO(firstLevel, secondLevel, primaryId);
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class SyncBO implements Serializable {

        private static final long serialVersionUID = 1L;

        private String firstLevel;

        private String secondLevel;

        private Long primaryId;
    }
}
