// Replacement for the maker's library class com.quanovio.portalcommon.api.RegionAPI (not served by any registry): written from its callers.
package com.quanovio.portalcommon.api;

import com.quanovio.portalcommon.model.RegionBO;
import com.quanovio.portalcommon.model.RegionFirstAddrBo;

/**
 * Region data offered to other modules.
 */
public interface RegionAPI {

    RegionBO queryRegionByAppIdAndRegionCode(Long appId, String regionCode);

    RegionFirstAddrBo queryRegionFirstAddrByRegionCode(String regionCode);
}
