/*
 * Request data carrier for adding an ability: naming and version, protocols, scripts, XSD and JSON
 * schemas, timeout and traffic limits, and the users who create or update it. It holds no logic;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.quanovio.abilityadmin.model.po.AbilityExtColumnPO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The generated equals and hashCode compare every field, including the list and map, so two
 * requests with equal contents are equal.
 */
@Data
public class AbilityAddReqBO implements Serializable {

  /**
   * Fixed version ID: changing it makes instances serialized under the old value fail to
   * deserialize.
   */
  private static final long serialVersionUID = 5712407661233873128L;
  private Long abilityId;
  private Long hirerId;//主体ID

  private String abilityName;
  private String abilityEname;
  private String abilityVersion;
  /**
   * The input side holds a list of protocols, while the output side holds one.
   */
  private List<String> inputProtocal;
  private String outputProtocal;
  private String outputTransProtocal;
  private String outputClient;

  private Integer isMessageCheck;
  private Integer abilityType;

  private String logicScript;
  private String reqXsd;
  private String reqXsdFile;
  private String respXsd;
  private String respXsdFile;
  private String remark;
  private Integer appCodeSource;
  private String appCodePath;

  private Integer attendStatus;
  private Integer isDraft;

  private AbilityExtColumnPO extInfo;

  /**
   * 超时时间
   */
  private Integer overtime;
  /**
   * 重试次数
   */
  private Integer retryTime;
  /**
   * 总并发
   */
  private String globalLimit;
  /**
   * 单租户并发
   */
  private String singleLimit;
  /**
   * Api流量速率-秒
   */
  private Integer rate;
  /**
   * Api流量桶容量-秒
   */
  private Integer capacity;
  /**
   * Api流量桶容量-天
   */
  private Integer dailyCapacity;
  /**
   * Api流量限制-单应用速率限制
   */
  private Integer singleMaxRate;
  /**
   * Api流量限制-单应用调用总量-限制
   */
  private Integer singleMaxCount;
  /**
   * Api流量限制-单应用日调用总量-限制
   */
  private Integer singleDailyMaxCount;

  private Long appId;
  /**
   * A raw Map, so its keys and values are not type-checked.
   */
  private Map extendInfo;

  /**
   * 关系能力ID(能力部署关联)
   */
  private Long subAbilityId;

  private Long createUserId;

  private Long updateUserId;

  private String reqJsonschema;
  private String rspJsonschema;

  private String targetReqJsonschema;
  private String targetRspJsonschema;

  /**
   * 返回wsdl
   */
  private String wsdl;

  /**
   * 操作记录
   */
  private String modifyRecord;
}
