/*
 * Serializable per-item settings: placeholder text, a span and a list of option entries, all null
 * until set, unlike the defaulted element-level settings.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DynamicElementsDataDataItemsExtend implements Serializable {
    private String placeholder;
    private Integer span;
    private List<DynamicElementsDataDataItemsExtendOptions> options;
}
