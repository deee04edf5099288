/*
 * A dropdown entry for attend status that pairs a text label with an Integer value.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;

/** 签到状态下拉选项 */
@Data
public class AttendStatusForSelectRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String label;
    private Integer value;
}
