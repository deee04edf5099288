// Replacement for the maker's library class com.quanovio.plugin.spool.mvc.model.rsp.SpoolFormatRspBo (not served by any registry): written from its callers.
package com.quanovio.plugin.spool.mvc.model.rsp;

import java.io.Serializable;

import lombok.Data;

/**
 * Base of responses that carry their own code and description; an empty respCode means success.
 */
@Data
public class SpoolFormatRspBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String respCode;

    private String respDesc;
}
