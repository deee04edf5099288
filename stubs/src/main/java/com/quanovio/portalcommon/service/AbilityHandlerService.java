// Replacement for the maker's library class com.quanovio.portalcommon.service.AbilityHandlerService (not served by any registry): written from its callers.
package com.quanovio.portalcommon.service;

import com.quanovio.portalcommon.model.bo.RspBO;

import java.util.Map;

/**
 * Passes an ability's output-protocol settings to the handler of that protocol.
 */
public interface AbilityHandlerService {

    RspBO handleAdd(Map extendInfo, String outputProtocal);

    RspBO handleDelete(Map extendInfo, String outputProtocal);
}
