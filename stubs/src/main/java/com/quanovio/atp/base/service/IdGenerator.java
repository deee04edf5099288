// Replacement for the maker's library class com.quanovio.atp.base.service.IdGenerator (not served by any registry): written from its callers.
package com.quanovio.atp.base.service;

import cn.hutool.core.lang.Snowflake;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Snowflake ids: unique across instances as long as each has its own worker and data center id
 * (0 to 31 each).
 */
@Component
public class IdGenerator {

    private final Snowflake snowflake;

    public IdGenerator(@Value("${atp.snowflake.worker-id:1}") long workerId,
                       @Value("${atp.snowflake.datacenter-id:1}") long datacenterId) {
        this.snowflake = new Snowflake(workerId, datacenterId);
    }

    public long snowflakeId() {
        return snowflake.nextId();
    }
}
