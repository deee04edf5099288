/*
 * Holds paged query criteria keyed by app, region, cluster, ability name, deploy id and router. It
 * extends ReqPage and also holds two separate ReqPage objects, creat and unCreat.
 */
package com.quanovio.abilityadmin.app.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;

import java.io.Serializable;

/**
 * 查询我开通的能力
 *
 */
@Data
public class AppAbilityRepBO extends ReqPage implements Serializable {

    private Long appId;

    private Long regionId;
    private Long clusterId;
    private String abilityEname;
    private ReqPage creat;
    private ReqPage unCreat;
    private Long provideDeployId;
    private String router;

}
