package com.quanovio.abilityadmin.model.po;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
* @Description : 供给kafka参数
*/
@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class AbilityProvideMqKafkaPo {
    /**
    *  注册mq主键
    */
    private Long mqId;
    /**
    *  能力需求主题
    */
    private String topic;
    /**
    *  消息标签
    */
    private String msgKey;
    /**
    *  能力需求所在组
    */
    private String groupId;
    /**
    *  属性
    */
    private String properties;
    /**
    *  模式
    */
    private Integer type;
    /**
    *  能力领域主键
    */
    private Long abilityId;
    /**
    *  等待时长
    */
    private Integer waitTime;
    /**
    *  是否运行
    */
    private Integer isRunning;
    /**
    *  部署用户id
    */
    private Long deployUserId;
    /**
    *  部署时间
    */
    private Date deployTime;
    /**
    *  更新用户id
    */
    private Long updateUserId;
    /**
    *  更新时间
    */
    private Date updateTime;
}
