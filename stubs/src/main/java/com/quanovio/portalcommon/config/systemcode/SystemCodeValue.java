// Replacement for the maker's library class com.quanovio.portalcommon.config.systemcode.SystemCodeValue (not served by any registry): written from its callers.
package com.quanovio.portalcommon.config.systemcode;

import java.io.Serializable;

import lombok.Data;

/**
 * One dictionary entry: its code and display value within a dictionary type.
 */
@Data
public class SystemCodeValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long codeId;

    private String typeCode;

    private String dicCode;

    private String dicValue;

    private Integer sort;

    private String remark;
}
