package com.quanovio.abilityadmin.config.pubsub.properties;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Tolerate;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 通道配置信息
 *
 */

@Data
@ConfigurationProperties(prefix = "atp.channel")
@Configuration
public class PubSubResProperties implements Serializable {
    public PubSubResProperties(){}

    private static final long serialVersionUID = 1L;

    /**
     * admin 推送 webui 通道
     */
    private String admin2web;

    /**
     * webui 推送 admin 通道
     */
    private String web2admin;

    /**
     * atp core node 推送 admin通道
     */
    private String mqPid;

    /**
     * 超时时间
     */
    private Integer timeout;
}
