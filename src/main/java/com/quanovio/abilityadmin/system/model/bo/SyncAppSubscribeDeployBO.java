/*
 * A sync record pairing an application with one ability it subscribes to.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 应用订阅的能力 */
@Data
public class SyncAppSubscribeDeployBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long abilityId;
    private Long appId;
}
