package com.quanovio.abilityadmin.system.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class SyncAbilityTransBO implements Serializable{
    /**
     * 能力推送/同步/自定义不需要此字段
     */
    private Long abilityId;
    /**
     *  请求转换方式 0无 1策略配置 2逻辑单元 3xsl逻辑单元
     */
    private Integer reqTransType;
    /**
     *  响应转换方式 0无 1策略配置 2逻辑单元 3xsl逻辑单元
     */
    private Integer rspTransType;
    /**
     *  前置交易XSL逻辑单元
     */
    private String frontLogic;
    /**
     * 后置交易XSL逻辑单元
     */
    private String backLogic;
    /**
     * 前置交易XML逻辑单元简单列表化示例:XML[RETURNCODE/]XML[CDRDATA/]
     * 例：XML[RETURNCODE/][CDRDATA[0]/A]XML[TOTAL/][TOTAL/]
     * 如果节点为数组，需要加上角标。(*:例:?[CDRDATA[0]/A)
     * 如果该节点无数据问是否跳过。当转发响应返回多行时，该开关生效
     * ?XML[RETURNCODE/和*XML[CDRDATA/是可选字段:问号：当该字段没有值，则将整份转换规则全部作废，* ：当请求方无该字段，则将请求入参删掉
     */
    private String frontXmlLogic;
    /**
     *  后置交易XML逻辑单元简单列表化
     * 例：XML[RETURNCODE/][CDRDATA[0]/A]XML[TOTAL/][TOTAL/]
     * 如果节点为数组，需要加上角标。
     * ?XML[RETURNCODE/和*XML[CDRDATA/是可选字段:问号：当该字段没有值，则将整份转换规则全部作废，* ：当请求方无该字段，则将请求入参删掉
     */
    private String backXmlLogic;
    /**
     * 前置交易模板
     */
    private String frontTemplate;
    /**
     * 后置交易模板
     */
    private String backTemplate;
}
