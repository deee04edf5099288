/*
 * Serializable record of one registry address plus an account and password, with getters, setters,
 * equals and hashCode from Lombok.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;

/**
 * 注册中心表，存储信息如zk/nacos/其他注册中心的地址
 */
@Data
public class AgentNodeDubboPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long agnetDubboId;

    private String zkAddr;

    private String account;

    private String dubboPwd;


}
