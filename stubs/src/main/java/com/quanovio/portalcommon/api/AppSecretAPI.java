// Replacement for the maker's library class com.quanovio.portalcommon.api.AppSecretAPI (not served by any registry): written from its callers.
package com.quanovio.portalcommon.api;

import com.quanovio.portalcommon.model.bo.AppSecretBO;

/**
 * App secrets offered to other modules.
 */
public interface AppSecretAPI {

    AppSecretBO selectByAppConf(String appCode, Long hirerId, Long clusterId);
}
