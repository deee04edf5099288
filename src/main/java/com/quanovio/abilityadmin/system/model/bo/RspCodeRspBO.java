/*
 * Serializable return-code record carrying its id, title, code and description; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.system.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class RspCodeRspBO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     *  返回码id
     */
    private Long rspCodeId;
    /**
     *  返回码标题
     */
    private String rspName;
    /**
     *  返回码
     */
    private String rspCode;
    /**
     *  返回码描述
     */
    private String rspDesc;
}
