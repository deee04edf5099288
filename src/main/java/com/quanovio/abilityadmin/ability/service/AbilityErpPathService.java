package com.quanovio.abilityadmin.ability.service;

import com.quanovio.abilityadmin.model.po.RegionAddrPO;

/**
 * theFullPath joins with the separator the caller passes as lastKey. saveCache decides whether the
 * cache is used.
 */
public interface AbilityErpPathService {

    /**
     * 缓存清除以及提供服务能力 全链路path
     */
    String theFullPathCache(Boolean saveCache, String sourceName, Integer level, RegionAddrPO regionAddrPO);


    /**
     * 得到path的全称
     * @param saveCache 是否走缓存
     * @param regionId 节点节点id
     * @param lastKey 分隔符
     * @return path
     */
    String theFullPath(Boolean saveCache, Long regionId, String lastKey);
}
