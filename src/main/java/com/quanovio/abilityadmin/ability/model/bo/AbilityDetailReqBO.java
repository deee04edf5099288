/*
 * Request object carrying one ability ID or a list of ability IDs, added to the fields it inherits
 * from ReqPage.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * With callSuper set to true, equals and hashCode compare the inherited ReqPage fields as well as
 * both ID fields.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Data
public class AbilityDetailReqBO extends ReqPage implements Serializable {
    private static final long serialVersionUID = 5712407661233873128L;

    //能力id
    private Long abilityId;

    private List<Long> abilityIds;

}
