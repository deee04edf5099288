package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 能力提供部署信息查询. extendData 的共享配置
 */
@Data
public class AbilityDeployInfoExtendShareData implements Serializable {

    /**
     * 表单配置
     */
    private AbilityDeployInfoExtendShareFormData formData;

    /**
     * 入参配置
     */
    private List<AbilityDeployInfoExtendShareInputParams> inputParams;

    /**
     * 路由属性
     */
    private String eprPath;

}
