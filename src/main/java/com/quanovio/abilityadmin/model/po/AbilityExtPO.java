/*
 * Holds one ability's extension record, keyed by abilityExtId and tied to an ability by abilityId.
 * Four roles (request, response, target request and target response) each get a jar file name, the
 * jar content as a String and a class name. Lombok @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * 能力扩展信息PO类
 */
@Data
public class AbilityExtPO implements Serializable {

    /**
     * Serialized instances only deserialize while this stays 1L; changing it breaks reading them
     * back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 能力扩展ID
     */
    private Long abilityExtId;

    /**
     * 能力ID
     */
    private Long abilityId;

    /**
     * 请求jar包名称
     */
    private String reqJarFilename;

    /**
     * 请求jar包内容
     */
    private String reqJarContent;

    /**
     * 请求类名
     */
    private String reqClassName;

    /**
     * 响应jar包名称
     */
    private String rspJarFilename;

    /**
     * 响应jar包内容
     */
    private String rspJarContent;

    /**
     * 响应类名
     */
    private String rspClassName;

    /**
     * 目标请求jar包名称
     */
    private String targetReqJarFilename;

    /**
     * 目标请求jar包内容
     */
    private String targetReqJarContent;

    /**
     * 目标请求类名
     */
    private String targetReqClassName;

    /**
     * 目标响应jar包名称
     */
    private String targetRspJarFilename;

    /**
     * 目标响应jar包内容
     */
    private String targetRspJarContent;

    /**
     * 目标响应类名
     */
    private String targetRspClassName;

}
