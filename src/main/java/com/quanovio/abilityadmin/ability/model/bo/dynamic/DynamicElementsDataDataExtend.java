/*
 * Serializable layout settings for elements, defaulting to a span of 24 and a label width of 120.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;

import lombok.Data;

@Data
public class DynamicElementsDataDataExtend implements Serializable {
    private Integer span = 24;
    private Integer labelWidth = 120;
}
