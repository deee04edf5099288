/*
 * Describes one element group of a dynamic page: a type string and its list of typed data blocks.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DynamicElements implements Serializable {
    private String type;
    private List<DynamicElementsData> data;
}
