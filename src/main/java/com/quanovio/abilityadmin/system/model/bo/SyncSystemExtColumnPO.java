/*
 * A sync record of one dropdown option for an extension column: colCode with its label and value.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 扩展字段下拉选项 */
@Data
public class SyncSystemExtColumnPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String colCode;
    private String colLabel;
    private String colValue;
}
