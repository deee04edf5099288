/*
 * Holds one choice in a select control, pairing the label shown with the value sent.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;

import lombok.Data;

@Data
public class DynamicElementsDataDataItemsExtendOptions implements Serializable {
    private String label;
    private String value;
}
