package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 熔断鉴权插件配置的BO
 */
@Data
public class QryPluginReqsBO implements Serializable {

    /**能力id*/
    private Long abilityId;
    /**插件id*/
    private Long pluginId;
    /**集群id*/
    private Long clusterId;

}
