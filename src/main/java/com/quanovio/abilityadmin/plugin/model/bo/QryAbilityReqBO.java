/*
 * Carries optional filter values for an ability or plugin query. Lombok's @Data generates the
 * getters, setters, equals and hashCode, and any field may be left null.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class QryAbilityReqBO implements Serializable {

	private static final long serialVersionUID = 1L;

	// 部署id
	private Long abilityPluginDeployId;

	/**
	 * Holds several deployment ids beside the single id above.
	 */
	private List<Long> abilityPluginDeployIds;

	// 能力id
	private Long abilityId;

	// 绑定的能力插件id
	private Long abilityPluginId;

	// 插件id
	private Long pluginId;

	// 合作方id
	private Long hirerId;

	// 插件类型
	private String pluginType;

	// 插件名称
	private String pluginName;

	// 插件英文名称
	private String pluginEname;

	// 集群Id
	private Long clusterId;

}
