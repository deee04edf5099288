/*
 * Forms the root of a dynamic page description: page settings plus a list of element groups, each
 * holding typed form data.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 动态页面描述，由 data/*.json 模板解析而来
 */
@Data
public class Dynamic implements Serializable {
    private DyanamicPage page;
    private List<DynamicElements> elements;
}
