/*
 * A sync record holding an application's five extension column values, appOne through appFive,
 * keyed by appId.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 应用扩展字段 */
@Data
public class SyncAppExtColumnBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long appId;
    private String appOne;
    private String appTwo;
    private String appThree;
    private String appFour;
    private String appFive;
}
