/*
 * Request body for the core-node list and invalid-node deletion endpoints, carrying node filters
 * plus paging fields inherited from ReqPage, which Lombok's equals/hashCode also compares.
 */
package com.quanovio.abilityadmin.cluster.model;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
public class NodeReqBO extends ReqPage implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long nodeId;

    private Long clusterId;

    private String nodeIp;

    private Integer port;


}
