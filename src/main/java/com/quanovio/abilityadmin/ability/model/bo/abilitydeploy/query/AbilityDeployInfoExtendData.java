/*
 * Holds extra data for an ability's provide deployment: the page form type and a
 * shared-configuration object.
 */
package com.quanovio.abilityadmin.ability.model.bo.abilitydeploy.query;

import lombok.Data;

import java.io.Serializable;

/**
 * 能力提供部署信息查询. 特殊信息
 */
@Data
public class AbilityDeployInfoExtendData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 页面表单类型，如 http-form-area
     */
    private String type;
    /**
     * 共享配置
     */
    private AbilityDeployInfoExtendShareData shareData;
}
