/*
 * Request for a full deployment query, keyed by ability ID and deployment ID, with Lombok
 * generating the accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import com.quanovio.abilityadmin.model.po.AbilityPO;
import lombok.Data;

import java.io.Serializable;

@Data
public class QryAbilityDeployAllReqBO implements Serializable {

    private static final long serialVersionUID = -1606111134221644306L;
    /**
     * 能力ID
     */
    private Long abilityId;
    /**
     * 能力部署ID
     */
    private Long provideDeployId;
    /**
     * 是否同步查询部署相关引用数据
     */
    private Boolean whole = false;

    /**
     * An ability record passed along with the IDs; it stays null unless a caller sets it.
     */
    private AbilityPO abilityPo;
}
