// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.RspBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;

import lombok.Data;

/**
 * Result of a service call: code "0" means success, "1" an error with its message.
 */
@Data
public class RspBO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    private T data;

    public static <T> RspBO<T> success(T data) {
        RspBO<T> rspBO = new RspBO<>();
        rspBO.setCode("0");
        rspBO.setMessage("成功");
        rspBO.setData(data);
        return rspBO;
    }

    public static <T> RspBO<T> error(String message) {
        RspBO<T> rspBO = new RspBO<>();
        rspBO.setCode("1");
        rspBO.setMessage(message);
        return rspBO;
    }
}
