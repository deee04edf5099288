// Replacement for the maker's library class com.quanovio.portalcommon.config.systemcode.SystemCodeType (not served by any registry): written from its callers.
package com.quanovio.portalcommon.config.systemcode;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * A dictionary type with its entries keyed by dic code.
 */
@Data
public class SystemCodeType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long typeId;

    private String typeCode;

    private String typeName;

    private Map<String, SystemCodeValue> systemCodeValueMap;
}
