/*
 * Requests the message layout of one resource-catalogue service method, for either its output side
 * (0) or its input side (1).
 */
package com.quanovio.abilityadmin.ability.model.bo.importmdp;

import lombok.Data;

import java.io.Serializable;

/**
 * 查询资源目录_服务方法的报文结构
 */
@Data
public class QryMdpServiceLayoutReqBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 服务方法ID
     */
    private Long objMethodId;

    /**
     * 报文方向：0 出参，1 入参
     */
    private Integer sign;
}
