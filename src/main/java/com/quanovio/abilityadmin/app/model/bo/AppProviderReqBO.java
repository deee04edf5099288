package com.quanovio.abilityadmin.app.model.bo;

import com.quanovio.plugin.base.bo.ReqPage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 * app的服务提供者查询条件
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class AppProviderReqBO extends ReqPage implements Serializable {
    /**
     * appId
     */
    private Long appId;
    /**
     * 用户信息
     */
    private Long hirerId;

    /**
     * 能力名称
     */
    private String abilityName;
    /**
     * 能力英文名称
     */
    private String abilityEname;
    /**
     * service参数
     */
    private String inputProtocal;
    /**
     * 返回参数
     */
    private String outputProtocal;
    /**
     * 能力节点id
     */
    private Long clusterId;
    /**
     * 能力节点集合
     */
    private List<Long> clusterIds;
}
