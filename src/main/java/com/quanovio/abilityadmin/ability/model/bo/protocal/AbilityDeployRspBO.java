/*
 * Reports whether publishing or unpublishing an ability succeeded, with a description. The
 * generated constructors build it either empty or with both values.
 */
package com.quanovio.abilityadmin.ability.model.bo.protocal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 能力发布、取消发布结果
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AbilityDeployRspBO implements Serializable {
    private static final long serialVersionUID = 1L;
    //是否成功
    private Boolean flag;
    //结果描述
    private String msg;
}
