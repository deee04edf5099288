/*
 * Holds one argument entry for a deployment, with a name, a path and a sort position; Lombok @Data
 * generates accessors, and equality compares every field.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 发布DUBBO参数对象
 **/
@Data
@ToString
public class AbilityProvideDubboCustomInputPO implements Serializable {
    /**
     * A fixed serial version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 唯一ID
     */
    private Long dubboCustomInputId;
    /**
     * 部署id
     */
    private Long provideDeployId;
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
