/*
 * Describes one ability test call: the target ability, cluster and app, the parameter and request
 * type codes, the headers, the path and the request and response templates. Every field is a
 * nullable reference with no validation here, and Lombok's @Data supplies accessors and
 * value-based equals and hashCode.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.quanovio.portalcommon.model.bo.AbilityHeadBO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AbilityTestRequestBO implements Serializable {

    private static final long serialVersionUID = 3996572554604324826L;

    /**
     * 能力id
     */
    private Long abilityId;

    /**
     * 集群Id
     */
    private Long clusterId;

    /**
     * appId
     */
    private String appId;

    /**
     * 能力参数类型（见公共值域）
     */
    private Integer paramType;

    /**
     * 请求类型（见公共值域）
     */
    private Integer requestType;


    /*
        请求头，测试时选取请求头对应value
     */
    private List<AbilityHeadBO> heads;

    /**
     * 请求报文模板
     */
    private String reqTemplate;

    /**
     * 请求地址
     */
    private String path;

    /**
     * 响应报文模板
     */
    private String rspTemplate;
}
