/*
 * A label and value pair for an application dropdown. The all-args constructor takes label first,
 * then value.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 应用下拉选项 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AppForSelectRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String label;
    private String value;
}
