/*
 * Holds one dictionary item: its typeCode, the dicCode and dicValue pair, a sort value, a remark
 * and audit fields.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/** 字典项 */
@Data
public class SystemCodeValuePO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long codeId;
    private String typeCode;
    private String dicCode;
    private String dicValue;
    private Integer sort;
    private String remark;
    private Long createUserId;
    private Date createTime;
    private Long updateUserId;
    private Date updateTime;
}
