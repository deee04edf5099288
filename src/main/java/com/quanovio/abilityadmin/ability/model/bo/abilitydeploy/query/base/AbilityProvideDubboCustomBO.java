/*
 * Holds one Dubbo provider customisation: its ID plus the interface, method, group and version
 * strings that identify the remote call.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query.base;

import lombok.Data;

import java.io.Serializable;

/**
 * 能力提供者定制DUBBO
 */
@Data
public class AbilityProvideDubboCustomBO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long dubboCustomId;
    private String interfaceName;
    private String methodName;
    private String groupName;
    private String version;
}
