/*
 * Lombok data object that adds exception-definition fields to a ReqPage request and can be
 * serialized.
 */
package com.quanovio.abilityadmin.platform.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
public class DefinedExceptionBO extends ReqPage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 能力定义异常ID
     */
    private Long definedExceptionId;

    /**
     * 输入协议
     */
    private String inputProtocal;

    /**
     * 输出协议
     */
    private String outputProtocal;

    /**
     * 异常编排
     */
    private String exceptionLogic;

    /**
     * 备注
     */
    private String remark;

}
