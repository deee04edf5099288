/*
 * Serializable dictionary-entry response mirroring ReqSystemCodeBO's type and entry fields but
 * without paging; Lombok @Data generates accessors and value-based equality.
 */
package com.quanovio.abilityadmin.system.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 字典返回BO
 */

@Data
public class RspSystemCodeBO implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * 字典类型名称
   */
  private String typeName;
  /**
   * 字典类型编码
   */
  private String typeCode;
  /**
   * 字典编码id
   */
  private Long codeId;
  /**
   * 字典具体数据编码
   */
  private String dicCode;
  /**
   * 字典具体数据名称
   */
  private String dicValue;
  /**
   * 数据描述
   */
  private String remark;


}
