/*
 * Holds one default argument entry keyed by ability ID rather than deployment ID, with a name,
 * path and sort position; Lombok generates accessors and field-wise equals.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 发布DUBBO默认参数对象
 **/
@Data
@ToString
public class AbilityProvideDubboDefaultInputPO implements Serializable {
    /**
     * A fixed serial version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 唯一ID
     */
    private Long dubboDefaultInputId;

    /**
     * 能力ID
     */
    private Long abilityId;
    /**
     * 参数名称
     */
    private String argsName;
    /**
     * 参数路径
     */
    private String argsPath;
    /**
     * 排列顺序
     */
    private Integer sort;
}
