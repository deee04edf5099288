/*
 * Carries one ability's stored data: its names, version, request and response protocol types,
 * audit users and times, check-in and check-out state, draft flag and distribution status. It also
 * nests a list of provide-deployment records and one extension object, so a single instance can
 * carry an ability together with its deployments. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString over every field, the nested ones included.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * @Description：能力PO
 */
@Data
public class AbilityPO implements Serializable {
    /** 能力编码 */
    private Long abilityId;
    /** 提供者编号 */
    private Long hirerId;
    /** 能力名称 */
    private String abilityName;
    /** 能力英文名称 */
    private String abilityEname;
    /** 能力版本号 */
    private String abilityVersion;
    /** 请求参数协议类型 */
    private String inputProtocal;
    /** 返回参数协议类型 */
    private String outputProtocal;
    /** 服务传输协议 */
    private String outputTransProtocal;
    /** 服务客户端 */
    private String outputClient;
    /** 消息校验 */
    private Integer isMessageCheck;
    /** 能力类型 */
    private Integer abilityType;
    /** 创建者 */
    private Long createUserId;
    /** 创建时间 */
    private Date createTime;
    /** 操作者编号 */
    private Long updateUserId;
    /** 更新时间 */
    private Date updateTime;
    /** 能力备注 */
    private String remark;
    /** 认证码来源 */
    private Integer appCodeSource;
    /** 认证码地址 */
    private String appCodePath;
    /** 能力签入签出状态 */
    private Integer attendStatus;
    /** 签入时间 */
    private Date checkinTime;
    /** 签出时间 */
    private Date checkoutTime;
    /** 是否是草稿 */
    private Integer isDraft;
    /** 能力提供部署列表 */
    private List<AbilityProvideDeployPO> abilityProvideDeployPOList;
    /** 能力扩展 */
    private AbilityExtPO abilityExt;
    /** 能力部署集群名称 */
    private String allClusterName;
    /** 能力分发状态 */
    private Integer forwardStatus;

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
}
