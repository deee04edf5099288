/*
 * Serializable record of one defined error case, pairing input and output protocol text with its
 * cause and a remark.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

@Data
public class DefinedExceptionPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long definedExceptionId;

    //输入协议

    private String inputProtocal;

    //输出协议

    private String outputProtocal;

    //报错原因

    private String exceptionLogic;

    //补充说明

    private String remark;
}
