/*
 * Holds the body of a dynamic form: shared extend settings, the list of field items, and the
 * validation rules.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DynamicElementsDataData implements Serializable {
    private DynamicElementsDataDataExtend extend;
    private List<DynamicElementsDataDataItems> items;
    private DynamicElementsDataDataRules rules;
}
