/*
 * Row model for exporting an ability's logic-extension record to a spreadsheet. EasyExcel takes
 * each column header from the field's @ExcelProperty value, and Lombok @Data generates the
 * accessors it reads through.
 */
package com.quanovio.abilityadmin.ability.model.bo.export;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;
import lombok.Data;

/**
 * 能力逻辑扩展表
 */
@Data
public class ExportAbilityLogicPO extends BaseRowModel {
    private static final long serialVersionUID = 1L;

    /**
     * 能力逻辑扩展id
     */
    @ExcelProperty(value = "能力逻辑扩展id", index = 0)
    private Long abilityLogicId;

    /**
     * 能力id
     */
    @ExcelProperty(value = "能力id", index = 0)
    private Long abilityId;

    /**
     * 组合逻辑脚本
     */
    @ExcelProperty(value = "组合逻辑脚本", index = 0)
    private String logicScript;

}
