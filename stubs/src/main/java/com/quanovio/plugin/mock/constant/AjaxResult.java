// Replacement for the maker's library class com.quanovio.plugin.mock.constant.AjaxResult (not served by any registry): written from its callers.
package com.quanovio.plugin.mock.constant;

import java.util.HashMap;

/**
 * A code/message/data response held as a map.
 */
public class AjaxResult extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
