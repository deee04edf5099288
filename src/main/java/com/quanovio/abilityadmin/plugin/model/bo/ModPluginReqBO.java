/*
 * Request body for changing plugins, carrying one plugin's id, names, region code and remark, plus
 * pluginIds for batch use; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.plugin.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ModPluginReqBO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 插件ID
	 */
	private Long pluginId;
	/**
	 * 插件名称
	 */
	private String pluginName;
	/**
	 * 插件英文名称
	 */
	private String pluginEname;

	/**
	 * 区域编码
	 */
	private String regionCode;
	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 插件ID 批量
	 */
	private List<Long> pluginIds;

}
