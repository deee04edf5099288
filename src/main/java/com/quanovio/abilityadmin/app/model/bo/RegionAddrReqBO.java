/*
 * Paged request for region addresses. Besides paging it carries a single address id, a list of
 * address ids, the region, and address attributes: type, capacity, IP, port, status and the acting
 * users.
 */
package com.quanovio.abilityadmin.app.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 分区地址请求 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RegionAddrReqBO extends ReqPage implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long regionAddrId;
    private List<Long> regionAddrIds;
    private Long regionId;
    private Integer addrType;
    private Integer capacity;
    private String ip;
    private Integer port;
    private Integer attendStatus;
    private Long createUserId;
    private Long updateUserId;
}
