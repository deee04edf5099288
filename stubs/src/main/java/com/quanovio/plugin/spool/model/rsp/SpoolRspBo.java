// Replacement for the maker's library class com.quanovio.plugin.spool.model.rsp.SpoolRspBo (not served by any registry): written from its callers.
package com.quanovio.plugin.spool.model.rsp;

import java.io.Serializable;

import lombok.Data;

/**
 * A code/message/data response.
 */
@Data
public class SpoolRspBo<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    private T data;
}
