/*
 * Lists ability types, each carrying a Chinese display label returned by getName. Each type has
 * its own describe override, and every one of those bodies is empty.
 */
package com.quanovio.abilityadmin.plugin.service.impl;

import com.quanovio.abilityadmin.plugin.service.PluginAbilityTypeInfo;

/**
 * 各个能力的描述枚举
 */
public enum PluginAbilityTypeEnum implements PluginAbilityTypeInfo {
	Capability("能力鉴权") {
		@Override
		public void describe() {
		}
	},
	Region("落地分区") {
		@Override
		public void describe() {
		}
	};

	final String name;

	PluginAbilityTypeEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

}
