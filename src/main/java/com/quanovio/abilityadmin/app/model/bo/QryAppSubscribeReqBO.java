/*
 * Paged query criteria for app subscriptions, covering app, tenant domain, hirer, ability names,
 * protocols, cluster, deploying user and deploy time, with paging inherited from ReqPage.
 */
package com.quanovio.abilityadmin.app.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * callSuper = true brings the inherited paging fields into equals and hashCode.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QryAppSubscribeReqBO extends ReqPage implements Serializable {

    private static final long serialVersionUID = -1606111134221644306L;

    /**
     * 应用ID
     */
    private Long appId;

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * 应用 所属租户的域空间
     */
    private Long domainId;

    /**
     * 应用 雇主
     */
    private Long hirerId;

    /**
     * 能力名称
     */
    private String abilityName;

    /**
     * 能力英文名
     */
    private String abilityEname;

    /**
     * 输入协议
     */
    private String inputProtocal;

    /**
     * 输出协议
     */
    private String outputProtocal;

    /**
     * 集群ID
     */
    private Long clusterId;

    /**
     * A list of cluster ids, kept alongside the single clusterId.
     */
    private List<Long> clusterIds;

    /**
     * 部署用户ID
     */
    private Long deployUserId;

    private Date deployTime;
}
