/*
 * Serializable dictionary-entry request that inherits paging fields from ReqPage and adds type,
 * entry and remark fields.
 */
package com.quanovio.abilityadmin.system.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * With callSuper, equals and hashCode also compare inherited ReqPage fields, so requests differing
 * only in paging are unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ReqSystemCodeBO extends ReqPage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 字典类型名称
     */
    private String typeName;
    /**
     * 字典类型编码
     */
    private String typeCode;
    /**
     * 字典编码id
     */
    private Long codeId;
    /**
     * 字典具体数据编码
     */
    private String dicCode;
    /**
     * 字典具体数据名称
     */
    private String dicValue;
    /**
     * 数据描述
     */
    private String remark;


}
