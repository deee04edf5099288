/*
 * A generic label and value dropdown entry. The all-args constructor takes label first, then
 * value.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 下拉选项 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OptionRspBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String label;
    private String value;
}
