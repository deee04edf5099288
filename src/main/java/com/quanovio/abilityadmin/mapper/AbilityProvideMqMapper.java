/*
 * Inserts, reads, updates and deletes MQ records through MyBatis, with the read, update and delete
 * keyed by mqId.
 */
package com.quanovio.abilityadmin.mapper;

import com.quanovio.abilityadmin.model.po.AbilityProvideMqPo;

public interface AbilityProvideMqMapper {

    int insert(AbilityProvideMqPo record);

    AbilityProvideMqPo selectByMqId(Long mqId);

    int updateByMqId(Long mqId);

    int deleteByMqId(Long mqId);

}
