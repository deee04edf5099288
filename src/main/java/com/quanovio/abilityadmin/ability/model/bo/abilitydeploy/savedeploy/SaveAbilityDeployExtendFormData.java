/*
 * Carries the RPC form fields sent when a deployment is saved. It declares no serialVersionUID, so
 * Java computes one from the class.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.savedeploy;

import lombok.Data;

import java.io.Serializable;

/**
 * RPC 协议能力的部署表单
 */
@Data
public class SaveAbilityDeployExtendFormData implements Serializable {
    private String interfaceName;
    private String methodName;
    private String groupName;
    private String version;
}
