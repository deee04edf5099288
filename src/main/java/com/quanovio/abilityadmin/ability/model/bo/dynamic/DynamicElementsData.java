/*
 * Describes one typed data block in an element group, which wraps a form's settings, fields and
 * rules.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;

import lombok.Data;

@Data
public class DynamicElementsData implements Serializable {
    private String type;
    private DynamicElementsDataData data;
}
