/*
 * Query for listing a plugin's abilities, filtered by plugin, ability, Type, consumer app code,
 * names and cluster, with paging inherited from the portal ReqPage; Lombok generates the accessors
 * and the empty and all-field constructors.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PluginAbilityListReqBO extends ReqPage implements Serializable {

	private static final long serialVersionUID = -1606111134221644306L;
	/**
	 * 插件ID
	 */
	private Long pluginId;
	/**
	 * 能力ID
	 */
	private Long abilityId;
	/**
	 * 类型
	 */
	private String Type;

	/**
	 * 消费者appcode
	 */
	private String consumeAppCode;

	/**
	 * 能力名称
	 */
	private String abilityName;

	/**
	 * 集群ID
	 */
	private Long clusterId;

	/**
	 * 接口英文名称
	 */
	private String abilityEname;

	/**
	 * Two more ReqPage values, kept apart from the paging fields this class inherits.
	 */
	private ReqPage bound ;
	private ReqPage unBound ;

}
