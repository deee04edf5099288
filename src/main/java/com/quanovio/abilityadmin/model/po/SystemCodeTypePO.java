/*
 * Holds one dictionary type, identified by typeId and typeCode and shown by typeName, and can
 * carry the list of its dictionary items.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/** 字典类型 */
@Data
public class SystemCodeTypePO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long typeId;
    private String typeCode;
    private String typeName;
    /** 关联查询的字典项，非本表字段 */
    private List<SystemCodeValuePO> systemCodeValuePOList;
}
