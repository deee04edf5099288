/*
 * Declares a single describe method, which each PluginAbilityTypeEnum constant implements.
 */
package com.quanovio.abilityadmin.plugin.service;

public interface PluginAbilityTypeInfo {
    //声明接口的方法，用于描述
    void describe();
}
