/*
 * Holds up to ten optional extension-column values, used as filters when listing abilities. Each
 * is a plain string, and none is checked here.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 能力列表按扩展字段查询的条件
 */
@Data
public class QryAbilityExtColumnReqBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String extOne;
    private String extTwo;
    private String extThree;
    private String extFour;
    private String extFive;
    private String extSix;
    private String extSeven;
    private String extEight;
    private String extNine;
    private String extTen;
}
