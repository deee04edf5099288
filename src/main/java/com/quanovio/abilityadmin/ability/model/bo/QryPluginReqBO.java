/*
 * Paged query criteria for plugins deployed on an ability. ReqPage supplies the paging fields, and
 * Lombok's generated equals and hashCode also compare those inherited fields.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class QryPluginReqBO extends ReqPage implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long abilityPluginDeployId;
    /**
     * Holds several deploy ids alongside the single abilityPluginDeployId field, so a caller can
     * pass either form.
     */
    private List<Long> abilityPluginDeployIds;
    private Long abilityId;
    private Long abilityPluginId;
    private Long pluginId;
    private Long hirerId;
    private String pluginType;
    private String pluginName;
    private String pluginEname;
    private Long clusterId;

}
