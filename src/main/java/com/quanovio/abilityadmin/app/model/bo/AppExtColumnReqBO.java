package com.quanovio.abilityadmin.app.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 应用扩展字段请求报文
 *
 */
@Data
public class AppExtColumnReqBO implements Serializable {

    //应用扩展字段one
    private String appOne;
    //应用扩展字段two
    private String appTwo;
    //应用扩展字段three
    private String appThree;
    //应用扩展字段four
    private String appFour;
    //应用扩展字段five
    private String appFive;
}
