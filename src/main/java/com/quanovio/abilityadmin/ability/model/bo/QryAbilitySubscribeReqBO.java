/*
 * Carries the filter fields for a paged query of ability subscriptions. ReqPage supplies the
 * paging fields, and Lombok's generated equals and hashCode also include those inherited fields.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
public class QryAbilitySubscribeReqBO extends ReqPage implements Serializable {
    private static final long serialVersionUID = -1606111134221644306L;

    private Long abilityId;
    private Long hirerId;
    private Long clusterId;
    private String appName;
    private String appCode;
    private String domainId;

}
