// Replacement for the maker's library class com.quanovio.piscesplatform.model.po.AbilityParamTargetPo (not served by any registry): written from its callers.
package com.quanovio.piscesplatform.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * 能力目标参数：目标报文的jsonschema、xsd和模板（表 ability_param_target）
 */
@Data
public class AbilityParamTargetPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long abilityParamTargetId;

    /**
     * 能力id
     */
    private Long abilityId;

    /**
     * 目标请求jsonschema文件名
     */
    private String targetReqJsonschemaFilename;

    /**
     * 目标请求jsonschema
     */
    private String targetReqJsonschema;

    /**
     * 目标返回jsonschema文件名
     */
    private String targetRspJsonschemaFilename;

    /**
     * 目标返回jsonschema
     */
    private String targetRspJsonschema;

    /**
     * 目标请求json模板
     */
    private String targetReqJsonTemplate;

    /**
     * 目标返回json模板
     */
    private String targetRspJsonTemplate;

    /**
     * 目标请求xml模板
     */
    private String targetReqXmlTemplate;

    /**
     * 目标返回xml模板
     */
    private String targetRspXmlTemplate;

    /**
     * 目标请求ws模板
     */
    private String targetReqWsTemplate;

    /**
     * 目标返回ws模板
     */
    private String targetRspWsTemplate;

    /**
     * 目标请求xsd
     */
    private String targetReqXsd;

    /**
     * 目标请求xsd文件名
     */
    private String targetReqXsdFile;

    /**
     * 目标返回xsd
     */
    private String targetRspXsd;

    /**
     * 目标返回xsd文件名
     */
    private String targetRspXsdFile;
}
