// Replacement for the maker's library class com.quanovio.atp.base.model.TokenRefreshBo (not served by any registry): written from its callers.
package com.quanovio.atp.base.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Token refresh notice of a gateway core: the plugins whose token was refreshed.
 */
@Data
public class TokenRefreshBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> pluginIds;
}
