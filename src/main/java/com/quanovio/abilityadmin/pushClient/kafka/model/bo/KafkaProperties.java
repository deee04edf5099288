package com.quanovio.abilityadmin.pushClient.kafka.model.bo;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class KafkaProperties implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * fastjson reads and writes these fields under the dotted Kafka client key names, so renaming
     * a Java field leaves the JSON keys unchanged. Fields left null are omitted by fastjson's
     * default output. Request bodies, read by Jackson, take the dotted names as aliases of the
     * Java names.
     */
    @JSONField(name = "enable.auto.commit")
    @JsonAlias("enable.auto.commit")
    private Boolean enableAutoCommit;

    @JSONField(name = "bootstrap.servers")
    @JsonAlias("bootstrap.servers")
    private String bootstrapServers;

    @JSONField(name = "security.protocol")
    @JsonAlias("security.protocol")
    private String securityProtocol;

    @JSONField(name = "auto.commit.interval.ms")
    @JsonAlias("auto.commit.interval.ms")
    private Long autoCommitIntervalMs;

    @JSONField(name = "session.timeout.ms")
    @JsonAlias("session.timeout.ms")
    private String sessionTimeoutMs;

    @JSONField(name = "auto.offset.reset")
    @JsonAlias("auto.offset.reset")
    private String autoOffsetReset;

    @JSONField(name = "acks")
    private String acks;


    @JSONField(name = "retries")
    private Integer retries;

    @JSONField(name = "batch.size")
    @JsonAlias("batch.size")
    private String batchSize;

}
