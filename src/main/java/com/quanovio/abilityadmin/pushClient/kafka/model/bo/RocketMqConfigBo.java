/*
 * Carries a RocketMq configuration that consists of a single name field.
 */
package com.quanovio.abilityadmin.pushClient.kafka.model.bo;

import java.io.Serializable;

import lombok.Data;

/** RocketMq 配置 */
@Data
public class RocketMqConfigBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
}
