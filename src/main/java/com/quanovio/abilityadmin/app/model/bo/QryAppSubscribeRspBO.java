/*
 * Extends AppSubscribeDeployBO with ability names, version, input and output protocols and cluster
 * name. Its equals and hashCode include the parent's fields.
 */
package com.quanovio.abilityadmin.app.model.bo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 应用已订阅 / 可订阅的能力 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QryAppSubscribeRspBO extends AppSubscribeDeployBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String abilityName;
    private String abilityEname;
    private String abilityVersion;
    private String inputProtocal;
    private String outputProtocal;
    private String clusterName;
}
