package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/** 扩展字段下拉选项来源 */
@Data
public class SystemExtColumnPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String colCode;
    /** 0 无选项，1 单选，2 多选 */
    private Integer colType;
    /** 0 取字典 type_code = col_code，其他取 url */
    private Integer upholdType;
    private String url;
}
