// Replacement for the maker's library class com.quanovio.portalcommon.util.DataFormatUtil (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import org.json.XML;

/**
 * Conversions between data formats.
 */
public final class DataFormatUtil {

    private DataFormatUtil() {
    }

    /** XML to compact JSON; whitespace between tags is dropped, text is kept as strings. */
    public static String XmlToJsonReplaceBlank(String xml) {
        String text = xml.trim().replaceAll(">\\s+<", "><");
        return XML.toJSONObject(text, true).toString();
    }
}
