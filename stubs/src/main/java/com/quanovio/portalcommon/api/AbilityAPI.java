// Replacement for the maker's library class com.quanovio.portalcommon.api.AbilityAPI (not served by any registry): written from its callers.
package com.quanovio.portalcommon.api;

import java.util.List;

/**
 * Ability data offered to other modules.
 */
public interface AbilityAPI {

    List<String> getAbilityEnameList();
}
