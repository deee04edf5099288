/*
 * Serializable query result for one provider deployment, pairing its ID with basic and extended
 * deployment data.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import lombok.Data;

import java.io.Serializable;

@Data
public class AbilityDeployInfoData implements Serializable {

    /**
     * 提供部署id
     */
    private String provideDeployId;
    /**
     * 基本信息
     */
    private AbilityDeployInfoBasicData basicData;
    /**
     * 特殊信息
     */
    private AbilityDeployInfoExtendData extendData;

    /**
     * As an Integer, attendStatus stays null until it is set.
     */
    private Integer attendStatus;
}
