/*
 * Serializable callback payload reporting one cluster's deployment result for a given ability name
 * and version, tied to a deployment trace ID. Lombok @Data supplies the accessors, equals,
 * hashCode and toString.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy;

import lombok.Data;

import java.io.Serializable;

/**
 * 提供部署 转发到集群执行回调的 对象
 */
@Data
public class DeployCallBackBO implements Serializable {

    /**
     * The explicit serialVersionUID stops Java serialization from deriving its own, which could
     * differ across builds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 部署链路ID
     */
    private String traceId;

    /**
     * 集群id
     */
    private Long clusterId;

    /**
     * 部署状态 0：待部署；1：部署中（部署中包括数据加工下发成功以及和集群交互中的状态，不需区分）；2：部署成功；3：部署异常；4：禁用
     */
    private Integer deployStatus;

    /**
     * ENAME名称
     */
    private String abilityEname;

    /**
     * 部署能力的版本号
     */
    private String abilityVersion;

    /**
     * deployStatus = 3时，此字段描述 其中一个集群的部署异常信息
     */
    private String statusDescription;

}
