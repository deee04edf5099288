/*
 * Holds one ability's listing data plus the paging fields inherited from ReqPage, with Lombok
 * generating accessors, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
public class QryAbilityListRspBO extends ReqPage implements Serializable {
    private static final long serialVersionUID = -1606111134221644306L;

    private Long abilityId;

    private Long hirerId;

    private String abilityName;

    private String abilityEname;

    private String abilityVersion;

    private String inputProtocal;

    private String outputProtocal;

    private Integer attendStatus;

    private Integer isDraft;

    private Integer forwardStatus;

    private String allClusterName;

    private Integer orderNum;
}
