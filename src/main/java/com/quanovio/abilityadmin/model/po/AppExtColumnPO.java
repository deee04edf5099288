/*
 * Holds up to five free-form string extensions for one application ID, and getValue lets callers
 * read any one of them by its field name.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * <p><code>AppExtColumnPO</code>应用扩展信息表
 */
@Data
public class AppExtColumnPO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 应用扩展字段ID
     */
    private Long appExtColumnId;

    /**
     * 应用ID
     */
    private Long appId;

    /**
     * 应用扩展信息1
     */
    private String appOne;

    /**
     * 应用扩展信息2
     */
    private String appTwo;

    /**
     * 应用扩展信息3
     */
    private String appThree;

    /**
     * 应用扩展信息4
     */
    private String appFour;

    /**
     * 应用扩展信息5
     */
    private String appFive;

    /**
     * Matches the exact, case-sensitive field name, so "AppOne" or an unknown name returns null,
     * while a null prop throws NullPointerException from the string switch.
     */
    public String getValue(String prop) {
        switch (prop) {
            case "appOne":
                return this.appOne;
            case "appTwo":
                return this.appTwo;
            case "appThree":
                return this.appThree;
            case "appFour":
                return this.appFour;
            case "appFive":
                return  this.appFive;
            default:
                return  null;
        }
    }
}
