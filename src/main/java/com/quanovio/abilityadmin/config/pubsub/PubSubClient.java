package com.quanovio.abilityadmin.config.pubsub;

/**
 * @Description: 订阅发布客户端类
 */
public interface PubSubClient {

    /**
     * 推送对象到指定通道, 使用该模型推送需要推送的对象
     */
    void publish(String channel, String value);


    /**
     * 订阅消息的地方
     */
    void subscribe(String channel);

}
