/*
 * Serializable Lombok data holder that wraps one DynamicPageFullModel as a page's content.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;

import lombok.Data;

@Data
public class DyanamicPage implements Serializable {
    private DynamicPageFullModel fullModel;
}
