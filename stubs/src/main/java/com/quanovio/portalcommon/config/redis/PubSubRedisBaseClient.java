// Replacement for the maker's library class com.quanovio.portalcommon.config.redis.PubSubRedisBaseClient (not served by any registry): written from its callers.
package com.quanovio.portalcommon.config.redis;

/**
 * Base of the Redis pub/sub client.
 */
public abstract class PubSubRedisBaseClient {
}
