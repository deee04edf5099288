/*
 * Serializable Lombok bean, with @Data-generated accessors, that holds a registered MQ key and its
 * type string.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description : 供给注册mq参数
 */
@Data
public class AbilityProvideMqPo implements Serializable {

    /**
     * Fixed explicitly so that recompiling the class does not change its serialization identity.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 注册mq主键
     */
    private Long mqId;
    /**
     * mq类型
     */
    private String mqType;
}
