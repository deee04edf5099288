/*
 * Describes one form field of a dynamic page: the property it binds to, its label, its control
 * type and extra control settings.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;

import lombok.Data;

@Data
public class DynamicElementsDataDataItems implements Serializable {
    /**
     * 字段名，如 extOne、appOne
     */
    private String prop;
    private String label;
    /**
     * 控件类型，如 TyInput、TySelect、TyMultipleSelect
     */
    private String type;
    private DynamicElementsDataDataItemsExtend extend;
}
