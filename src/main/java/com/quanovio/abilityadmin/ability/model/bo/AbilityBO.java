/*
 * Serializable Lombok bean holding one ability's data with no logic of its own: ids linking it to
 * a project, environment, cluster and deploy record, deployment status and timing, protocol and
 * XSD contents with their stored file paths, code source details, and creation and update audit
 * fields. Callers fill and read it only through the generated accessors.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, toString, a no-argument constructor and equals/hashCode over
 * every field, so changing any field of an instance held in a hash set or map key changes its
 * hash.
 */
@Data
public class AbilityBO implements Serializable {

    /**
     * Java serialization rejects streams whose version id differs, so keep this value when adding
     * compatible fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 能力id
     */
    private Long abilityId;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 部署环境
     */
    private Long environmentId;
    /**
     * 部署集群id
     */
    private Long clusterId;
    /**
     * 部署状态
     */
    private Integer deployStatus;
    /**
     * 检测超时时间
     */
    private Integer overtime;
    /**
     * 部署人
     */
    private Long deployUserId;
    /**
     * 部署时间
     */
    private Date deployTime;
    /**
     * 能力名称
     */
    private String abilityName;
    /**
     * 能力英文名
     */
    private String abilityEname;
    /**
     * 能力版本
     */
    private String abilityVersion;
    /**
     * 输入协议参数
     */
    private String inputProtocal;
    /**
     * 输出协议参数
     */
    private String outputProtocal;
    /**
     * 能力类型
     */
    private Integer abilityType;
    /**
     * bpel逻辑描述信息
     */
    private String logicScript;
    /**
     * EPR服务名称
     */
    private String eprPath;
    /**
     * 上传的输入xsd
     */
    private String reqXsd;
    /**
     * 请求上传xsd文件存储地址
     */
    private String reqXsdFile;
    /**
     * 上传的输出xsd
     */
    private String respXsd;
    /**
     * 响应上传xsd文件存储地址
     */
    private String respXsdFile;
    /**
     * 创建用户id
     */
    private Long createUserId;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新用户id
     */
    private Long updateUserId;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 备注（说明）
     */
    private String remark;
    /**
     * 能力部署表id
     */
    private Long abilityDeployId;
    /**
     * 代码来源
     */
    private Integer appCodeSource;
    /**
     * 代码基线地址
     */
    private String appCodePath;
    /**
     * 重试次数
     */
    private String retryTime;
}
