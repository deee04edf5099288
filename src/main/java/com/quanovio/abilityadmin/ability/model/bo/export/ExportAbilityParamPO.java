/*
 * Row model for exporting an ability's parameter definitions to a spreadsheet. Each row is keyed
 * by parameter id and owning ability id, and holds the request and response schemas in both JSON
 * Schema and XSD form, each paired with its file name. EasyExcel takes each column header from the
 * field's @ExcelProperty value, and Lombok generates the accessors. With callSuper set, the
 * generated equals and hashCode also compare the fields inherited from BaseRowModel.
 */
package com.quanovio.abilityadmin.ability.model.bo.export;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 能力参数表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExportAbilityParamPO extends BaseRowModel {
    private static final long serialVersionUID = 1L;

    /**
     * 能力参数Id
     */
    @ExcelProperty(value = "能力参数Id", index = 0)
    private Long abilityParamId;

    /**
     * 能力id
     */
    @ExcelProperty(value = "能力id", index = 0)
    private Long abilityId;

    /**
     * 入参jsonSchema文件名
     */
    @ExcelProperty(value = "入参jsonSchema文件名", index = 0)
    private String reqJsonschemaFilename;

    /**
     * 入参jsonSchema
     */
    @ExcelProperty(value = "入参jsonSchema", index = 0)
    private String reqJsonschema;

    /**
     * 出参jsonSchema文件名
     */
    @ExcelProperty(value = "出参jsonSchema文件名", index = 0)
    private String rspJsonschemaFilename;

    /**
     * 出参jsonSchema
     */
    @ExcelProperty(value = "出参jsonSchema", index = 0)
    private String rspJsonschema;

    /**
     * 请求xsd
     */
    @ExcelProperty(value = "请求xsd", index = 0)
    private String reqXsd;

    /**
     * 请求xsd文件名
     */
    @ExcelProperty(value = "请求xsd文件名", index = 0)
    private String reqXsdFile;

    /**
     * 响应xsd
     */
    @ExcelProperty(value = "响应xsd", index = 0)
    private String respXsd;

    /**
     * 响应xsd文件名
     */
    @ExcelProperty(value = "响应xsd文件名", index = 0)
    private String respXsdFile;
}
